// Stands in for PayTask of the Alipay SDK (com.alipay.sdk.app), which no registry here serves and
// whose payment service can't be had. payV2 answers "unpaid" (resultStatus 6001, the user left the
// payment) unless a test has set the answer of the next payment with setNextResult (e.g. "9000",
// paid); that setting is used once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Sets the resultStatus that the next payV2 call answers ("9000" paid, "4000" failed...). */
    public static synchronized void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    /** Pays for orderInfo: answers {resultStatus, result, memo}; "6001" unless a test set another. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResult == null ? "6001" : nextResult;
            nextResult = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
