package com.obbelio.qdzr.alipay;

/**
 * Reads the resultStatus from the raw Alipay result string, resultStatus={9000};memo={...};result={...}.
 * 9000 = paid, 8000 = being confirmed, anything else = not paid.
 */
public class AlipayResult {

    private static final String KEY = "resultStatus={";

    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(KEY) && part.endsWith("}")) {
                resultStatus = part.substring(KEY.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
