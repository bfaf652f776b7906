/*
 * Validates form input for the register, login, vehicle and feedback screens before anything is
 * submitted. Each public check tests its conditions in a fixed order, shows a toast for the first
 * one that fails and returns false, returning true only when every condition passes. Register and
 * login messages go through ToastUtils.showToasts, while the other checks use the private
 * showToast with the caller's Context. The vehicle-plate checks hand the upper-cased plate to a
 * private regex method, so the public method handles the empty case and the message while the
 * private one only decides the format.
 */
package com.obbelio.qdzr.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;

/**
 * 处理数据验证的工具类
 */
public class DataValidationHelper {
    /**
     * 注册界面
     */
    public static boolean isRegisterOk(Context context, EditText et_code, EditText et_password, EditText et_passwordAgain) {
        // Only the code is trimmed; the passwords keep their spaces, so spaces count toward the
        // six-character minimum and must match exactly.
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString();
        String passwordAgain = et_passwordAgain.getText().toString();
        boolean result = false;

        // Password problems are reported before the code, so a short code with valid passwords,
        // for example "12", only shows "验证码必须是4位" once both passwords are at least six characters
        // long and equal. Codes longer than four characters also pass.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToasts("请设置密码");

        } else if (password.length() < 6) {
            ToastUtils.showToasts("请输入6位及以上的密码");
        } else if (!password.equals(passwordAgain)) {
            ToastUtils.showToasts("密码不一致请重新输入");
        } else if (code.length() < 4) {
            ToastUtils.showToasts("验证码必须是4位");
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 封装Toast
     */
    private static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录界面
     */
    public static boolean isLoginOk(Context context, EditText et_username, EditText et_password) {
        String userName = et_username.getText().toString();
        String passwrod = et_password.getText().toString();
        boolean result = false;
        Animation animation;
        // Only the empty-field cases shake the offending EditText with R.anim.shake; a password
        // that is too short just gets a toast.
        if (StringUtil.isEmpty(userName)) {
            animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            et_username.startAnimation(animation);
            ToastUtils.showToasts("请输入正确的用户名");
        } else if (StringUtil.isEmpty(passwrod)) {

            animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            et_password.startAnimation(animation);
            ToastUtils.showToasts("请至少输入6位密码");
        } else {
            // For example, "12345" is five characters long, so it shows the minimum-length toast
            // and returns false.
            if (passwrod.length() < 6) {
                ToastUtils.showToasts("请至少输入6位密码");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Interprets a result string as login failure codes. Any string other than the three known
     * codes, including an empty one, counts as success. A null message throws NullPointerException
     * at the first equals call.
     */
    public static boolean isLoginOK(Context context, String message) {
        boolean result = false;
        if (message.equals("nameError")) {
            showToast(context, "用户名不存在");
        } else if (message.equals("passError")) {
            showToast(context, "密码错误");
        } else if (message.equals("sysError")) {
            showToast(context, "系统错误，请稍后再试");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 车辆界面
     */
    public static boolean isSubmitCarInfoOK(Context context, String carPlateNum, String carFrameNum) {
        boolean result = false;

        // The plate check shows its own toast when it fails, so the frame number is only checked
        // and reported once the plate is valid.
        if (isPlateNumWithProvinceOK(context, carPlateNum)) {
            if (TextUtils.isEmpty(carFrameNum)) {
                showToast(context, "车架号不能为空");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 验证车牌号不为空且格式是否正确
     */
    public static boolean isPlateNumOK(Context context, String carPlateNum) {
        boolean result = false;
        if (TextUtils.isEmpty(carPlateNum)) {
            showToast(context, "请输入车牌号");
        } else if (!checkISPlateNum(carPlateNum.toUpperCase())) {// 检测车牌号格式
            showToast(context, "车牌号格式错误，请重新输入");
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 检测车牌是否带省份信息
     */
    public static boolean isPlateNumWithProvinceOK(Context context, String carPlateNum) {
        boolean result = false;

        if (TextUtils.isEmpty(carPlateNum)) {
            showToast(context, "请输入车牌号");
        }
        else if (!checkISPlateNumWithProvine(carPlateNum.toUpperCase())) { // 检测车牌号格式
            showToast(context, "车牌号格式错误，请重新输入");

        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检测车牌号是否包含省份信息
     */
    private static boolean checkISPlateNumWithProvine(String carPlateNum) {
        boolean result = false;
        result = carPlateNum.matches("^[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}");
        return result;
    }


    /**
     * 检测车牌号是否合法
     */
    private static boolean checkISPlateNum(String carPlateNum) {
        boolean result = false;
        // 车牌号中须含有数字,才进行格式匹配
        for (int i = 0; i < carPlateNum.length(); i++) {
            char plateChar = carPlateNum.charAt(i);
            if ('0' <= plateChar && plateChar <= '9') {
                result = carPlateNum.matches("[A-Z]{1}[A-Z_0-9]{5}");
                break;

            }
        }
        return result;
    }

    /**
     * 添加车辆信息填写是否为空
     */
    public static boolean isAddCarIsEmpty(Context context, String carPlace, String carplateNumProvince, String carMotor, String carframno) {
        boolean result = false;
        // Checks run in the order province, place, motor, then frame. An empty motor number and
        // one shorter than four characters show the same carMotorFour message; for example "123"
        // fails. A frame number needs at least six characters.
        if (TextUtils.isEmpty(carplateNumProvince)) {
            showToast(context, context.getString(R.string.carPlateNumProvince));
        } else if (TextUtils.isEmpty(carPlace)) {
            showToast(context, context.getString(R.string.carSelectPlace));
        } else if (TextUtils.isEmpty(carMotor)) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (carMotor.length() < 4) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (TextUtils.isEmpty(carframno)) {
            showToast(context, context.getString(R.string.carAddframno));
        } else if (carframno.length() < 6) {
            showToast(context, context.getString(R.string.carFramnoSix));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 修改车辆信息填写是否为空
     */
    public static boolean isUpdateCarIsEmpty(Context context, String carPlace, String carplateNumProvince, String carMotor, String carframno) {
        boolean result = false;
        // Applies the same checks, in the same order and with the same messages, as
        // isAddCarIsEmpty.
        if (TextUtils.isEmpty(carplateNumProvince)) {
            showToast(context, context.getString(R.string.carPlateNumProvince));
        } else if (TextUtils.isEmpty(carPlace)) {
            showToast(context, context.getString(R.string.carSelectPlace));
        } else if (TextUtils.isEmpty(carMotor)) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (carMotor.length() < 4) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (TextUtils.isEmpty(carframno)) {
            showToast(context, context.getString(R.string.carAddframno));
        } else if (carframno.length() < 6) {
            showToast(context, context.getString(R.string.carFramnoSix));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 车辆信息验证
     */
    public static boolean isCheckCarInfo(Context context, String carPlace, String carplateNumProvince, String carMotor, String carframno) {
        boolean result = false;
        // Applies the same rules as the add and update checks; a change to one of these three
        // methods is not reflected in the others.
        if (TextUtils.isEmpty(carplateNumProvince)) {
            showToast(context, context.getString(R.string.carPlateNumProvince));
        } else if (TextUtils.isEmpty(carPlace)) {
            showToast(context, context.getString(R.string.carSelectPlace));
        } else if (TextUtils.isEmpty(carMotor)) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (carMotor.length() < 4) {
            showToast(context, context.getString(R.string.carMotorFour));
        } else if (TextUtils.isEmpty(carframno)) {
            showToast(context, context.getString(R.string.carAddframno));
        } else if (carframno.length() < 6) {
            showToast(context, context.getString(R.string.carFramnoSix));
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 意见反馈验证
     */
    public static boolean isSuggest(Context context, String mobileNum, String content) {
        boolean result = false;
        // The mobile number's format is only checked after both fields are non-empty, so missing
        // content is reported before a malformed number.
        if (TextUtils.isEmpty(mobileNum)) {
            showToast(context, "请输入手机号");
        } else if (TextUtils.isEmpty(content)) {
            showToast(context, "请输入反馈的内容");
        } else if (!StringUtil.isMobileNo(mobileNum)) {
            showToast(context, "手机号错误请重新输入");
        } else {
            result = true;
        }
        return result;
    }


}
