/*
 * Reports the outcome of a third-party payment to the shop backend through ShopSDK.notifyOrder,
 * with a progress dialog shown while it waits. A single shared instance holds the listener, page,
 * dialog and timing fields. notifyPayResult sets these fields, and the polling callback and the
 * notify helpers read them. When the caller reported success and the server still answers PAYING,
 * the same callback sends the notification again, at least 2000 ms apart. This stops at the first
 * other answer or after five PAYING answers, and the final answer closes the dialog and is passed
 * to the listener.
 */
package com.mob.shop.gui.pay.customizedpay;

import android.os.Handler;

import com.mob.shop.OperationCallback;
import com.mob.shop.ShopSDK;
import com.mob.shop.biz.ShopLog;
import com.mob.shop.datatype.PayType;
import com.mob.shop.gui.base.Page;
import com.mob.shop.gui.pages.dialog.ProgressDialog;
import com.mob.shop.gui.utils.PayUtils;

public class CustomizedPay {
    private static final String TAG = CustomizedPay.class.getSimpleName();

    private PayUtils.MyPayResultListener myPayResultListener;
    private Page page;
    private ProgressDialog pd;

    /**
     * Closes the dialog only when one exists and is still showing, so both notify helpers can call
     * it unconditionally.
     */
    private void dissmissPd(){
        if(null != pd && pd.isShowing()){
            pd.dismiss();
        }
    }

    private CustomizedPay() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely the first time getInstance
     * touches this class.
     */
    private static class SingletonHolder {
        private static final CustomizedPay INSTANCE = new CustomizedPay();
    }

    /**
     * Only notifyPayResult assigns this: true when a SUCCESS result arrives, false otherwise.
     */
    private boolean enablePolling = false;

