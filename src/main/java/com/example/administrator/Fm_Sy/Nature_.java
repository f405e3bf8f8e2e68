/*
 * Holds a Button and a TextView together as one pair, set by the constructor and read or replaced
 * through plain getters and setters.
 */
package com.example.administrator.Fm_Sy;

import android.widget.Button;
import android.widget.TextView;

class Nature_ {
    Button button;
    TextView textView;

    public Nature_(Button button, TextView textView) {
        this.button = button;
        this.textView = textView;
    }

    public Button getBt() {
        return button;
    }

    public TextView getTv() {
        return textView;
    }

    public void setBt(Button bt) {
        this.button = bt;
    }

    public void setTv(TextView tv) {
        this.textView = tv;
    }
}
