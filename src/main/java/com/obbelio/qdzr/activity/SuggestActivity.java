/*
 * Collects a suggestion text plus optional contact text and posts them to the suggestion endpoint.
 * initData sets the layout and title, reads the stored user id, and sets the right-hand title text
 * that serves as the submit button. initListeners wires that button so each tap builds the request
 * from the trimmed inputs and that id. A reply whose Success flag is true closes the screen; any
 * other reply leaves it open with a retry message.
 */
package com.obbelio.qdzr.activity;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.HashMap;

public class SuggestActivity extends BaseActivity {

    @InjectView(R.id.edSuggestPhone)
    EditText edPhone;

    @InjectView(R.id.edSuggestContent)
    EditText edContent;

    private String userId;

    @Override
    protected void initData() {

        setContentLayout(R.layout.activity_suggest);
        titleText.setText(R.string.suggest);
        // Read once here and reused by every submit from this screen.
        userId = SharePreferenceUtils.getString(this, "mUid");
        Log.e("TAG", "用户ID--->" + userId);
        rightText.setTextColor(Color.parseColor("#FFFFFF"));
        rightText.setText("提交");
    }

    @Override
    protected void initListeners() {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edPhone.getText().toString().trim();
                String suggestContent = edContent.getText().toString().trim();
                // Empty or whitespace-only content makes the tap do nothing; the contact field may
                // be empty.
                if (!TextUtils.isEmpty(suggestContent)) {
                    // The map stays empty; every parameter travels in the URL.
                    HashMap<String, String> map=new HashMap<>();
                    // Both user inputs are passed through Uri.encode, so a space becomes %20;
                    // userId is appended as read.
                    String url = "http://backend.example/api/Suggest/AddSuggest?appKey=YOUR_APP_KEY&userId=" + userId + "&contectInfo=" + Uri.encode(phone) + "&content=" + Uri.encode(suggestContent);
                    HttpUtil.post(url,map ,new ResponseUtils(SuggestActivity.this) {
                        @Override
                        public void success(String data) {
                            if (JsonUtil.getJsonBoolean(data, "Success")) {
                                showToast("提交成功");
                                finish();
                            } else {
                                showToast("请稍后再试...");
                            }
                        }
                    });
                }
            }
        });
    }
}
