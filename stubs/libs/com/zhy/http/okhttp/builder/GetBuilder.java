// Replaces GetBuilder of okhttputils (com.zhy.http.okhttp.builder): a GET with the params put in
// the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        String u = url;
        if (params != null && !params.isEmpty() && u != null) {
            HttpUrl parsed = HttpUrl.parse(u);
            if (parsed != null) {
                HttpUrl.Builder hb = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    hb.addQueryParameter(e.getKey(), e.getValue());
                }
                u = hb.build().toString();
            }
        }
        return new RequestCall(u, tag, "GET", null);
    }
}
