/*
 * Shows one item, chosen by the plid argument, in a pull-to-refresh list, with three footers under
 * it: a heading, a nested list of entries and a grid of recommended items. onCreateView must read
 * the arguments, find the views and add the footers before it starts any request, because each
 * response callback writes into those views. The product request (queryProductById) and, for a
 * logged-in user, the liked-product request (IncensesUidSelectPrdouct) meet through is_success:
 * whichever finishes second builds the outer adapter. The entry request (getPlidQuery) fills the
 * nested list and then starts the recommendation request, which fills the grid. onTouch asks the
 * outer list's parent not to intercept gestures that begin on entry thumbnails.
 */
package com.example.administrator.Fm_Sy.Sy_Zm_Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Fragment_Sy_Zm_buttom_0_Test_Test_Ada;
import com.example.administrator.Ada_Sy.Ada_Sy.Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Custom_control.My_GridView;
import com.example.administrator.Custom_control.My_ListView;
import com.example.administrator.Fm_Sy.Fragment_SY_ZM_Test;
import com.example.administrator.Fm_fb.Fb_zm_Test_Activity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Fm_HD;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.API_Nature;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_Sy.Zm_ReComment;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Sy_Zm_buttom_0 extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Grid inside the third footer, filled by new_ada_recomment once the recommendation request
     * succeeds.
     */
    private My_GridView gv;

    /**
     * Outer list that holds the product rows and all three footers; it gets its adapter only after
     * both joined requests have finished.
     */
    private PullToRefreshListView lv;
    /**
     * List inside the second footer, created in add_footer; new_ada_zm_gc sets its adapter, so
     * add_footer must run before the getPlidQuery response arrives.
     */
    private My_ListView my_listView;
    private ProgressLayout progressLayout;
    /**
     * Host activity, cast in find(); it supplies get_Time() for the end-of-event check and reports
     * the height used to resize the outer list.
     */
    private Fragment_SY_ZM_Test fragment_sy_zm_test_test;
    /**
     * Parsed from the queryProductById response, replaced as a whole on each response and handed
     * to the outer adapter.
     */
    private List<Fragment_SY_Test_Item_Nature> list_sy_nature = new ArrayList<>();
    /**
     * Both listener fields are static, so a listener set through either setter is shared by every
     * instance of this fragment. jh_hd runs on pull-to-refresh; fm_hd receives the product count
     * minus one.
     */
    private static JH_HD jh_hd;
    private static Fm_HD fm_hd;
    /**
     * Taken from the arguments; sent with the product and entry requests and passed to the join
     * activity.
     */
    private String plid = "";
    /**
     * proid values of the products the logged-in user liked, passed to the outer adapter; stays
     * empty when logged out or when that request fails.
     */
    private List<String> list_str = new ArrayList<>();
    // set by whichever of the product and liked-product requests finishes first; the second one builds the adapter
    private Boolean is_success = false;
    /**
     * Recommendation items, appended to on each response rather than replaced.
     */
    private List<Zm_ReComment> list_zm_recomment = new ArrayList<>();
    /**
     * One expand flag per entry, matched to list_zm_gc_data by index; the row binder reads
     * get(position), so it must hold at least as many flags as there are entries.
     */
    private List<Boolean> list_is_zm_gc = new ArrayList<>();

    /**
     * Entries from getPlidQuery; the binder treats the last one as the entry still in progress.
     */
    private List<Fragment_SY_Test_Item_Nature> list_zm_gc_data = new ArrayList<>();
    /**
     * Outer adapter, null until new_ada runs; get_interface dereferences it, so it must be called
     * after new_ada.
     */
    private Fragment_Sy_Zm_buttom_0_Test_Test_Ada arrayadapter;

    /**
     * Square size shared by all eight entry thumbnails: a quarter of the window width minus 40 px,
     * e.g. 1080 px wide gives 270 − 40 = 230 px.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(My_Application.getInstance().getWin_w() / 4 - 40,
            My_Application.getInstance().getWin_w() / 4 - 40);

    private String time = "";

    /**
     * Adds three footers to the outer list: a heading, the nested entry list and the
     * recommendation grid, in that order. Needs lv from find() and must finish before the
     * responses that set adapters on my_listView and gv.
     */
    private void add_footer() {
        //"正在进行的造梦"
        View inflate = View.inflate(getActivity(), R.layout.textview, null);
        TextView tv = (TextView) inflate.findViewById(R.id.textview_tv);
        tv.setText("正在进行的造梦");
        lv.getRefreshableView().addFooterView(inflate);

        //自定义的listview
        params.setMargins(10, 0, 0, 0);
        View view = View.inflate(getActivity(), R.layout.listview, null);
        my_listView = view.findViewById(R.id.listview_lv);
        lv.getRefreshableView().addFooterView(view);

        //推荐商品
        View inflate2 = View.inflate(getActivity(), R.layout.add_my_gridview, null);
        View rel = inflate2.findViewById(R.id.add_my_gridview_lin);
        rel.setBackgroundColor(Color.parseColor("#ffffff"));
        gv = inflate2.findViewById(R.id.add_my_gridview_gv);
        lv.getRefreshableView().addFooterView(inflate2);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lv.onRefreshComplete();
            }
            super.handleMessage(msg);
        }
    };

    private String gcid = "";

    /**
     * getArguments() must be non-null, so the fragment has to be created with a Bundle holding
     * these keys; a missing key leaves the field null.
     */
    private void get_data() {
        plid = getArguments().getString("plid");
        gcid = getArguments().getString("gcid");

    }

    /**
     * Wires two callbacks once the outer adapter exists: the adapter's JH_HD stops the parent
     * intercepting touches, and the host's height report resizes lv to the window height minus
     * that value, e.g. 1920 − 400 = 1520 px.
     */
    private void get_interface() {
        arrayadapter.setJh_hd(new JH_HD() {
            @Override
            public void HD() {
                lv.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });

        fragment_sy_zm_test_test.setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int lv_item_h) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        My_Application.getInstance().getWin_h() - lv_item_h);
                lv.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Reads the "lists" array into Zm_ReComment objects with seven required string fields. A
     * JSONException partway through keeps the items already added and skips the padding step; e.g.
     * 5 items become 6 with a blank one.
     */
    private void get_json_zm_recommend(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("lists");
            for (int i = 0; i < jsonArray.length(); i++) {
                list_zm_recomment.add(new Zm_ReComment(jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("proname"),
                        jsonArray.getJSONObject(i).getString("plid"),
                        jsonArray.getJSONObject(i).getString("proid"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("url")
                ));
            }

            // pad to an even count for the two-column grid
            if (list_zm_recomment.size() % 2 == 1) {
                list_zm_recomment.add(new Zm_ReComment("", "", "", "", "", "", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to queryrecommend without parameters and binds the grid on success. It is called only
     * from the entry response, so the grid always waits for the entries; on failure only a toast
     * appears and the grid stays empty.
     */
    private void get_okhttp_zm_Recommend() {
        String wg_url = My_Application.getInstance().getWg_url();
        API_Nature.getInstance().getClass();
        OkHttpUtils.post().url(wg_url + "queryrecommend")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(String response, int id) {
                get_json_zm_recommend(response);
                new_ada_recomment();
            }
        });
    }

    /**
     * Binds each entry row. The round label shows a fixed text when class_ is "0", otherwise the
     * round number. The last row's status is "ended" when the host's time text says the event is
     * over and "pairing" otherwise; every earlier row shows success.
     */
    private void new_ada_zm_gc() {
        my_listView.setAdapter(new My_Common_Ada<Fragment_SY_Test_Item_Nature>(getActivity(), list_zm_gc_data, R.layout.fragment_sy_zm_buttom_0) {
            @Override
            public void convert(My_Common_Holder holder, Fragment_SY_Test_Item_Nature item, final int position) {
                holder.setImageLoader(R.id.sy_zm_buttom_0_iv, item.getUrl(), My_Application.getInstance().getOptions_5());
                // Each entry needs at least one element in listuser, because the avatar is read
                // from index 0.
                holder.setImageLoader(R.id.sy_zm_buttom_0_iv_touxiang, item.getList_user().get(0).getUrl(), My_Application.getInstance().getOptions_8());
                holder.setText(R.id.sy_zm_buttom_0_tv_things_name, item.getProname());
                holder.setText(R.id.sy_zm_buttom_0_tv_one, item.getClass_().equals("0") ? "造梦人" : "第" + item.getClass_() + "轮");
                holder.setText(R.id.sy_zm_buttom_0_tv_name, item.getUname());
                holder.setText(R.id.sy_zm_buttom_0_tv_things_name_aga, item.getRemark());
                if (position == list_zm_gc_data.size() - 1 && fragment_sy_zm_test_test.get_Time().equals("活动结束")) {
                    holder.setText(R.id.sy_zm_buttom_0_tv_things_state, "活动结束");
                } else {
                    if (position == list_zm_gc_data.size() - 1) {
                        holder.setText(R.id.sy_zm_buttom_0_tv_things_state, "正在进行配对");
                    } else {
                        holder.setText(R.id.sy_zm_buttom_0_tv_things_state, "配对成功");
                    }
                }
                holder.getview(R.id.sy_zm_buttom_0tv_zan).setVisibility(View.GONE);
                holder.getview(R.id.sy_zm_buttom_0_lin_iv).setVisibility(View.GONE);
                // The image strip is shown only when this row's flag is true; the flags start
                // false, so every strip starts collapsed.
                holder.getview(R.id.sy_zm_buttom_0_scr).setVisibility(list_is_zm_gc.get(position) ? View.VISIBLE : View.GONE);
                holder.getview(R.id.sy_zm_buttom_0_iv_null).setVisibility(View.VISIBLE);
                // The position is stored on the view so the click listener below reads the row
                // from the clicked view.
                holder.setTag(R.id.sy_zm_buttom_0_iv_null, position);
                // Fills up to eight thumbnail slots in order from the entry's image list. The
                // first missing index throws and ends this block, e.g. with three images slots 0–2
                // are set and slots 3–7 are not touched in this pass.
                try {
                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_0, item.getList_str().get(0), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_0, item.getList_str().get(0));
                    // Clicks go to this fragment's onClick, which shows the URL stored in the tag;
                    // touches go to onTouch to keep the parent from intercepting.
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_0, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_0, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_0, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_1, item.getList_str().get(1), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_1, item.getList_str().get(1));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_1, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_1, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_1, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_2, item.getList_str().get(2), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_2, item.getList_str().get(2));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_2, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_2, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_2, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_3, item.getList_str().get(3), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_3, item.getList_str().get(3));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_3, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_3, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_3, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_4, item.getList_str().get(4), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_4, item.getList_str().get(4));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_4, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_4, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_4, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_5, item.getList_str().get(5), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_5, item.getList_str().get(5));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_5, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_5, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_5, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_6, item.getList_str().get(6), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_6, item.getList_str().get(6));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_6, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_6, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_6, params);

                    holder.setImageLoader(R.id.sy_zm_buttom_0_lin_test_iv_7, item.getList_str().get(7), My_Application.getInstance().getOptions_5());
                    holder.setTag(R.id.sy_zm_buttom_0_lin_test_iv_7, item.getList_str().get(7));
                    holder.setOnClickListener(R.id.sy_zm_buttom_0_lin_test_iv_7, Fragment_Sy_Zm_buttom_0.this);
                    holder.setOnTouchListener(R.id.sy_zm_buttom_0_lin_test_iv_7, Fragment_Sy_Zm_buttom_0.this);
                    holder.setLayoutParams(R.id.sy_zm_buttom_0_lin_test_iv_7, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the main image flips this row's flag and rebinds the list, which shows
                // or hides the row's strip.
                holder.setOnClickListener(R.id.sy_zm_buttom_0_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list_is_zm_gc.set(position, !list_is_zm_gc.get(position));
                        notifyDataSetChanged();
                    }
                });


                // Only the last entry reacts. The user must be logged in and the event must not
                // have ended before the join dialog opens; otherwise a toast explains why.
                holder.setOnClickListener(R.id.sy_zm_buttom_0_iv_null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) v.getTag() == list_zm_gc_data.size() - 1) {
                            if (My_Application.getInstance().isLogin()) {
                                if (fragment_sy_zm_test_test.get_Time().equals("活动结束")) {
                                    Method_java.getInstance().show_toast(getActivity(), "很抱歉，当前造梦活动已经结束了，可联系示例客服查看其它造梦活动");
                                } else {
                                    show_dialog_zm_gc();
                                }
                            } else {
                                Method_java.getInstance().show_toast(context, "请先登录，在执行操作");
                            }
                        }
                    }
                });
            }
        });
    }

    public void new_ada_recomment() {
        Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada ada = new Fragment_Sy_Zm_buttom_0_Test_Zm_ReComment_Ada(getActivity(), list_zm_recomment, My_Application.getInstance().getOptions_5());
        gv.setAdapter(ada);
    }

    /**
     * Posts plid to getPlidQuery. On success it replaces the entries, appends one false flag per
     * entry, binds the nested list and only then starts the recommendation request.
     */
    private void get_okhttp_zm_gc() {
        String wg_url = My_Application.getInstance().getWg_url();
        API_Nature.getInstance().getClass();
        OkHttpUtils.post().url(wg_url + "getPlidQuery")
                .addParams("plid", plid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Method_java.getInstance().show_toast(getActivity(), "");
            }


            @Override
            public void onResponse(String response, int id) {
                list_zm_gc_data = get_json(response);
                // Flags are appended, not reset, so the flag list holds at least one flag for each
                // entry bound below.
                for (int i = 0; i < list_zm_gc_data.size(); i++) {
                    list_is_zm_gc.add(false);
                }
                new_ada_zm_gc();
                get_okhttp_zm_Recommend();
            }
        });

    }

    /**
     * The positive button has no listener and only closes the dialog; confirming is on the
     * negative button, which opens the join activity with the zm_join marker and the current plid.
     */
    private void show_dialog_zm_gc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("参与造梦计划");
        builder.setMessage("您是否确认参与该造梦计划？");
        builder.setPositiveButton("点错了", null);
        builder.setNegativeButton("确认参加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), Fb_zm_Test_Activity.class)
                        .putExtra("zm_join", "zm_join")
                        .putExtra("plid", plid)
                );
            }
        });
        builder.show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: arguments and views must exist before add_footer, and the footers before
        // any request, since every callback writes into those views.
        View parper = parper(inflater, container);
        get_data();
        find(parper);
        add_footer();
        set_data();
        get_okhttp_zm_gc();
        // When logged out no liked-product request is made, so the flag is set here and the
        // product response builds the adapter by itself.
        if (My_Application.getInstance().isLogin()) {
            get_okhttp_zan_query();
        } else {
            is_success = true;
        }
        return parper;
    }

    /**
     * Every key listed below must be present. One missing key ends the parse, and the method
     * returns an empty list instead of a partial list. The "class" key is stored as class_.
     */
    private List<Fragment_SY_Test_Item_Nature> get_json(String response) {
        // If the "list" key is missing, the catch below turns this null into an empty list.
        List<Fragment_SY_Test_Item_Nature> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must carry both listuser and listimg arrays, even when they are
                // empty.
                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("listuser");
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<User_Nature> list_user = new ArrayList<>();
                List<String> list_str = new ArrayList<>();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    // The first two User_Nature arguments are passed as null; the next eight come
                    // from the listuser element.
                    list_user.add(new User_Nature(null, null,
                            jsonArray1.getJSONObject(j).getString("url"),
                            jsonArray1.getJSONObject(j).getString("signature"),
                            jsonArray1.getJSONObject(j).getString("grade"),
                            jsonArray1.getJSONObject(j).getString("attentionnum"),
                            jsonArray1.getJSONObject(j).getString("fansnum"),
                            jsonArray1.getJSONObject(j).getString("lovenum"),
                            jsonArray1.getJSONObject(j).getString("state"),
                            jsonArray1.getJSONObject(j).getString("currency")));
                }
                for (int j = 0; j < jsonArray2.length(); j++) {
                    list_str.add(jsonArray2.getJSONObject(j).getString("url"));
                }
                list.add(new Fragment_SY_Test_Item_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("isrecommend"),
                        jsonArray.getJSONObject(i).getString("contents"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("proname"),
                        jsonArray.getJSONObject(i).getString("class"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("story"),
                        jsonArray.getJSONObject(i).getString("adid"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("plid"),
                        jsonArray.getJSONObject(i).getString("proid"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        jsonArray.getJSONObject(i).getString("want"),
                        jsonArray.getJSONObject(i).getString("end"),
                        jsonArray.getJSONObject(i).getString("subid"),
                        list_user, list_str

                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Posts plid to queryProductById. On failure it shows a toast and the error text in the
     * progress layout, and the outer adapter is not built. On success it parses the rows, reports
     * the count and joins with the liked-product request.
     */
    private void set_data() {
        String wg_url = My_Application.getInstance().getWg_url();
        API_Nature.getInstance().getClass();
        OkHttpUtils.post().url(wg_url + "queryProductById")
                .addParams("plid", plid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                progressLayout.showErrorText("连接失败");
            }


            @Override
            public void onResponse(String response, int id) {
                list_sy_nature = get_json(response);
                if (fm_hd != null) {
                    // Reports the count minus one as a string, e.g. 4 products give "3" and an
                    // empty or failed parse gives "-1".
                    fm_hd.fm_hd("" + (list_sy_nature.size() - 1));
                }
                // The first of the two joined callbacks only sets the flag; the second builds the
                // adapter, wires get_interface and shows the content.
                if (is_success == true) {
                    new_ada();
                    get_interface();
                    progressLayout.showContent();
                } else {
                    is_success = true;
                }

            }
        });
    }

    /**
     * Inflates the pull-to-refresh layout with no parent; the returned view becomes this
     * fragment's root.
     */
    private View parper(LayoutInflater inflater, ViewGroup container) {
        View inflate = View.inflate(getActivity(), R.layout.activity_pulltorefresh, null);
        return inflate;
    }

    /**
     * The host activity must be a Fragment_SY_ZM_Test (its only host), since it is cast here. The progress
     * view stays up until an adapter is set.
     */
    public void find(View parper) {
        fragment_sy_zm_test_test = (Fragment_SY_ZM_Test) getActivity();
        lv = parper.findViewById(R.id.my_pulltorefresh);
        progressLayout = parper.findViewById(R.id.my_progress);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Starts at full size; the host's height callback wired in get_interface later sets a
        // fixed height.
        lv.setLayoutParams(layoutParams);

        TextView tv = new TextView(getActivity());
        tv.setText("暂无数据");
        // This text view is shown while the outer adapter has no rows.
        lv.setEmptyView(tv);
        lv.setDividerDrawable(Method_java.getInstance().set_drawable(getActivity(), R.drawable.my_black));
        // Refresh is only triggered by pulling down from the top.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Lets the parent intercept again, undoing the requests made by onTouch and the
                // adapter's JH_HD.
                lv.getParent().requestDisallowInterceptTouchEvent(false);
                // The message that ends the refresh animation is sent only when a jh_hd listener
                // has been set.
                if (jh_hd != null) {
                    jh_hd.HD();
                    handler.sendEmptyMessage(0);
                }
            }
        });
        progressLayout.showProgress();
    }

    /**
     * Builds the outer adapter from the product rows and the liked ids and hides the progress
     * view; callers then run get_interface, which needs this adapter.
     */
    public void new_ada() {
        arrayadapter = new Fragment_Sy_Zm_buttom_0_Test_Test_Ada(getActivity(), list_sy_nature, My_Application.getInstance().getOptions_5(), list_str);
        lv.setAdapter(arrayadapter);
        progressLayout.showContent();
    }

    /**
     * Thumbnail views carry their image URL as a String tag, set while the entry rows are bound;
     * the popup shows that URL.
     */
    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        Method_java.getInstance().show_PopupWindow(url, getActivity(), R.layout.activity_pulltorefresh);
    }

    /**
     * Writes the static field, so the listener applies to every instance of this fragment.
     */
    public void setJh_hd(JH_HD jh_hd) {
        Fragment_Sy_Zm_buttom_0.jh_hd = jh_hd;
    }

    public void setFm_hd(Fm_HD fm_hd) {
        Fragment_Sy_Zm_buttom_0.fm_hd = fm_hd;
    }

    /**
     * On down and move it asks the outer list's parent not to intercept, so the gesture stays with
     * the touched thumbnail. Returning false lets the click listener still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lv.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                lv.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return false;
    }

    /**
     * Posts the uid of the first logged-in user, so the user list must be non-empty. Both outcomes
     * join through is_success: an error still builds the adapter with no liked ids, and a parse
     * error keeps the ids read so far.
     */
    private void get_okhttp_zan_query() {
        String wg_url = My_Application.getInstance().getWg_url();
        API_Nature.getInstance().getClass();
        OkHttpUtils.post().url(wg_url + "IncensesUidSelectPrdouct")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (is_success == true) {
                    new_ada();
                    get_interface();
                    progressLayout.showContent();
                } else {
                    is_success = true;
                }
            }


            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only proid is kept; the outer adapter compares product rows against
                        // these ids.
                        list_str.add(jsonArray.getJSONObject(i).getString("proid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (is_success == true) {
                    new_ada();
                    get_interface();
                    progressLayout.showContent();
                } else {
                    is_success = true;
                }
            }
        });
    }

}
