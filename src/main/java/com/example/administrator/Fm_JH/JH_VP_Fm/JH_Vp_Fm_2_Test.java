/*
 * Shows a three-page banner that advances on its own, two child fragments swapped by two buttons
 * inside a pull-to-refresh scroll view, and a three-level category picker filled from a server
 * response. onCreateView binds the views, builds the banner data and the first child fragment,
 * starts the category request, wires the child callbacks and starts the rotation thread. The
 * response is parsed into list_classification, flattened into the first list, and only then are
 * the banner and list adapters attached. A pick in the picker, or a pull-to-refresh, sends the
 * current category id to the static fm_hd_0/fm_hd_1 listeners. Scroll position and the at-bottom
 * state go to the static check_0/check_1 listeners.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_1_Ada;
import com.example.administrator.Ada_Sy.Ada_JH.ViewPage_AdaPter;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_1_Test;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_2_Test;
import com.example.administrator.Fm_Sy.Sy_Vp_Fm.Sy_Vp_Fm_3_Test;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Check_;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Menu_Items_Classification_Nature;
import com.example.administrator.Nature.My_Classification_Nature;
import com.example.administrator.Nature.Parameter_Two_Onew_Nature;
import com.example.administrator.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_2_Test extends Fragment implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener {
    private PullToRefreshScrollView my_scr;
    private ViewPager my_vp;
    private Button my_bt_0, my_bt_1, my_bt_2;
    private Fragment fragment_from;
    private FragmentManager mfm;
    private LinearLayout my_lin, lin_small, my_lin_lv;
    /**
     * Parallel lists: index i is banner page i, the image string handed to the banner adapter with
     * it, and the dot shown for it.
     */
    private List<Fragment> list_fm = new ArrayList<>();
    private List<String> list_str = new ArrayList<>();
    private List<ImageView> list_small_iv = new ArrayList<>();
    /**
     * fm_0 is added to the container in add_list. fragment_from tracks whichever child is showing,
     * so the button handlers can tell Method_java.show_hide what to swap out.
     */
    private JH_Vp_Fm_2_1_Test fm_0;
    private JH_Vp_Fm_2_2_Test fm_1;
    private ListView my_lv_0, my_lv_1, my_lv_2;
    private JH_Vp_Fm_2_1_Ada lv_ada_0, lv_ada_1, lv_ada_2;
    /**
     * Current picker choice as a display name and its id; the id is what the fm_hd listeners
     * receive. The start pair matches the pair set when "全部分类" is tapped.
     */
    private String classification = "全部分类";
    private String classification_type = "876452850";
    private List<My_Classification_Nature> list_classification = new ArrayList<>();
    /**
     * Each list_lv_N holds the row texts of picker level N, and list_boolean_N holds the row
     * selection flags at the same indexes. list_lv_2_type holds the id for each list_lv_2 row.
     */
    private List<String> list_lv_0 = new ArrayList<>();
    private List<String> list_lv_1 = new ArrayList<>();
    private List<String> list_lv_2 = new ArrayList<>();
    private List<Boolean> list_boolean_0 = new ArrayList<>();
    private List<Boolean> list_boolean_1 = new ArrayList<>();
    private List<Boolean> list_boolean_2 = new ArrayList<>();
    private List<String> list_lv_2_type = new ArrayList<>();
    /**
     * The rotation loop keeps running only while this field still points at its own thread, so
     * setting it to null on the main thread stops it; volatile makes that write visible to the
     * loop.
     */
    private volatile Thread vp_thread;
    // 接口接口
    private static Check_ check_0, check_1;
    /**
     * Static, so these listeners are shared by every instance of this fragment; each setter
     * replaces the one value for the whole class.
     */
    private static Fm_HD fm_hd_0, fm_hd_1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: find sets lin_small and mfm, which add_list needs; add_list creates
        // fm_0/fm_1, which get_interface needs. get_okhttp returns at once, and the adapters are
        // attached later, in its response callback.
        View view = parper(inflater, container);
        find(view);
        add_list();
        get_okhttp();
        get_interface();
        updata_vp();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field ends the loop once its current sleep finishes; it also makes the
        // post-sleep check fail, so no new message is sent. removeMessages drops an advance that
        // is already queued.
        vp_thread = null;
        handler.removeMessages(0);
        super.onDestroyView();
    }

    // 数据遍历
    private void ergodic_data() {
        // Level-one names keep parse order, then the two fixed entries come after them. Index i of
        // list_lv_0 for i < list_classification.size() is therefore classification i, which
        // onItemClick relies on.
        for (int i = 0; i < list_classification.size(); i++) {
            list_lv_0.add(list_classification.get(i).getOne_name());
        }
        list_lv_0.add("同城交换");
        list_lv_0.add("全部分类");
    }

    // 开启轮播
    private void updata_vp() {
        vp_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends message 0 every 3000 ms. The identity is checked again after the sleep so
                // a thread stopped during its sleep does not post one last advance.
                while (vp_thread == Thread.currentThread()) {
                    SystemClock.sleep(3000);
                    if (vp_thread == Thread.currentThread()) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        vp_thread.start();
    }

    // 自动轮播
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no Looper binds to the Looper of the thread that constructs the
            // fragment, and that is where these cases run. 0 advances the banner, 1 scrolls to the
            // top, and 2 re-sends the stored classification_type to both listeners.
            switch (msg.what) {
                case 0:
                    // Cycles 0→1→2→0 and moves the dot highlight to match. Any other current index
                    // leaves the page unchanged, so the cycle assumes exactly three pages.
                    if (my_vp.getCurrentItem() == 0) {
                        my_vp.setCurrentItem(1);
                        Method_java.getInstance().update_small_iv(list_small_iv, 1);
                    } else if (my_vp.getCurrentItem() == 1) {
                        my_vp.setCurrentItem(2);
                        Method_java.getInstance().update_small_iv(list_small_iv, 2);
                    } else if (my_vp.getCurrentItem() == 2) {
                        my_vp.setCurrentItem(0);
                        Method_java.getInstance().update_small_iv(list_small_iv, 0);
                    }
                    break;
                case 1:
                    my_scr.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                    break;
                case 2:
                    if (fm_hd_0 != null) {
                        fm_hd_0.fm_hd(classification_type);
                    }
                    if (fm_hd_1 != null) {
                        fm_hd_1.fm_hd(classification_type);
                    }
                    break;
            }
        }
    };

    // 添加数据
    private void add_list() {
        // onCreateView can run again for a new view, and clearing first keeps pages and dots from
        // piling up across those runs.
        list_fm.clear();
        list_str.clear();
        list_small_iv.clear();
        list_fm.add(new Sy_Vp_Fm_1_Test());
        list_fm.add(new Sy_Vp_Fm_2_Test());
        list_fm.add(new Sy_Vp_Fm_3_Test());
        fm_0 = new JH_Vp_Fm_2_1_Test();
        fm_1 = new JH_Vp_Fm_2_2_Test();
        list_str.add("drawable://2131230897");
        list_str.add("drawable://2131230896");
        list_str.add("drawable://2131230899");
        // Three 20×20 px dots with 5 px side margins. Each dot's tag holds its index, so a tap
        // jumps straight to that page and highlights that dot.
        for (int i = 0; i < 3; i++) {
            ImageView small_iv = new ImageView(getActivity());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(20, 20);
            linearParams.setMargins(5, 0, 5, 0);
            small_iv.setLayoutParams(linearParams);
            small_iv.setTag(i);
            small_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    my_vp.setCurrentItem(tag);
                    Method_java.getInstance().update_small_iv(list_small_iv, tag);
                }
            });
            lin_small.addView(small_iv);
            list_small_iv.add(small_iv);
        }
        // Only fm_0 is added here. fm_1 is first passed to Method_java.show_hide when the second
        // button is tapped.
        fragment_from = fm_0;
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of losing it if the state is restored.
        mfm.beginTransaction().add(R.id.jh_1_fm_s_h, fm_0).commitAllowingStateLoss();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void get_interface() {
        // Each child gets two callbacks: one scrolls the outer ScrollView to the top, the other
        // ends the pull-to-refresh spinner. onRefresh starts no spinner-ending work itself; it
        // only sends message 2, so ending the spinner is left to a child calling its cancel
        // callback.
        fm_0.setJh_hd(new JH_HD() {
            @Override
            public void HD() //fm_0 接口
            {
                my_scr.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
            }
        });
        fm_0.setJh_hd_cancel(new JH_HD() {
            @Override
            public void HD() //fm_0 接口
            {
                my_scr.onRefreshComplete();
            }
        });
        fm_1.setJh_hd(new JH_HD() {
            @Override
            public void HD() //fm_1 接口
            {
                my_scr.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
            }
        });
        fm_1.setJh_hd_cancel(new JH_HD() {
            @Override
            public void HD() //fm_1 接口
            {
                my_scr.onRefreshComplete();
            }
        });
        // Counts the view as at bottom when scrollY plus the visible height equals the content
        // height. Example: height 800, content 2000, scrollY 1200 gives 2000, so true. Because the
        // test is exact equality, being off by one pixel reports false. Returning false lets the
        // ScrollView still handle the touch.
        my_scr.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (my_scr.getRefreshableView().getScrollY() + my_scr.getRefreshableView().getHeight() == my_scr.getRefreshableView().getChildAt(0).getMeasuredHeight()) {
                            // 接口监听到底部
                            if (check_0 != null) {
                                check_0.check_(my_scr.getRefreshableView().getScrollY(), true);
                            }
                            if (check_1 != null) {
                                check_1.check_(my_scr.getRefreshableView().getScrollY(), true);
                            }
                        } else {
                            if (check_0 != null) {
                                check_0.check_(my_scr.getRefreshableView().getScrollY(), false);
                            }
                            if (check_1 != null) {
                                check_1.check_(my_scr.getRefreshableView().getScrollY(), false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (my_scr.getRefreshableView().getScrollY() + my_scr.getRefreshableView().getHeight() == my_scr.getRefreshableView().getChildAt(0).getMeasuredHeight()) {
                            // 接口监听到底部
                            if (check_0 != null) {
                                check_0.check_(my_scr.getRefreshableView().getScrollY(), true);
                            }
                            if (check_1 != null) {
                                check_1.check_(my_scr.getRefreshableView().getScrollY(), true);
                            }
                        } else {
                            if (check_0 != null) {
                                check_0.check_(my_scr.getRefreshableView().getScrollY(), false);
                            }
                            if (check_1 != null) {
                                check_1.check_(my_scr.getRefreshableView().getScrollY(), false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    // 解析数据数据
    private void get_json_type(String json) {
        // Expected shape: listl[] of gcname1 with lists2[], each gcname2 with lists3[], each
        // gcname3/gcid3/url. A missing key throws, the rest of the parse is skipped, and entries
        // added before that point stay in list_classification.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray_0 = jsonObject.getJSONArray("listl");
            for (int i = 0; i < jsonArray_0.length(); i++) {
                JSONArray jsonArray_1 = jsonArray_0.getJSONObject(i).getJSONArray("lists2");
                List<Menu_Items_Classification_Nature> list_type = new ArrayList<>();
                for (int j = 0; j < jsonArray_1.length(); j++) {
                    JSONArray jsonArray_2 = jsonArray_1.getJSONObject(j).getJSONArray("lists3");
                    List<Parameter_Two_Onew_Nature> list = new ArrayList<>();
                    for (int h = 0; h < jsonArray_2.length(); h++) {
                        list.add(new Parameter_Two_Onew_Nature(
                                jsonArray_2.getJSONObject(h).getString("gcname3"),
                                jsonArray_2.getJSONObject(h).getString("gcid3"),
                                jsonArray_2.getJSONObject(h).getString("url")
                        ));
                    }
                    list_type.add(new Menu_Items_Classification_Nature(
                            jsonArray_1.getJSONObject(j).getString("gcname2"),
                            "",
                            list
                    ));
                }
                list_classification.add(new My_Classification_Nature(
                        jsonArray_0.getJSONObject(i).getString("gcname1"),
                        list_type
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void get_okhttp() {
        // POSTs to the base URL from My_Application plus "queryGoodClass". On failure it only
        // shows a toast, so the picker stays empty.
        OkHttpUtils.post()
                .url(My_Application.getInstance().getWg_url() + "queryGoodClass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int d) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int d) {
                        // Everything is cleared before rebuilding so a repeated response does not
                        // duplicate rows. The order is parse, then flatten into list_lv_0, then
                        // attach adapters.
                        list_classification.clear();
                        list_lv_0.clear();
                        list_boolean_0.clear();
                        list_lv_1.clear();
                        list_boolean_1.clear();
                        list_lv_2.clear();
                        list_boolean_2.clear();
                        list_lv_2_type.clear();
                        get_json_type(response);
                        ergodic_data();
                        new_ada();
                    }
                });

    }

    // 创建Ada
    private void new_ada() {
        // The banner adapter is attached here, so banner pages appear only after a successful
        // category response. A page limit of 2 keeps all three pages alive on either side of the
        // current one.
        ViewPage_AdaPter viewPage_adaPter = new ViewPage_AdaPter(getChildFragmentManager(), list_fm, list_str);
        my_vp.setAdapter(viewPage_adaPter);
        my_vp.setOffscreenPageLimit(2);
        // Only the first level-one row starts selected. Levels two and three start empty until a
        // row above them is tapped.
        for (int i = 0; i < list_lv_0.size(); i++) {
            if (i == 0) {
                list_boolean_0.add(true);
            } else {
                list_boolean_0.add(false);
            }
        }
        lv_ada_0 = new JH_Vp_Fm_2_1_Ada(getActivity(), list_lv_0, list_boolean_0);
        my_lv_0.setAdapter(lv_ada_0);
        lv_ada_1 = new JH_Vp_Fm_2_1_Ada(getActivity(), list_lv_1, list_boolean_1);
        my_lv_1.setAdapter(lv_ada_1);
        lv_ada_2 = new JH_Vp_Fm_2_1_Ada(getActivity(), list_lv_2, list_boolean_2);
        my_lv_2.setAdapter(lv_ada_2);
        // One listener serves all three lists; onItemClick tells them apart by the parent's id.
        my_lv_0.setOnItemClickListener(this);
        my_lv_1.setOnItemClickListener(this);
        my_lv_2.setOnItemClickListener(this);
    }

    private void find(View view) {
        my_scr = view.findViewById(R.id.jh_1_scr);
        my_vp = view.findViewById(R.id.jh_1_ip);
        my_bt_0 = view.findViewById(R.id.jh_1_lv_b1);
        my_bt_1 = view.findViewById(R.id.jh_1_lv_b2);
        my_bt_2 = view.findViewById(R.id.jh_1_lv_b3);
        my_lin = view.findViewById(R.id.jh_1_fm_s_h);
        my_lin_lv = view.findViewById(R.id.jh_1_fm_s_h_lv);
        my_lv_0 = view.findViewById(R.id.jh_1_lv_lv_0);
        my_lv_1 = view.findViewById(R.id.jh_1_lv_lv_1);
        my_lv_2 = view.findViewById(R.id.jh_1_lv_lv_2);
        lin_small = view.findViewById(R.id.jh_1_vp_lin_small);
        mfm = getChildFragmentManager();
        my_bt_0.setOnClickListener(this);
        my_bt_1.setOnClickListener(this);
        my_bt_2.setOnClickListener(this);
        my_lv_0.setOnTouchListener(this);
        my_lv_1.setOnTouchListener(this);
        my_lv_2.setOnTouchListener(this);
        // Runs after the view is laid out, and sets the child container's height to the window
        // height kept by My_Application.
        my_lin.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, My_Application.getInstance().getWin_h());
                my_lin.setLayoutParams(linearParams);
            }
        });
        // Only a pull down from the top starts a refresh.
        my_scr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        my_scr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                handler.sendEmptyMessage(2);
            }
        });
        // Keeps the dot highlight in step with user swipes; taps on a dot and auto-advance update
        // it themselves.
        Method_java.getInstance().update_focus(my_vp);
        my_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Method_java.getInstance().update_small_iv(list_small_iv, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private View parper(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_jh_1, container, false);
    }

    // 跟新默认选中状态
    private void update_list_boolean(int p, List<Boolean> list) {
        // Makes p the only true flag. Example: p=1 on three flags gives [false, true, false]; a p
        // outside the list leaves all of them false.
        for (int i = 0; i < list.size(); i++) {
            if (i == p) {
                list.set(i, true);
            } else {
                list.set(i, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jh_1_lv_b1:
                fragment_from = Method_java.getInstance().show_hide(fragment_from, fm_0, mfm, R.id.jh_1_fm_s_h);
                // The selected tab's text turns #3A668D and the other tab's turns white.
                my_bt_0.setTextColor(Color.parseColor("#3A668D"));
                my_bt_1.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.jh_1_lv_b2:
                fragment_from = Method_java.getInstance().show_hide(fragment_from, fm_1, mfm, R.id.jh_1_fm_s_h);
                my_bt_1.setTextColor(Color.parseColor("#3A668D"));
                my_bt_0.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.jh_1_lv_b3:
                // The third button shows or hides the picker panel and colours itself to match.
                if (my_lin_lv.getVisibility() == View.VISIBLE) {
                    my_lin_lv.setVisibility(View.INVISIBLE);
                    my_bt_2.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    my_lin_lv.setVisibility(View.VISIBLE);
                    my_bt_2.setTextColor(Color.parseColor("#3A668D"));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.jh_1_lv_lv_0:
                // Tapping any level-one row empties levels two and three first, so stale
                // sub-choices never remain.
                list_lv_1.clear();
                list_boolean_1.clear();
                lv_ada_1.notifyDataSetChanged();
                list_boolean_2.clear();
                list_lv_2.clear();
                lv_ada_2.notifyDataSetChanged();
                // The two fixed entries have no sub-levels: each closes the panel, sets the name
                // and id, and tells the listeners at once. list_boolean_0 is not changed for them.
                if (list_lv_0.get(position).equals("全部分类")) {
                    my_lin_lv.setVisibility(View.INVISIBLE);
                    my_bt_2.setText("全部分类");
                    my_bt_2.setTextColor(Color.parseColor("#ffffff"));
                    classification = "全部分类";
                    classification_type = "876452850";
                    if (fm_hd_0 != null) {
                        fm_hd_0.fm_hd("876452850");
                    }
                    if (fm_hd_1 != null) {
                        fm_hd_1.fm_hd("876452850");
                    }
                } else if (list_lv_0.get(position).equals("同城交换")) {
                    my_lin_lv.setVisibility(View.INVISIBLE);
                    my_bt_2.setText("同城交换");
                    my_bt_2.setTextColor(Color.parseColor("#ffffff"));
                    classification = "同城交换";
                    classification_type = "971633065";
                    if (fm_hd_0 != null) {
                        fm_hd_0.fm_hd("971633065");
                    }
                    if (fm_hd_1 != null) {
                        fm_hd_1.fm_hd("971633065");
                    }
                } else {
                    // Finds the classification by name; because of the ergodic_data order, i
                    // equals position. Its level-two names fill list_lv_1 with every row
                    // unselected, and level-one row i is marked selected. If names repeat, the
                    // first match wins.
                    for (int i = 0; i < list_classification.size(); i++) {
                        if (list_classification.get(i).getOne_name().equals(list_lv_0.get(position))) {
                            for (int j = 0; j < list_classification.get(i).getList_type().size(); j++) {
                                list_lv_1.add(list_classification.get(i).getList_type().get(j).getName());
                                list_boolean_1.add(false);
                            }
                            update_list_boolean(i, list_boolean_0);
                            break;
                        }
                    }
                    lv_ada_0.notifyDataSetChanged();
                    lv_ada_1.notifyDataSetChanged();
                }
                break;
            case R.id.jh_1_lv_lv_1:
                // Matching is by name within the first-level category currently selected in
                // list_boolean_0.
                for (int i = 0; i < list_classification.size(); i++) {
                    for (int j = 0; j < list_classification.get(i).getList_type().size(); j++) {
                        // The break leaves only the inner loop. Later categories are still
                        // scanned, but their list_boolean_0 flag is false, so no second match
                        // occurs.
                        if (list_boolean_0.get(i) && list_lv_1.get(position).equals(list_classification.get(i).getList_type().get(j).getName())) {
                            list_lv_2.clear();
                            list_boolean_2.clear();
                            list_lv_2_type.clear();
                            for (int h = 0; h < list_classification.get(i).getList_type().get(j).getList().size(); h++) {
                                list_lv_2.add(list_classification.get(i).getList_type().get(j).getList().get(h).getType());
                                list_lv_2_type.add(list_classification.get(i).getList_type().get(j).getList().get(h).getValue());
                                list_boolean_2.add(false);
                            }
                            update_list_boolean(position, list_boolean_1);
                            break;
                        }
                    }
                }
                lv_ada_1.notifyDataSetChanged();
                lv_ada_2.notifyDataSetChanged();
                break;
            case R.id.jh_1_lv_lv_2:
                // A level-three pick is final: it closes the panel, shows the name on the button,
                // and stores and sends the id taken from list_lv_2_type at the same index.
                my_lin_lv.setVisibility(View.INVISIBLE);
                my_bt_2.setText(list_lv_2.get(position));
                my_bt_2.setTextColor(Color.parseColor("#ffffff"));
                classification = list_lv_2.get(position);
                classification_type = list_lv_2_type.get(position);
                if (fm_hd_0 != null) {
                    fm_hd_0.fm_hd(list_lv_2_type.get(position));
                }
                if (fm_hd_1 != null) {
                    fm_hd_1.fm_hd(list_lv_2_type.get(position));
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is down or moving on a list, the parent scroll view is told not to steal
        // the gesture, so the nested list can scroll. Up and cancel hand the gesture back.
        // Returning false lets the list handle the event too.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    // 设置接口
    public void setCheck_0(Check_ check_0) {
        // These setters write static fields, so the listeners apply to every instance and stay set
        // after this fragment's view is destroyed.
        JH_Vp_Fm_2_Test.check_0 = check_0;
    }

    public void setCheck_1(Check_ check_1) {
        JH_Vp_Fm_2_Test.check_1 = check_1;
    }

    public void setFm_hd_0(Fm_HD fm_hd_0) {
        JH_Vp_Fm_2_Test.fm_hd_0 = fm_hd_0;
    }

    public void setFm_hd_1(Fm_HD fm_hd_1) {
        JH_Vp_Fm_2_Test.fm_hd_1 = fm_hd_1;
    }
}
