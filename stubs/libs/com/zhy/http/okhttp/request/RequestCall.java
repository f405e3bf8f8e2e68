// Replaces RequestCall of okhttputils (com.zhy.http.okhttp.request): one built request, turned
// into an okhttp3 Call of the shared client and run by OkHttpUtils.execute (request id 0 in the
// callbacks: the app sets none).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final String method;
    private final RequestBody body;
    private Call call;

    public RequestCall(String url, Object tag, String method, RequestBody body) {
        this.url = url;
        this.tag = tag;
        this.method = method;
        this.body = body;
    }

    public Request generateRequest() {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        Request.Builder rb = new Request.Builder().url(url).method(method, body);
        if (tag != null) rb.tag(tag);
        return rb.build();
    }

    public Call buildCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
        }
        return call;
    }

    public Call getCall() {
        return buildCall();
    }

    public void execute(Callback callback) {
        Call c;
        try {
            c = buildCall();
        } catch (final IllegalArgumentException e) {
            // A bad url fails through the callback, as a failed request does.
            final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(null, e, 0);
                    cb.onAfter(0);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
