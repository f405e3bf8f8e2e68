package com.example.administrator.Nature.Nature_JH;

import android.content.Intent;

/**
 * One photo slot of a publish form: the image url or path ("" for the empty slot) and the
 * Intent it came from (null for the empty slot).
 */
public class Fb_Bm_Nature {
    private String url;
    private Intent intent;

    public Fb_Bm_Nature(String url, Intent intent) {
        this.url = url;
        this.intent = intent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
