/*
 * Shows the user panel: a name and round avatar when a user name is stored, a sign-in prompt
 * otherwise, plus entries that open order, message, feedback, about and detail screens. initView
 * and onResume both call refreshUserInfo, which reads the stored name and avatar path. loadAvatar
 * decodes the avatar on a worker thread into avatarBitmap and signals AvatarHandler, which scales
 * and rounds it on the handler's thread. onClick sets the AppGlobals login-origin flags before
 * sending a signed-out user to LoginActivity, and the logout dialog clears the stored user data
 * and the car list cache.
 */
package com.obbelio.qdzr.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.AboutActivity;
import com.obbelio.qdzr.activity.DaoqiangxianActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.MyMessageActivity;
import com.obbelio.qdzr.activity.MyOrderActivity;
import com.obbelio.qdzr.activity.SuggestActivity;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.utils.ImageUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class EmergencyFragment extends BaseFragment {
    @InjectView(R.id.img_person_touxiang)
    ImageView imgEmergencyHead;
    @InjectView(R.id.tvPersonName)
    TextView tvPersonName;

    /**
     * Which of these two layouts is visible, together with rightLabel, is decided in onResume from
     * whether a user name is stored.
     */
    private LinearLayout unloadedLayout, loadedLayout;
    private TextView rightLabel;
    private InputStream avatarStream;//头像流
    private Bitmap avatarBitmap;//头像图图
    /**
     * Created along with the fragment, so it posts to the thread that constructs the fragment; a
     * message whose what is 1 draws the avatar.
     */
    private final AvatarHandler avatarHandler = new AvatarHandler(this);

    @Override
    public void initView(ViewGroup container) {
        View view = inflateView(R.layout.fragment_emergency, container);
        rightLabel = (TextView) view.findViewById(R.id.tv_person_right);
        unloadedLayout = (LinearLayout) view.findViewById(R.id.user_unload);
        loadedLayout = (LinearLayout) view.findViewById(R.id.user_load);

        refreshUserInfo();
    }

    @OnClick({R.id.person_form, R.id.person_msg, R.id.person_feedback, R.id.person_about, R.id.person_daoqiang, R.id.user_unload, R.id.tv_person_right})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Stays null for an unmatched id, or for user_unload when a name is already stored, so in
        // those cases nothing opens.
        Class<?> targetActivity = null;
        boolean needLogin = false;
        switch (view.getId()) {
            case R.id.tv_person_right://退出登录
                showLogoutDialog();
                return;
            case R.id.user_unload://还未登录
                // Exactly one of the three origin flags is set true, marking the user panel as
                // where this login started.
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                    AppGlobals.loginFromUserPanel = true;
                    AppGlobals.loginFromOther = false;
                    AppGlobals.loginFromOrderForm = false;
                    targetActivity = LoginActivity.class;
                    needLogin = true;
                }
                break;
            case R.id.person_form://我的单据
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                    AppGlobals.loginFromOrderForm = true;
                    AppGlobals.loginFromOther = false;
                    AppGlobals.loginFromUserPanel = false;
                    targetActivity = LoginActivity.class;
                    needLogin = true;
                } else {
                    targetActivity = MyOrderActivity.class;
                    needLogin = false;
                }
                // Repeats the flag set above: true when sent to login, false when the orders
                // screen opens directly.
                AppGlobals.loginFromOrderForm = needLogin;
                break;
            case R.id.person_msg://我的消息
                targetActivity = MyMessageActivity.class;
                break;
            case R.id.person_feedback://意见反馈
                targetActivity = SuggestActivity.class;
                break;
            case R.id.person_about://关于我们
                targetActivity = AboutActivity.class;
                break;
            case R.id.person_daoqiang://到抢详情页
                targetActivity = DaoqiangxianActivity.class;
                break;
        }
        if (null != targetActivity) {
            openActivity(targetActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // Visibility is set here and not in refreshUserInfo, so the signed-in and signed-out
        // layouts only switch on resume or in the logout dialog.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
            unloadedLayout.setVisibility(View.VISIBLE);
            loadedLayout.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        } else {
            unloadedLayout.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
        }
    }

    /*
        刷新用户信息
     */
    private void refreshUserInfo() {
        // An empty stored name leaves whatever text tvPersonName already shows.
        String names = SharePreferenceUtils.getString(getActivity(), "NAMEORTHREE");
        String qqHand = SharePreferenceUtils.getString(appContext, "qqHead");
        if (!StringUtil.isEmpty(names)) {
            tvPersonName.setText(names);
        }
        // Without a stored avatar path the default image is set at once; with one, the image only
        // changes when the worker thread finishes.
        if (!TextUtils.isEmpty(qqHand)) {
            loadAvatar(qqHand);
        } else {
            imgEmergencyHead.setImageResource(R.mipmap.uc_img_default_green);
        }
    }

    /*
    加载头像
     */
    private void loadAvatar(final String imagePath) {
        if (!StringUtil.isEmpty(imagePath)) {
            // Decoding runs off the calling thread, and the result reaches AvatarHandler through
            // the avatarBitmap field rather than the message, so a second load can overwrite it
            // before the first message is handled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream stream = null;
                    try {
                        stream = avatarStream = ImageUtil
                                .getImageViewInputStream(imagePath);
                        // decodeStream returns null for data it cannot decode, and the message is
                        // still sent in that case.
                        avatarBitmap = BitmapFactory.decodeStream(stream);
                        avatarHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed here whether or not decoding failed; avatarStream
                        // still refers to it afterwards.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /*
        头像加载
     */
    private final class AvatarHandler extends Handler {
        WeakReference<EmergencyFragment> fragmentRef;

        public AvatarHandler(EmergencyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has been garbage-collected, the message is dropped; otherwise the
            // outer fragment's fields are read directly below.
            EmergencyFragment container = fragmentRef.get();
            if (null == container) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The decoded image is scaled to 200 by 200 and rounded with a corner radius
                    // of 100, half the side, which gives a circle.
                    int widthOrHeight = 200;
                    Bitmap avatarBit = ImageUtil.zoomBitmap(avatarBitmap, widthOrHeight, widthOrHeight);
                    Bitmap roundedImg = ImageUtil.getRoundedCornerBitmap(avatarBit, widthOrHeight / 2f);
                    imgEmergencyHead.setImageBitmap(roundedImg);
                    break;
            }
        }
    }

    /*
        退出提示
     */
    private void showLogoutDialog() {
        // Shows no dialog when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
        builder.setTitle(appContext.getString(R.string.qrzx)).setMessage(getString(R.string.messages))
                .setPositiveButton(appContext.getString(R.string.zx),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                SharePreferenceUtils.remove(getActivity(), "NAMEORTHREE");
                                SharePreferenceUtils.remove(getActivity(), "userName");
                                SharePreferenceUtils.remove(getActivity(), "qqHead");
                                // Sets a persistent and an in-memory logout marker; nothing in
                                // this class reads either of them.
                                SharePreferenceUtils.setBoolean(appContext, "isZhuXiao", true);
                                CarListCache.getInstance(appContext).deleteAll();
                                AppGlobals.justLoggedOut = true;
                                // With userName removed above, an empty value shows the signed-out
                                // layout, opens LoginActivity and finishes the host activity; a
                                // value still present keeps the signed-in layout.
                                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                                    unloadedLayout.setVisibility(View.VISIBLE);
                                    loadedLayout.setVisibility(View.GONE);
                                    rightLabel.setVisibility(View.GONE);
                                    openActivity(LoginActivity.class);
                                    getActivity().finish();
                                } else {
                                    unloadedLayout.setVisibility(View.GONE);
                                    loadedLayout.setVisibility(View.VISIBLE);
                                    rightLabel.setVisibility(View.VISIBLE);
                                }
                                // Hides the logout label after either branch, including the one
                                // that has just made it visible.
                                rightLabel.setVisibility(View.GONE);
                            }
                        }).setNegativeButton(appContext.getString(R.string.qx),
                null).create().show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(isVisibleToUser ? "-------- 显示界面" : "-------- 不显示");
    }
}
