/*
 * Shows the accident-agreement screen: a title with a two-colour hint and two example images.
 * Tapping either image opens ShiGuDetailsActivity with an extra named after that image, so the
 * details screen knows which picture to show and save.
 */
package com.obbelio.qdzr.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShiGuActivity extends BaseActivity {
    @InjectView(R.id.tv_sgTitle)
    TextView tv_sgTitle;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_shigu);
        titleText.setText(R.string.sgxy);

        SpannableStringBuilder spanString = new SpannableStringBuilder("温馨提示：若双方达成协议，可选填写\n《正式协议》或《手写协议》");
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#eb736b"));
        ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#3c4b54"));
        // The offsets are character indexes into the hint text. 17 to 31 runs from the line break
        // to the end, which makes the whole second line with both bracketed titles red. These
        // numbers must change if the text changes.
        spanString.setSpan(red, 17, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 24 to 25 cover only the single connecting character between the two bracketed
        // titles. This span is set after the red one, so that character shows dark instead of red.
        spanString.setSpan(black, 24, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sgTitle.setText(spanString);

    }

    /**
     * 跳转到交通事故详情界面
     * @param view 被点击的示例图片
     */
    @OnClick({R.id.imageShiguOne, R.id.imageShiguTwo})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each case overwrites these defaults.
        String image = "";
        String imageParm = "";
        switch (view.getId()) {
            case R.id.imageShiguOne:
                imageParm = "one";
                image = "1";
                break;
            case R.id.imageShiguTwo:
                imageParm = "two";
                image = "2";
                break;
            // Any other view id returns without opening the details screen.
            default:
                return;
        }
        // The details screen only checks whether its "one" or "two" extra is non-empty, so the
        // extra's name picks the image.
        openActivity(ShiGuDetailsActivity.class, imageParm, image);
    }
}
