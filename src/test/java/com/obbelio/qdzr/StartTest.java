/*
 * Checks the start: startMain yields MainActivity with the home tab's MycarFragment visible and
 * its weather and fuel-price views filled from the backend. The test then clicks through the other
 * three tabs in order and checks each fragment by its manager tag. Only the last tab's fragment is
 * awaited; the earlier ones are then checked as present.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obbelio.qdzr.activity.MainActivity;
import com.obbelio.qdzr.fragment.EmergencyFragment;
import com.obbelio.qdzr.fragment.HouseKeeperFragment;
import com.obbelio.qdzr.fragment.LocationFragment;
import com.obbelio.qdzr.fragment.MycarFragment;

import org.junit.Test;

/** The start: GuideActivity's third page leads to MainActivity, whose four tabs open on the backend's answers. */
public class StartTest extends AppTestBase {

    @Test
    public void guideLeadsToMainWithItsFourTabs() {
        FragmentActivity main = startMain();
        assertTrue(main instanceof MainActivity);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("mycar");
        assertTrue(home instanceof MycarFragment && home.isVisible());
        // The weather of the default point (Qingdao) and Shandong's fuel prices come from the backend.
        TextView temperature = (TextView) main.findViewById(R.id.tv_mycar_tempture);
        // The wait is for any ℃ reading before the exact range is compared, so a slow answer does
        // not fail the comparison.
        await(() -> temperature.getText().toString().contains("℃"));
        assertEquals("18~25℃", temperature.getText().toString());
        await(() -> "92#".contentEquals(((TextView) main.findViewById(R.id.tv_mycar_oil1)).getText()));

        main.findViewById(R.id.rb_main_housekeeper).performClick();
        // The housekeeper tab's fuel-card request must go out before the next tab is clicked.
        awaitRequest("/api/FuelCard/GetUserFuelCards");
        main.findViewById(R.id.rb_main_location).performClick();
        main.findViewById(R.id.rb_main_mine).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("housekeeper") instanceof HouseKeeperFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("location") instanceof LocationFragment);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        // Switching tabs hides the earlier fragment, so home is no longer visible.
        assertTrue(mine instanceof EmergencyFragment && mine.isVisible() && !home.isVisible());
    }
}
