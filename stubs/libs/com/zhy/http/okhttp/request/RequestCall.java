// Replaces RequestCall of okhttputils (com.zhy.http.okhttp.request): one built request, turned
// into an okhttp3 Call of the shared client and run by OkHttpUtils.execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final int id;
    private final String method;
    private final RequestBody body;
    private Call call;

    public RequestCall(String url, Object tag, Map<String, String> headers, int id,
                       String method, RequestBody body) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.id = id;
        this.method = method;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public Request generateRequest() {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        Request.Builder rb = new Request.Builder().url(url).method(method, body);
        if (tag != null) rb.tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                rb.addHeader(e.getKey(), e.getValue());
            }
        }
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
                    cb.onError(null, e, id);
                    cb.onAfter(id);
                }
            });
            return;
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
