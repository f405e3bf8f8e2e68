// Replaces PostFormBuilder of okhttputils (com.zhy.http.okhttp.builder): a form post, sent as
// application/x-www-form-urlencoded, or as multipart/form-data once a file is added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value goes out as an empty string here, while okhttputils hands it to
                    // okhttp, which throws on null.
                    fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = fb.build();
        } else {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    mb.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            for (FileInput f : files) {
                mb.addFormDataPart(f.key, f.filename,
                        RequestBody.create(MediaType.parse(guessMimeType(f.filename)), f.file));
            }
            body = mb.build();
        }
        // The body goes out unwrapped, with none of the upload progress that okhttputils reports
        // through inProgress.
        return new RequestCall(url, tag, "POST", body);
    }

    private static String guessMimeType(String path) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(path == null ? "" : path);
        } catch (Exception ignored) {
        }
        return type == null ? "application/octet-stream" : type;
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
