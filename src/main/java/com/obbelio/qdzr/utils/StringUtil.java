/*
 * Validates and formats text typed by users: the checks are pure functions over a string,
 * chageEditT attaches a watcher that rewrites an EditText as the user types, and GetOilPrice
 * builds styled text for display.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import java.util.List;

/**
 * 字符串和输入格式工具
 */
public class StringUtil {

    /**
     * Per-digit weights for the first 17 digits of an 18-digit ID number; the weighted sum mod 11
     * indexes ID_CHECK_CODES to give the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * null 或只有空白
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 11 位手机号
     */
    public static boolean isMobileNo(String s) {
        // Eleven digits, starting with 1 and then a digit from 3 to 9; spaces or a +86 prefix
        // fail.
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号：15 位数字，或 18 位且校验位正确
     */
    public static boolean isCard(String s) {
        if (s == null) {
            return false;
        }
        // Trimmed and upper-cased, so a lowercase x as the last character still matches.
        String card = s.trim().toUpperCase();
        // A 15-digit number carries no check digit, so any 15 digits pass.
        if (card.matches("^\\d{15}$")) {
            return true;
        }
        if (!card.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, seventeen 1s give a weighted sum of 100, 100 % 11 is 1, and index 1 of
        // ID_CHECK_CODES is '0', so seventeen 1s followed by 0 pass.
        return ID_CHECK_CODES.charAt(sum % 11) == card.charAt(17);
    }

    /**
     * 是否全是汉字
     */
    public static boolean checkNameChese(String s) {
        // Accepts only the CJK range U+4E00 to U+9FA5; a middle dot, a space or an empty string
        // fails.
        return s != null && s.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /**
     * 加油卡号输入时每 4 位加一个空格
     */
    public static void chageEditT(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // formatting guards against re-entry: s.replace fires afterTextChanged again, and
                // that nested call returns at once.
                if (formatting) {
                    return;
                }
                // All spaces are dropped and one is put back before every fourth character, so
                // 12345678 becomes 1234 5678; any character counts, not only digits.
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // Replacing only when the text differs avoids an edit, and its extra callback,
                // when the text is already grouped.
                if (!formatted.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /**
     * 用 separator 连接
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            // The separator goes only between items, so a, b, c with ',' gives a,b,c; a null or
            // empty list gives an empty string, and null items print as null.
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 油价显示为 "¥5.24"，¥ 号小一些；没有价格时为空
     */
    public static CharSequence GetOilPrice(Context context, String price) {
        // Blank means null or whitespace only, as decided by isEmpty.
        if (isEmpty(price)) {
            return "";
        }
        // Only the first character, the ¥ sign, shrinks to 70 percent, and price is used as given,
        // so "5.24" shows as ¥5.24.
        SpannableString text = new SpannableString("¥" + price);
        text.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
