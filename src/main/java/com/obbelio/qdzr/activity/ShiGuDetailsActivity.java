/*
 * Shows one example accident-agreement image full screen, with close and download actions.
 * initData hides the shared title bar and picks the background from whichever of the "one" or
 * "two" extras is non-empty. onClick either finishes the screen or passes the matching image
 * resource to FileUtils.bcImage. Both methods use the same emptiness checks, so the saved resource
 * matches the one shown.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.FileUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShiGuDetailsActivity extends BaseActivity {
    @InjectView(R.id.tvClose)
    TextView tvClose;
    @InjectView(R.id.image_details)
    ImageView imageDetails;
    @InjectView(R.id.tvDownload)
    TextView tvDownload;
    /**
     * Only whether these are empty matters; their contents are never read.
     */
    String firstImageKey;
    String secondImageKey;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_shigu_details);
        titleLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        firstImageKey = intent.getStringExtra("one");
        secondImageKey = intent.getStringExtra("two");
        // If neither extra is set, no background is applied. If both are set, the second call runs
        // later, so its image is the one shown.
        if (!TextUtils.isEmpty(firstImageKey)) {
            imageDetails.setBackgroundResource(R.mipmap.rectangle_107_copy_bitmap_copy);
        }
        if (!TextUtils.isEmpty(secondImageKey)) {
            imageDetails.setBackgroundResource(R.mipmap.rectangle_107_copy_bitmap);
        }
    }

    @OnClick({R.id.tvClose, R.id.tvDownload})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tvClose:
                this.finish();
                break;
            case R.id.tvDownload:
                // If both extras are set, both resources are passed, one after the other.
                if (!TextUtils.isEmpty(firstImageKey)) {
                    FileUtils.bcImage(ShiGuDetailsActivity.this, R.mipmap.rectangle_107_copy_bitmap_copy);
                }
                if (!TextUtils.isEmpty(secondImageKey)) {
                    FileUtils.bcImage(ShiGuDetailsActivity.this, R.mipmap.rectangle_107_copy_bitmap);
                }
                // The switch has no default, so clicks from other views do nothing.
                break;
        }
    }
}