    public static final CustomizedPay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Final failure path: logs the total time since markStart, closes the dialog, and hands the
     * error to the listener when one was set.
     */
    private void notifyOnFailed(Throwable t){
        markEnd = System.currentTimeMillis();
        ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "notifyPayResult", "Final response got, totally lasts for [" + (markEnd - markStart) + "] ms, go on processing GUI");
        dissmissPd();
        if(myPayResultListener != null){
            myPayResultListener.onFailed(t);
        }
    }

    /**
     * Final success path, also reached when polling gives up, so payResult can still be PAYING
     * here.
     */
    private void notifyOnSuccess(com.mob.shop.datatype.PayResult payResult){
        markEnd = System.currentTimeMillis();
        ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "notifyPayResult", "Final response got, totally lasts for [" + (markEnd - markStart) + "] ms, go on processing GUI");
        dissmissPd();
        if(myPayResultListener != null){
            myPayResultListener.onSuccess(payResult);
        }
    }

    /**
     * Timing shared by one polling run: markStart is set once per pollingNotification, and markEnd
     * is set by whichever notify helper ends the run.
     */
    private long markStart = 0;
    private long markEnd = 0;
    private void pollingNotification(final long orderId, final com.mob.shop.datatype.PayResult payRst, final String payTicket){
        showPd();
        // One-element arrays let the anonymous callback and the delayed Runnable update these
        // values, since captured locals must be effectively final.
        final int[] requestedTimes = {0};
        final long[] requestAt = {System.currentTimeMillis()};
        final long[] responseAt = {0l};
        markStart = System.currentTimeMillis();
        ShopSDK.notifyOrder(orderId, payRst, payTicket, PayType.CUSTOMIZED_PAY, new OperationCallback<com.mob.shop.datatype.PayResult>() {

            // Later rounds pass this same callback again, so every round shares the counters
            // above.
            OperationCallback<com.mob.shop.datatype.PayResult> callback = this;

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                ShopLog.getInstance().d(t, "[ShopSDK][%s][%s] ==>%s", new Object[]{TAG, "notifyPayResult", "Notify pay result onFailed. payResult"});
                responseAt[0] = System.currentTimeMillis();
                notifyOnFailed(t);
            }

            @Override
            public void onSuccess(com.mob.shop.datatype.PayResult payResult) {
                super.onSuccess(payResult);
                ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "notifyPayResult", "Notify pay result onSuccess. payResult=" + payResult);
                ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "notifyPayResult", "enablePolling= " + enablePolling);
                // Polls only on a PAYING answer after a caller-side SUCCESS; any other answer, or
                // PAYING after CANCEL or FAIL, ends the run at once.
                if(payResult == com.mob.shop.datatype.PayResult.PAYING && enablePolling){
                    responseAt[0] = System.currentTimeMillis();
                    long interval = responseAt[0] - requestAt[0];
                    requestedTimes[0] ++;
                    ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "Polling infos:\nrequestAt= " + requestAt[0] + "\nresponseAt= " + responseAt[0] + "\ninterval= " + interval + "\nrequestedTimes= " + requestedTimes[0]);
                    // requestedTimes counts PAYING answers, so the fifth one skips this branch and
                    // ends the run with PAYING.
                    if(requestedTimes[0] < 5){
                        //没有超过指定的轮序次数，要检查interval
                        if(interval >= 2000L){
                            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "Polling interval over, start next polling immediately");
                            //间隔已经超过指定值，可以直接开始下一轮
                            requestAt[0] = System.currentTimeMillis();
                            ShopSDK.notifyOrder(orderId, payRst, payTicket, PayType.CUSTOMIZED_PAY, callback);
                        } else {
                            //间隔没超过指定值，需要等待一段时间后再进行下一轮轮序
                            final long waitTime = 2000L - interval;
                            ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "Polling interval not reached, wait [" + waitTime + "] ms to start next polling");
                            // new Handler() binds to the Looper of the thread that delivered this
                            // callback, so the retry runs on that thread, which must have a
                            // Looper.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "Waiting interval over, start next polling immediately");
                                    // Resets the start mark so the next interval is measured from
                                    // this request rather than the first.
                                    requestAt[0] = System.currentTimeMillis();
                                    ShopSDK.notifyOrder(orderId, payRst, payTicket, PayType.CUSTOMIZED_PAY, callback);
                                };
                            }, waitTime);
                        }
                    } else {
                        //已经超过指定轮序次数，直接进行相应逻辑即可
                        ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "Polling times over");
                        notifyOnSuccess(payResult);
                    }
                } else {
                    ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "doNotify", "No need to polling");
                    notifyOnSuccess(payResult);
                }
            }
        });
    }

    /**
     * Builds a fresh dialog from the current page; any failure, including an unset page, is caught
     * and logged so the notification is still sent.
     */
    private void showPd() {
        try {
            pd = new ProgressDialog.Builder(page.getContext(), page.getTheme()).create();
            if(pd!=null){
                pd.show();
            }
        } catch (Throwable t){
            ShopLog.getInstance().d(t, "[ShopSDK][%s][%s] ==>%s", new Object[]{TAG, "showPd", "Generate progress bar failed"});
        }
    }

    /**
     * Only the mapping and setup run under the lock; the polling rounds run after this returns and
     * read the shared fields as they are then.
     */
    public synchronized void notifyPayResult(long orderId, PayResult payResult, String payTicket){
        ShopLog.getInstance().d("[ShopSDK][%s][%s] ==>%s", TAG, "notifyPayResult", "orderId= " + orderId + ", payResult= " + payResult + ", payTicket= " + payTicket);
        // When customized pay is disabled, the method returns before anything is sent and the
        // listener is not called.
        if(!PayUtils.getInstance().isCustomizedPayEnabled()){
            ShopLog.getInstance().w(TAG, "CustomizedPay not enabled, stop notify pay result");
            return;
        }

        //根据PayResult组织
        com.mob.shop.datatype.PayResult payRst;
        enablePolling = false;
        // Maps SUCCESS to SUCCESS with polling on, CANCEL to CANCELED, and FAIL or any other value
        // to FAILED.
        if(payResult == com.mob.shop.gui.pay.customizedpay.PayResult.SUCCESS){
            payRst = com.mob.shop.datatype.PayResult.SUCCESS;
            enablePolling = true;
        } else if(payResult == com.mob.shop.gui.pay.customizedpay.PayResult.CANCEL) {
            payRst = com.mob.shop.datatype.PayResult.CANCELED;
        } else {
            payRst = com.mob.shop.datatype.PayResult.FAILED;
        }

        // The listener and the page are read again on each call; without a listener, page keeps
        // whatever value it had before.
        myPayResultListener = PayUtils.getInstance().getMyPayResultListener();
        if(myPayResultListener != null){
            page = myPayResultListener.getPage();
        }

        pollingNotification(orderId, payRst, payTicket);
    }
}
