package com.melderio.mihome.bean;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 hands back: resultStatus ("9000" paid, "6001" cancelled,
 * anything else failed) and result, the signed answer to verify.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and so does a missing key. Callers must null-check
        // resultStatus before comparing it.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
