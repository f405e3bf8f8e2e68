/*
 * Fetches data from several server endpoints, parses the JSON replies into the fragment's lists,
 * and shows them in a four-column RecyclerView once three request branches have each reported
 * back. onCreateView inflates the layout, sends every request through start_okhttp and installs
 * lv_item_h, which counts the reports in success. The zm branch reads queryboutiqueproduct and
 * then sends one queryProductById request per entry. The type branch reads qtQueryType. The jh
 * branch reads queryboutique, and when a user is logged in it first runs an IncensesUidSelect
 * query that fills list_gid. When success reaches three, new_ada rewrites list_item_type into a
 * fixed row order and passes all lists to the adapter.
 */
package com.example.administrator.Fm_Sy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_Sy.Fragment_SY_Test_Test_Ada;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.Nature.Nature_JH.Sy_Jh_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_SY_Test_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_Sy_Test_Welfare_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_SY_Test_Test extends Fragment {
    private RecyclerView sy_test_test_recy;
    private SmartRefreshLayout sy_test_test_smrefresh;
    private TextView sy_test_test_lin_top_tv_add;
    private EditText sy_test_test_lin_top_et_sousuo;
    private ImageView sy_test_test_lin_top_tv_fenxiang;
    private LinearLayout sy_test_test_lin_top_tv_classification;
    private LinearLayout sy_test_lin_top;
    /**
     * Holds one tag per adapter row. The parsers append tags as data arrives, and update_list
     * later keeps only the number of zm_data and jh_data tags before writing the final order.
     */
    private List<String> list_item_type = new ArrayList<>();
    private List<Fragment_Sy_Test_Welfare_Nature> list_banner_type = new ArrayList<>();
    private List<Fragment_Sy_Test_Welfare_Nature> list_banner_jh = new ArrayList<>();
    private List<Parameter_Two_Nature> list_vp_0 = new ArrayList<>();
    private List<String> list_gid = new ArrayList<>();
    private List<Integer> list_navigation = new ArrayList<>();
    /**
     * Holds entries parsed from queryboutiqueproduct, in reply order. Each entry's plid drives one
     * queryProductById request, and its proname is used to match the answers.
     */
    private List<Fragment_SY_Test_Nature> list_zm_data = new ArrayList<>();
    /**
     * Holds the queryProductById answers in arrival order, which can differ from list_zm_data
     * order. Failed or unparsable answers are stored as null.
     */
    private List<List<Fragment_SY_Test_Item_Nature>> list_zm_item_data = new ArrayList<>();
    /**
     * Holds the answers reordered so index i belongs to list_zm_data entry i. This is the list
     * handed to the adapter.
     */
    private List<List<Fragment_SY_Test_Item_Nature>> list_zm_item_data_new = new ArrayList<>();
    private List<Sy_Jh_Nature> list_gv_1 = new ArrayList<>();
    private List<JH_Vp_Fm_2_1_Test_Nature> list_gv_3 = new ArrayList<>();
    private Lv_Item_h lv_item_h;
    /**
     * Counts queryProductById answers, not indexes. The local variable of the same name inside the
     * merge loop is separate.
     */
    private int key = 0;
    /**
     * Sent as the currPage parameter of queryboutique. Nothing in this class changes it, so it is
     * always sent as 0.
     */
    private int currPage = 0;
    /**
     * Receives the "goods" value when queryboutique returns one. It is stored but not read in this
     * class.
     */
    private String state = "";
    /**
     * Counts branch reports made through lv_item_h. The adapter is built only when this reaches
     * exactly three.
     */
    private int success = 0;
    /**
     * Inflates with attachToRoot false, because onCreateView returns the view and the fragment
     * framework attaches it to the container itself.
     */
    private View parper(LayoutInflater inflater, ViewGroup container) {
        final View paper = inflater.inflate(R.layout.fragment_sy_test_test, container, false);
        return paper;
    }

    private void initView(View paper) {
        sy_test_test_recy = (RecyclerView) paper.findViewById(R.id.sy_test_test_recy);
        sy_test_test_smrefresh = (SmartRefreshLayout) paper.findViewById(R.id.sy_test_test_smrefresh);
        sy_test_test_lin_top_tv_add = (TextView) paper.findViewById(R.id.sy_test_test_lin_top_tv_add);
        sy_test_test_lin_top_et_sousuo = (EditText) paper.findViewById(R.id.sy_test_test_lin_top_et_sousuo);
        sy_test_test_lin_top_tv_fenxiang = (ImageView) paper.findViewById(R.id.sy_test_test_lin_top_tv_fenxiang);
        sy_test_test_lin_top_tv_classification = (LinearLayout) paper.findViewById(R.id.sy_test_test_lin_top_tv_classification);
        sy_test_lin_top = (LinearLayout) paper.findViewById(R.id.sy_test_lin_top);

        // Eight drawables are added, which matches the eight "navigation" tags that update_list
        // writes.
        list_navigation.add(R.drawable.test_zm_gv_0);
        list_navigation.add(R.drawable.test_jh_gv_0);
        list_navigation.add(R.drawable.test_jm_gv_0);
        list_navigation.add(R.drawable.test_fx_gv_0);
        list_navigation.add(R.drawable.test_gy_gv_0);
        list_navigation.add(R.drawable.test_xz_gv_0);
        list_navigation.add(R.drawable.test_zmlc_gv_0);
        list_navigation.add(R.drawable.test_fb_gv_0);

        // The grid is four spans wide, so a span size of 4 fills a row, 2 fills half a row and 1
        // fills a quarter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span width depends on the adapter's view type for the position. Types 7 and
                // 9 take half a row, type 3 takes a quarter, and every other type takes the full
                // row.
                switch (sy_test_test_recy.getAdapter().getItemViewType(position)) {
                    case 7:
                        return 2;
                    case 3:
                        return 1;
                    case 9:
                        return 2;
                    default:
                        return 4;
                }

            }
        });
        sy_test_test_recy.setLayoutManager(gridLayoutManager);
    }

    private void add_data() {
    }

    /**
     * Installs the counter that all three branches report to. Each branch calls lv_item_h
     * directly, so the counter must be set before any response is handled.
     */
    private void get_interface() {
        setLv_item_h(new Lv_Item_h() {
            @Override
            public void lv_item_h(int data) {
                // A branch whose request fails in onError never reports, so success stays below
                // three and no adapter is set.
                success++;
                // the adapter is built once all three data requests have reported back
                if (success == 3) {
                    new_ada();
                }
                Log.e("TAG", success + "");
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order: views are looked up before requests are sent, and the
        // requests are sent before the counter is installed.
        View paper = parper(inflater, container);
        initView(paper);
        add_data();
        start_okhttp();
        get_interface();
        return paper;
    }

    /**
     * Starts the three branches. When a user is logged in, the jh branch waits for
     * get_okhttp_query_zan, which then sends get_okhttp_jh_data itself.
     */
    private void start_okhttp() {
        if (My_Application.getInstance().isLogin()) {
            get_okhttp_query_zan();
        } else {
            get_okhttp_jh_data();
        }
        get_okhttp_Type();
        get_okhttp_zm_data();
    }

    /**
     * Only a successful reply moves the zm branch forward. onError shows a toast and sends no
     * report.
     */
    private void get_okhttp_zm_data() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryboutiqueproduct")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parse must fill list_zm_data first, because get_okhttp_zm_item_data
                        // reads its size and plids to decide which requests to send.
                        get_json_zm_data(response);
                        get_okhttp_zm_item_data();
                    }
                });
    }

    /**
     * Sends one queryProductById request per list_zm_data entry and reports to lv_item_h once all
     * of them have answered.
     */
    private void get_okhttp_zm_item_data() {
        if (list_zm_data.isEmpty()) {
            lv_item_h.lv_item_h(1);
        }
        for (int i = 0; i < list_zm_data.size(); i++) {
            // Each request carries one entry's plid. Answers can arrive in any order, and each is
            // appended to list_zm_item_data as it comes.
            OkHttpUtils
                    .post()
                    .url(My_Application.getInstance().getWg_url() + "queryProductById")
                    .addParams("plid", list_zm_data.get(i).getPlid())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is passed on as an empty reply. Parsing "" throws,
                            // so get_json_zm_item_data returns null, that null is stored and
                            // counted, and the merge skips it.
                            onResponse("", id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            list_zm_item_data.add(get_json_zm_item_data(response));
                            // Each answer, failed or not, advances key. It counts answers against
                            // list_zm_data.size(), and the merge below runs once, on the answer
                            // that makes the two equal.
                            key++;
                            if (key == list_zm_data.size()) {
                                // Merge example: list_zm_data pronames are [A, B], and the answers
                                // arrive as [B-list, A-list]. For i=0, A matches j=1; for i=1, B
                                // matches j=0. list_zm_item_data_new becomes [A-list, B-list].
                                for (int i = 0; i < list_zm_data.size(); i++) {
                                    boolean found = false;
                                    for (int j = 0; j < list_zm_item_data.size(); j++) {
                                        // This local key is an item index, separate from the
                                        // response counter field. It is 0 normally and 1 when the
                                        // first item's class is "0" and a second item exists, so
                                        // the name is then read from the second item.
                                        if (list_zm_item_data.get(j) == null || list_zm_item_data.get(j).isEmpty()) {
                                            continue;
                                        }
                                        int key = 0;
                                        // Example: if an answer's items have classes "0" then "1",
                                        // the name is read from the second item. If the answer has
                                        // only that one "0" item, it is read from the first.
                                        if (list_zm_item_data.get(j).get(0).getClass_().equals("0") && list_zm_item_data.get(j).size() > 1) {
                                            key = 1;
                                        }
                                        // The first matching list wins and the inner loop stops. A
                                        // list_zm_data entry with no matching list gets an empty
                                        // one, so list_zm_item_data_new stays as long as
                                        // list_zm_data.
                                        if (list_zm_data.get(i).getProname().equals(list_zm_item_data.get(j).get(key).getProname())) {
                                            list_zm_item_data_new.add(list_zm_item_data.get(j));
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        list_zm_item_data_new.add(new ArrayList<Fragment_SY_Test_Item_Nature>());
                                    }
                                }
                                // Reports this branch to the counter once, after the merge. With
                                // an empty list_zm_data no request is sent, and the report is made
                                // before the loop instead.
                                lv_item_h.lv_item_h(1);
                            }
                        }
                    });
        }
    }

    /**
     * Parses one queryProductById reply from its "list" array. Each element's listuser and listimg
     * arrays become a user list and an image-URL list inside a Fragment_SY_Test_Item_Nature.
     */
    private List<Fragment_SY_Test_Item_Nature> get_json_zm_item_data(String response) {
        List<Fragment_SY_Test_Item_Nature> list = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray listuser = jsonArray.getJSONObject(i).getJSONArray("listuser");
                JSONArray listimg = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<User_Nature> list_u = new ArrayList<>();
                List<String> list_img = new ArrayList<>();
                for (int j = 0; j < listuser.length(); j++) {
                    // The first two User_Nature arguments are passed as null. The rest are read by
                    // key from each listuser object.
                    list_u.add(new User_Nature(null, null, listuser.getJSONObject(j).getString("url"), listuser.getJSONObject(j).getString("signature"), listuser.getJSONObject(j).getString("grade"), listuser.getJSONObject(j).getString("attentionnum"), listuser.getJSONObject(j).getString("fansnum"), listuser.getJSONObject(j).getString("lovenum"), listuser.getJSONObject(j).getString("state"), listuser.getJSONObject(j).getString("currency")));
                }
                for (int a = 0; a < listimg.length(); a++) {
                    list_img.add(listimg.getJSONObject(a).getString("url"));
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
                        list_u,
                        list_img
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any missing key or malformed JSON discards the whole partial list and returns null,
            // so the caller stores null rather than a half-built list.
            list = null;
        }
        return list;
    }

    /**
     * Appends one entry and one "zm_data" tag for each listg element, reading image URLs from the
     * "urls" key.
     */
    private void get_json_zm_data(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("listg");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray listimg = jsonArray.getJSONObject(i).getJSONArray("listimg");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < listimg.length(); j++) {
                    list.add(listimg.getJSONObject(j).getString("urls"));
                }
                list_zm_data.add(new Fragment_SY_Test_Nature(
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("isrecommend"),
                        jsonArray.getJSONObject(i).getString("contents"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("uname"),
                        jsonArray.getJSONObject(i).getString("proname"),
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
                        jsonArray.getJSONObject(i).getString("subid_name"),
                        list

                ));
                list_item_type.add("zm_data");
            }
            // Added only when the whole array parsed. If parsing fails, the entries already added
            // stay in the list and this tag is left out.
            list_item_type.add("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the entries tied to the first user in getList_user() and stores their gid values in
     * list_gid.
     */
    private void get_okhttp_query_zan() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The jh branch still runs when this query fails, so a failure here does
                        // not stop the adapter from being built.
                        get_okhttp_jh_data();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                            }
                            // The jh_data request is chained here, after list_gid is filled. A
                            // parse error above sends it from the catch instead.
                            get_okhttp_jh_data();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            get_okhttp_jh_data();
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one is a GET. On failure it only shows a toast and never
     * reports.
     */
    private void get_okhttp_Type() {
        OkHttpUtils
                .get()
                .url(My_Application.getInstance().getWg_url() + "qtQueryType")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing happens before the report, so the banner and category lists are
                        // filled before the count can reach three.
                        get_json_type(response);
                        lv_item_h.lv_item_h(1);
                    }
                });
    }

    /**
     * Requests a page of entries, using currPage as the page parameter.
     */
    private void get_okhttp_jh_data() {
        OkHttpUtils
                .post()
                .url(My_Application.getInstance().getWg_url() + "queryboutique")
                .addParams("currPage", currPage + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // a "goods" field means there is nothing more to load; otherwise the list is parsed
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when "goods" is absent, so the list is parsed
                            // inside the catch. Both branches report to lv_item_h, so an
                            // answer carrying "goods" also counts towards the three.
                            state = jsonObject.getString("goods");
                            Toast.makeText(getActivity(), "数据已加载到最新", Toast.LENGTH_SHORT).show();
                            lv_item_h.lv_item_h(1);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            get_json_jh_data(response);
                            lv_item_h.lv_item_h(1);
                        }
                        Log.e("TAG", success + "*****");
                    }
                });
    }

    /**
     * Builds one JH_Vp_Fm_2_1_Test_Nature per listg element, with null as the last argument, and
     * one "jh_data" tag for each.
     */
    private void get_json_jh_data(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("listg");
            for (int i = 0; i < jsonArray.length(); i++) {
                list_gv_3.add(new JH_Vp_Fm_2_1_Test_Nature(
                        jsonArray.getJSONObject(i).getString("gid"),
                        jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("uid"),
                        jsonArray.getJSONObject(i).getString("gname"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"),
                        jsonArray.getJSONObject(i).getString("remark"),
                        jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("neworold"),
                        jsonArray.getJSONObject(i).getString("pubtime"),
                        jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("praise"),
                        null
                ));
                list_item_type.add("jh_data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads four arrays in order: listh.listhl into list_banner_type, listf.listfk into list_gv_1,
     * listf.listfl into list_banner_jh, and listh.listhk into list_vp_0. An exception stops the
     * rest, but lists filled before it keep their entries.
     */
    private void get_json_type(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            JSONObject listh = jsonObject.getJSONObject("listh");
            JSONArray listhl = listh.getJSONArray("listhl");
            for (int i = 0; i < listhl.length(); i++) {
                list_banner_type.add(new Fragment_Sy_Test_Welfare_Nature(
                                listhl.getJSONObject(i).getString("url"),
                                listhl.getJSONObject(i).getString("tpid"),
                                listhl.getJSONObject(i).getString("urljs"),
                                listhl.getJSONObject(i).getString("tpname")
                        )
                );
            }

            JSONObject listf = jsonObject.getJSONObject("listf");
            JSONArray listfk = listf.getJSONArray("listfk");
            for (int i = 0; i < listfk.length(); i++) {
                // The url holds a drawable resource id as a decimal string, chosen by position.
                // For example, i=2 gives jh_gv_1. The fifth and later elements keep "".
                String url = "";
                if (i == 0) {
                    url = R.drawable.jh_gv + "";
                } else if (i == 1) {
                    url = R.drawable.jh_gv_0 + "";
                } else if (i == 2) {
                    url = R.drawable.jh_gv_1 + "";
                } else if (i == 3) {
                    url = R.drawable.jh_gv_2 + "";
                }
                list_gv_1.add(new Sy_Jh_Nature(
                        url,
                        "数量:" + listfk.getJSONObject(i).getString("count"),
                        listfk.getJSONObject(i).getString("tpname"),
                        listfk.getJSONObject(i).getString("tpid"),
                        listfk.getJSONObject(i).getString("urljs")
                ));
                // This tag, and the "banner_type_jh" tag added below, are dropped by update_list,
                // which writes its own "banner_type_jh" and four "jh_type" rows instead.
                list_item_type.add("jh_class_type");
            }

            JSONArray listfl = listf.getJSONArray("listfl");
            for (int i = 0; i < listfl.length(); i++) {
                list_banner_jh.add(new Fragment_Sy_Test_Welfare_Nature(
                        listfl.getJSONObject(i).getString("url"),
                        listfl.getJSONObject(i).getString("tpid"),
                        listfl.getJSONObject(i).getString("urljs"),
                        listfl.getJSONObject(i).getString("tpname")
                ));
            }
            list_item_type.add("banner_type_jh");

            JSONArray listhk = listh.getJSONArray("listhk");
            for (int i = 0; i < listhk.length(); i++) {
                list_vp_0.add(new Parameter_Two_Nature(
                        listhk.getJSONObject(i).getString("urljs"),
                        listhk.getJSONObject(i).getString("tpname")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the third report arrives. update_list must come first, because the adapter
     * receives list_item_type and should see it in its final order.
     */
    private void new_ada() {
        update_list();
        Fragment_SY_Test_Test_Ada fragment_sy_test_test_ada = new Fragment_SY_Test_Test_Ada(list_item_type
                , getActivity()
                , list_banner_type
                , list_banner_jh
                , list_vp_0
                , list_gid
                , list_navigation
                , list_zm_data
                , list_zm_item_data_new
                , list_gv_1
                , list_gv_3
        );
        sy_test_test_recy.setAdapter(fragment_sy_test_test_ada);
    }

    /**
     * Counts the zm_data and jh_data tags, then rewrites the list in a fixed order. Example: with
     * 2 zm and 3 jh tags, there are 13 fixed rows, then 2 zm rows, then 7 fixed rows, then 3 jh
     * rows, giving 25 in all.
     */
    private void update_list() {
        List<String> list_zm = new ArrayList<>();
        List<String> list_jh = new ArrayList<>();
        for (int i = 0; i < list_item_type.size(); i++) {
            if (list_item_type.get(i).equals("zm_data")) {
                list_zm.add(list_item_type.get(i));
            } else if (list_item_type.get(i).equals("jh_data")) {
                list_jh.add(list_item_type.get(i));
            }
        }
        // Clearing drops every other parser tag, such as "img", "jh_class_type" and
        // "banner_type_jh", so only the counts collected above carry over.
        list_item_type.clear();
        list_item_type.add("banner_type");
        list_item_type.add("img");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("navigation");
        list_item_type.add("tv");
        list_item_type.add("center_type");
        list_item_type.add("img");
        for (int i = 0; i < list_zm.size(); i++) {
            list_item_type.add(list_zm.get(i));
        }
        list_item_type.add("img");
        list_item_type.add("banner_type_jh");
        list_item_type.add("jh_type");
        list_item_type.add("jh_type");
        list_item_type.add("jh_type");
        list_item_type.add("jh_type");
        list_item_type.add("tv");
        for (int i = 0; i < list_jh.size(); i++) {
            list_item_type.add(list_jh.get(i));
        }
    }

    /**
     * Reads the search field after trimming, so input made only of whitespace counts as empty.
     */
    private void submit() {
        // validate
        String sousuo = sy_test_test_lin_top_et_sousuo.getText().toString().trim();
        if (TextUtils.isEmpty(sousuo)) {
            // With an empty query it shows a toast and returns. A non-empty query does nothing
            // further here.
            Toast.makeText(getContext(), "请输入要搜索的商品名称", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Replaces the report callback. Any report made after this goes to the new one, and success is
     * not reset.
     */
    public void setLv_item_h(Lv_Item_h lv_item_h) {
        this.lv_item_h = lv_item_h;
    }
}
