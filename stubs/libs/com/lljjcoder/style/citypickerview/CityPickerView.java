// Replaces style.citypickerview.CityPickerView of crazandroid's CityPickerView (com.lljjcoder),
// which no registry here serves. init(context) reads citydata/cities.txt from the class path;
// showCityPicker() shows a dialog (built in code) with three linked wheels (NumberPicker) of
// province, city and district; "确定" hands the three to OnCityItemClickListener.onSelected,
// "取消" or a cancel of the dialog calls onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    private static final String DATA_FILE = "citydata/cities.txt";

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final List<Province> provinces = new ArrayList<>();
    private AlertDialog dialog;
    private NumberPicker wheelProvince, wheelCity, wheelDistrict;
    private boolean chosen;

    private static class Province {
        ProvinceBean bean;
        List<City> cities = new ArrayList<>();
    }

    private static class City {
        CityBean bean;
        List<DistrictBean> districts = new ArrayList<>();
    }

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
        if (provinces.isEmpty()) load();
    }

    public void setConfig(CityConfig config) {
        if (config != null) this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The library parses a JSON city table from the app's assets; this stub reads semicolon lines
     * from the class path instead. A "P" line needs at least three fields and gives a province
     * named by field 1, numbered by its position. A "C" line needs at least five fields and a
     * preceding "P" line: it gives a city named by field 1 with id field 4, and comma-separated
     * districts from field 5. With no file, the list stays empty.
     */
    private void load() {
        InputStream in = context.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) in = CityPickerView.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) return;
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            Province p = null;
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.trim().split(";");
                if (f.length >= 3 && f[0].equals("P")) {
                    p = new Province();
                    p.bean = new ProvinceBean(String.valueOf(provinces.size()), f[1]);
                    provinces.add(p);
                } else if (f.length >= 5 && f[0].equals("C") && p != null) {
                    City c = new City();
                    c.bean = new CityBean(f[4], f[1]);
                    if (f.length >= 6) {
                        String[] ds = f[5].split(",");
                        for (int i = 0; i < ds.length; i++) {
                            c.districts.add(new DistrictBean(f[4] + "-" + i, ds[i]));
                        }
                    }
                    if (c.districts.isEmpty()) c.districts.add(new DistrictBean(f[4] + "-0", ""));
                    p.cities.add(c);
                }
            }
            r.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The library shows a PopupWindow with its own wheel views; this stub builds a new AlertDialog
     * of NumberPickers on each call, and getDialog and hide act only on the last one.
     */
    public void showCityPicker() {
        if (context == null) throw new IllegalStateException("please call init(context) first");
        if (provinces.isEmpty()) load();
        if (provinces.isEmpty()) return;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheelProvince = new NumberPicker(context);
        wheelCity = new NumberPicker(context);
        wheelDistrict = new NumberPicker(context);
        for (NumberPicker w : new NumberPicker[]{wheelProvince, wheelCity, wheelDistrict}) {
            w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            w.setWrapSelectorWheel(false);
            wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        String[] names = new String[provinces.size()];
        int start = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).bean.getName();
            if (names[i].startsWith(config.getDefaultProvinceName()) && !config.getDefaultProvinceName().isEmpty()) start = i;
        }
        setValues(wheelProvince, names);
        wheelProvince.setValue(start);
        fillCities();
        wheelProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        wheelCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });

        chosen = false;
        dialog = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        chosen = true;
                        Province p = provinces.get(wheelProvince.getValue());
                        City c = p.cities.get(wheelCity.getValue());
                        DistrictBean district = c.districts.get(wheelDistrict.getValue());
                        if (listener != null) listener.onSelected(p.bean, c.bean, district);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!chosen && listener != null) listener.onCancel();
            }
        });
        dialog.show();
    }

    /** The dialog last shown (null before showCityPicker). */
    public AlertDialog getDialog() {
        return dialog;
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void fillCities() {
        Province p = provinces.get(wheelProvince.getValue());
        String[] names = new String[p.cities.size()];
        int start = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = p.cities.get(i).bean.getName();
            if (!config.getDefaultCityName().isEmpty() && names[i].startsWith(config.getDefaultCityName())) start = i;
        }
        setValues(wheelCity, names);
        wheelCity.setValue(start);
        fillDistricts();
    }

    private void fillDistricts() {
        City c = provinces.get(wheelProvince.getValue()).cities.get(wheelCity.getValue());
        String[] names = new String[c.districts.size()];
        int start = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = c.districts.get(i).getName();
            if (!config.getDefaultDistrict().isEmpty() && names[i].startsWith(config.getDefaultDistrict())) start = i;
        }
        setValues(wheelDistrict, names);
        wheelDistrict.setValue(start);
    }

    /** NumberPicker needs the displayed values cleared before the range shrinks. */
    private static void setValues(NumberPicker w, String[] values) {
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(Math.max(0, values.length - 1));
        w.setDisplayedValues(values);
    }
}
