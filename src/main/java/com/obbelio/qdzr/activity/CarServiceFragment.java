/*
 * A fragment that only inflates its layout into the given container and keeps the root view; it
 * loads no data and binds no widgets.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.view.ViewGroup;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.fragment.BaseFragment;

public class CarServiceFragment extends BaseFragment {
    private View mView;

    @Override
    public void onCreateView(ViewGroup container) {
        this.mView = setView(R.layout.fragment_car_service, container);
    }
}
