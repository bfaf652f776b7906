/*
 * Entry point for register and password-reset form checks. validateRegisterInput passes its
 * context and three fields straight to DataValidationHelper.isRegisterOk and returns that result.
 */
package com.obbelio.qdzr.common;

import android.content.Context;

import com.obbelio.qdzr.view.DeleteEditText;

/**
 * 注册、找回密码的表单验证
 */
public class FormValidator {

    /**
     * 验证码和两次密码；不通过时提示第一个错误
     */
    public static boolean validateRegisterInput(Context context, DeleteEditText verificationCode, DeleteEditText password, DeleteEditText confirmPassword) {
        return DataValidationHelper.isRegisterOk(context, verificationCode, password, confirmPassword);
    }
}
