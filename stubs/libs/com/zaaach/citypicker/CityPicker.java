// Replaces CityPicker of zaaach's CityPicker 2.0.x (com.zaaach.citypicker), which no registry here
// serves. Holds the settings and shows CityPickerDialogFragment in the given (support)
// FragmentManager; locateComplete hands a located city to the dialog that is showing.
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPicker";
    private static volatile CityPicker mInstance;

    private FragmentManager mFragmentManager;
    private boolean enableAnim;
    private int mAnimStyle;
    private LocatedCity mLocation;
    private List<HotCity> mHotCities;
    private OnPickListener mOnPickListener;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        if (mInstance == null) {
            synchronized (CityPicker.class) {
                if (mInstance == null) mInstance = new CityPicker();
            }
        }
        return mInstance;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        this.mFragmentManager = fm;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int animStyle) {
        this.mAnimStyle = animStyle;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.mLocation = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.mOnPickListener = listener;
        return this;
    }

    public void show() {
        if (mFragmentManager == null) throw new UnsupportedOperationException("请先调用 setFragmentManager() 方法！");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment prev = mFragmentManager.findFragmentByTag(TAG);
        if (prev != null) ft.remove(prev).commit();
        ft = mFragmentManager.beginTransaction();
        ft.addToBackStack(null);
        CityPickerDialogFragment fragment = CityPickerDialogFragment.newInstance(enableAnim);
        fragment.setLocatedCity(mLocation);
        fragment.setHotCities(mHotCities);
        fragment.setOnPickListener(mOnPickListener);
        fragment.show(ft, TAG);
    }

    /** Gives the picker that is showing the located city and the state (LocateState). */
    public void locateComplete(LocatedCity location, int state) {
        if (mFragmentManager == null) return;
        Fragment f = mFragmentManager.findFragmentByTag(TAG);
        if (f instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) f).locationChanged(location, state);
        }
    }
}
