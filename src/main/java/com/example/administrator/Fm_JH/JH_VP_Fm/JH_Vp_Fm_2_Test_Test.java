/*
 * Shows a paged goods list in a RecyclerView: six fixed header rows (banner, three text rows, a
 * line, a grid) followed by one row per goods item. Each load is a form POST to the base URL from
 * My_Application plus the endpoint name held in url. interface_data starts every load; when logged
 * in it first fetches the user's gid list and then the goods page, otherwise it requests goods
 * directly. The response is parsed into list_nature and list_item_type, and the adapter is then
 * built or refreshed. Adapter callbacks for the ranking tab, the category panel and category
 * clicks, plus refresh and load-more, rewrite cid, url and key before calling interface_data
 * again.
 */
package com.example.administrator.Fm_JH.JH_VP_Fm;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Ada_Sy.Ada_JH.JH_Vp_Fm_2_Test_Test_Ada;
import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Interface_Type;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.My_Method.PopUtils;
import com.example.administrator.Nature.JM_Type_Item_Nature;
import com.example.administrator.Nature.JM_Type_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.Nature.User_Nature;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JH_Vp_Fm_2_Test_Test extends Fragment
{
    private RecyclerView recyclerView;
    private JH_Vp_Fm_2_Test_Test_Ada arrayadapter;

    /**
     * One view-type tag per adapter row: the six header tags, then one "data" tag for each goods
     * item, so this list's size always equals list_nature's size plus six.
     */
    private List<String> list_item_type = new ArrayList<>();
    /**
     * Banner image sources; init adds a single drawable URI.
     */
    private List<String> list_bunner = new ArrayList<>();
    /**
     * Element 0 holds the ranking tab as the string "0" or "1"; "0" picks the new-goods endpoints
     * and anything else the praise endpoints.
     */
    List<String> list_select = new ArrayList<>();
    /**
     * One-element list; every write goes through set(0, ...), and init seeds it with "全部分类" to
     * match the starting cid.
     */
    List<String> list_type_class = new ArrayList<>();                 //显示对应的分类名字（同城交换，全部分类，或其他分类）
    /**
     * Goods parsed from each response, appended page after page and cleared when key is 1.
     */
    private List<JH_Vp_Fm_2_1_Test_Nature> list_nature = new ArrayList<>();
    /**
     * gids returned by IncensesUidSelect for the logged-in user; refilled before each goods
     * request only on the logged-in path.
     */
    private List<String> list_gid = new ArrayList<>();
    //---------*请求时的参数*--------------------------------------------------------
    String cid = "876452850";
    /**
     * Endpoint name appended to the base URL; onResponse also checks it to decide which JSON array
     * holds the goods.
     */
    String url = "queryGoodsListNew";
    /**
     * On a failed request this is decremented when above 1, so the next load-more asks for the
     * same page again.
     */
    int key = 1;                                                   //请求的页码，默认值为1
    private int select = 0;

    //---------*弹出窗的*--------------------------------------------------------
    private My_Common_Ada<JM_Type_Item_Nature> my_common_ada_type_item;
    /**
     * Top-level categories from queryGoodClass, each carrying its own list of child categories.
     */
    List<JM_Type_Nature> list_type = new ArrayList<>();
    /**
     * In the adapter flow this holds either the first-level rows (two fixed entries plus each
     * category) or the children of one category, and an empty list means the panel is closed. The
     * pop-up flow reassigns it to a category's own child list.
     */
    List<JM_Type_Item_Nature> list_type_item = new ArrayList<>();
    /**
     * Highlight flags for the pop-up's first-level rows, one per row, so the size is
     * list_type.size() + 2.
     */
    List<Boolean> list_is = new ArrayList<>();

    /**
     * Both ids are stored as strings; "0" in slot 1 means no second-level category is chosen.
     */
    private List<String> list_select_type = new ArrayList<>();        //[0] 当前一级分类号，[1] 当前二级分类号
    /**
     * Written back into slot 0 when the panel is closed without picking a child, so a category
     * that was only expanded does not stay selected.
     */
    private String select_type_old = "";                    //上次选定的一级分类号

    //---------*刷新*--------------------------------------------------------
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shown when a request starts and dismissed in the callbacks.
     */
    ProgressDialog progressDialog;
    private ImageView wg_progress_iv;

    //点击使某项变色
    final void ergodic_list(int n)
    {
        for (int i = 0; i < list_is.size(); i++)
        {
            if (i == n)
                list_is.set(i, true);
            else
                list_is.set(i, false);
        }
    }

    /**
     * Attaches three callbacks to the current adapter instance, so it has to run again after
     * new_ada creates a new adapter.
     */
    private void get_interface()
    {
        arrayadapter.setInterface_type(new Interface_Type()
        {
            @Override
            public void interface_type(String name, int n, String url_)
            {
                // Stored as a string because every later check compares against "0" or "1".
                list_select.set(0, n + "");                         //记录当前排行类别值

                //---为查询到的地址赋值--------
                if (list_type_class.get(0).equals("全部分类") || list_type_class.get(0).equals("同城交换"))   //显示的文本为固有两个之一时
                    url = url_;
                else                                               //显示的是二级分类
                {
                    if (list_select.get(0).equals("0"))
                        url = "queryGoodClassBiId";
                    else if (list_select.get(0).equals("1"))
                        url = "queryGoodParise";
                }
                // Page 1 makes onResponse clear the previous goods before adding the new ones.
                key = 1;
                progressDialog.show();
                interface_data();

            }
        });

        // Toggles the category panel: a non-empty list_type_item means the panel is open, so it is
        // closed and the selection restored; otherwise the first-level rows are fetched.
        arrayadapter.setJh_hd(new JH_HD()
        {
            @Override
            public void HD()
            {
                progressDialog.show();
                if (list_type_item.size() > 0)
                {
                    list_type_item.clear();
                    // Reverts slot 0 to the last committed first-level id, undoing an expansion
                    // that was not followed by a child choice.
                    list_select_type.set(0, select_type_old);
                    progressDialog.dismiss();
                    arrayadapter.notifyDataSetChanged();
                }
                else
                    get_okhttp_query_type();       //更新请求分类信息
            }
        });

        // Handles a click on a panel row; n is the row position within list_type_item.
        arrayadapter.setLv_item_h(new Lv_Item_h()
        {
            @Override
            public void lv_item_h(int n)
            {
                int k;

                //列表显示的是一级分类（首项为同城交换、全部分类）
                if (list_type_item.get(0).getName().equals("同城交换") || list_type_item.get(0).getName().equals("全部分类"))
                {
                    switch (n)
                    {
                        case 0:                                                     //点击的同城交换
                            list_type_class.set(0, "同城交换");                   //显示分类名
                            cid = "971633065";                   //请求的总分类号（全部分类、同城交换）
                            key = 1;
                            // Tab "0" asks for newest goods, any other tab for the praise-ordered
                            // list.
                            url = list_select.get(0).equals("0") ? "queryGoodsListNew" : "queryGoodsListPraise";
                            list_type_item.clear();              //清掉子项列表
                            list_select_type.set(0, "971633065");
                            select_type_old = "971633065";
                            // Clears any second-level choice by storing "0".
                            list_select_type.set(1, "0");          //清掉选过的二级分类
                            interface_data();
                            break;
                        case 1:                                                  //点击的全部分类
                            list_type_class.set(0, "全部分类");
                            cid = "876452850";
                            key = 1;
                            url = list_select.get(0).equals("0") ? "queryGoodsListNew" : "queryGoodsListPraise";
                            list_type_item.clear();
                            list_select_type.set(0, "876452850");                                 //876452850为"全部分类"
                            select_type_old = "876452850";
                            list_select_type.set(1, "0");
                            interface_data();
                            break;

                        // Two fixed rows come first, so row n maps to list_type.get(n - 2); for
                        // example, a click on row 3 expands the second category.
                        default:                        //点击的是其它一级分类，展开其子类
                            list_type_item.clear();
                            // Fills the existing list in place instead of assigning a new one.
                            for (k = 0; k < list_type.get(n - 2).getList_().size(); k++)
                            {
                                list_type_item.add(
                                        new JM_Type_Item_Nature(list_type.get(n - 2).getList_().get(k).getName(), list_type.get(n - 2).getList_().get(k).getUrl(), list_type.get(n - 2).getList_().get(k).getCid()));
                            }

                            // select_type_old is left unchanged here, so closing the panel now
                            // reverts this expansion.
                            list_select_type.set(0, list_type.get(n - 2).getCid());            //点击项时赋值，以使用以上的判断
                            arrayadapter.notifyDataSetChanged();
                            break;
                    }
                }
                else //点击的是子类
                {
                    // A child row was chosen: its name and cid drive the next query. Clearing the
                    // list closes the panel, and select_type_old commits the parent that was
                    // expanded.
                    list_type_class.set(0, list_type_item.get(n).getName());
                    cid = list_type_item.get(n).getCid();
                    key = 1;
                    url = list_select.get(0).equals("0") ? "queryGoodClassBiId" : "queryGoodParise";
                    list_select_type.set(1, list_type_item.get(n).getCid());
                    list_type_item.clear();
                    select_type_old = list_select_type.get(0);
                    interface_data();
                }

            }
        });
    }

    /**
     * Picks the JSON array by k and cid: only k == 1 combined with one of the two fixed cids reads
     * "goodsNew", so a praise endpoint (k == 0) with cid 876452850 reads "goodsRm". Each item
     * becomes one nature object plus one "data" tag. Returns false on a JSON error, in which case
     * items parsed before the failure stay in both lists; otherwise returns true.
     */
    private Boolean get_json(String result, int k)
    {
        try
        {
            String lx;
            if (k == 1 && (cid.equals("876452850") || cid.equals("971633065")))
                lx = "goodsNew";
            else
                lx = "goodsRm";

            // Page 1 rebuilds the header tags; later pages append after the existing data tags.
            if (key == 1)
            {
                list_item_type.clear();
                list_item_type.add("banner");
                list_item_type.add("textview");
                list_item_type.add("textview");
                list_item_type.add("textview");
                list_item_type.add("line");
                list_item_type.add("grid");
            }
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray(lx);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                list_nature.add(new JH_Vp_Fm_2_1_Test_Nature(jsonArray.getJSONObject(i).getString("gid"), jsonArray.getJSONObject(i).getString("gcid"),
                        jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("gname"), jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("repertory"), jsonArray.getJSONObject(i).getString("remark"), jsonArray.getJSONObject(i).getString("freight"),
                        jsonArray.getJSONObject(i).getString("neworold"), jsonArray.getJSONObject(i).getString("pubtime"), jsonArray.getJSONObject(i).getString("turnover"),
                        jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("praise"), null));
                list_item_type.add("data");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //分析分类接口数据信息
    final void get_json_query_type(String result)
    {
        try
        {
            list_type.clear();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("goodClass");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONArray array_item = jsonArray.getJSONObject(i).getJSONArray("listgc");
                // This local list shadows the field of the same name, so the panel rows are not
                // touched here.
                List<JM_Type_Item_Nature> list_type_item = new ArrayList<>();

                for (int k = 0; k < array_item.length(); k++)                               //添加（设值）子类列表的值
                {
                    list_type_item.add(new JM_Type_Item_Nature(array_item.getJSONObject(k).getString("gcname"), array_item.getJSONObject(k).getString("url"),
                            array_item.getJSONObject(k).getString("gcid")));
                }
                list_type.add(new JM_Type_Nature(list_type_item, jsonArray.getJSONObject(i).getString("cname"), jsonArray.getJSONObject(i).getString("url"),
                        jsonArray.getJSONObject(i).getString("cid")));                  //设值：子类列表，类名，url，分类号
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * u is captured so onResponse can tell the praise endpoints from the others.
     */
    private void get_okhttp(final String u, Map<String, String> map)
    {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + u).params(map).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Undoes the load-more increment; page 1 is never lowered.
                if (key > 1)
                    key--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id)
            {
                int k;
                // The two praise endpoints give k = 0, every other endpoint k = 1, and get_json
                // reads this value.
                if (u.equals("queryGoodsListPraise") || u.equals("queryGoodParise"))
                    k = 0;
                else
                    k = 1;
                //若是第一页则清空，记录下商品信息
                if (key == 1) {
                    list_nature.clear();
                    arrayadapter = null; // a new adapter takes the want flags of the new rows
                }

                // After a page-1 reset the adapter is null, so a new one is created and the
                // callbacks are attached again. On later pages a successful parse only notifies
                // the existing adapter, and a failed parse leaves the view as it was.
                if (get_json(response, k) || arrayadapter == null)
                {
                    new_ada();                   //新建适配页面
                    get_interface();                //给适配器那里加入接口信息
                }

                // Both finish calls run no matter which gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Logged-in path: uses the first stored user's uid. Whether parsing succeeds or fails, the
     * goods request is sent with the same parameters. If the "list" key is missing, list_gid keeps
     * its previous contents, because the clear comes after that lookup.
     */
    private void get_okhttp_query()
    {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesUidSelect")
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                if (key > 1)
                    key--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    list_gid.clear();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        list_gid.add(jsonArray.getJSONObject(i).getString("gid"));
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("currPage", key + "");
                    map.put("cid", cid);
                    map.put("praise", "1");
                    map.put("pubtime", "1");
                    get_okhttp(url, map);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Map<String, String> map = new HashMap<>();
                    map.put("currPage", key + "");
                    map.put("cid", cid);
                    map.put("praise", "1");
                    map.put("pubtime", "1");
                    get_okhttp(url, map);
                }
            }
        });
    }

    /**
     * Builds the in-list panel: "同城交换" and "全部分类" first, then one row per category, with list_is
     * sized list_type.size() + 2. It writes to the field list_type_item, not to a local.
     */
    private void get_okhttp_query_type()
    {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass").build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id)
            {
                get_json_query_type(response);
                progressDialog.dismiss();
                list_type_item.clear();                                                       //添加一级分类列表的值
                list_is.clear();
                list_type_item.add(new JM_Type_Item_Nature("同城交换", "", "971633065"));
                list_type_item.add(new JM_Type_Item_Nature("全部分类", "", "876452850"));

                for (int i = 0; i < list_type.size(); i++)
                {
                    list_is.add(false);
                    list_type_item.add(new JM_Type_Item_Nature(list_type.get(i).getCname(), list_type.get(i).getUrl(), list_type.get(i).getCid()));
                }
                list_is.add(false);
                list_is.add(false);
                // Relies on the adapter existing; this path is reached from the adapter's JH_HD
                // callback.
                arrayadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pop-up variant: the categories come first and the two fixed entries go last, so their
     * positions are list_type.size() and list_type.size() + 1, the reverse of the in-list panel.
     */
    private void get_okhttp_query_type(final ListView lv_type, final ListView lv_item, final PopUtils.PopBuilder builder)
    {
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "queryGoodClass").build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                Toast.makeText(getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id)
            {
                get_json_query_type(response);
                progressDialog.dismiss();

                List<String> list_tv_xs = new ArrayList<>();                  //上级分类
                list_is.clear();

                for (int i = 0; i < list_type.size(); i++)
                {
                    list_tv_xs.add(list_type.get(i).getCname());
                    list_is.add(false);
                }

                list_tv_xs.add("同城交换");
                list_tv_xs.add("全部分类");
                list_is.add(false);
                list_is.add(false);

                // The second-level list first shows whatever list_type_item holds at this moment.
                new_ada_type(builder, lv_item);         //写入对应分类的二级列表

                lv_type.setAdapter(new My_Common_Ada<String>(getActivity(), list_tv_xs, R.layout.textview)
                {
                    @Override
                    public void convert(My_Common_Holder myviewhoder, String item, int position)
                    {
                        TextView textView = (TextView) myviewhoder.getview(R.id.textview_tv);
                        textView.setText(item);
                        LinearLayout linearLayout = (LinearLayout) myviewhoder.getview(R.id.textview_lin);
                        linearLayout.setTag(position);

                        // Flags are indexed by row position, which matches because list_is and
                        // list_tv_xs are filled in the same order.
                        if (list_is.get(position))
                        {
                            textView.setTextColor(Color.parseColor("#00ff00"));
                            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {
                            textView.setTextColor(Color.parseColor("#000000"));
                            linearLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        }

                        linearLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view1)
                            {
                                // The tag is the row position set in convert.
                                final int n = (int) view1.getTag();
                                // With five categories, position 5 is "同城交换" and position 6 is
                                // "全部分类".
                                if (n == (list_type.size()))
                                {
                                    list_type_class.set(0, "同城交换");                   //显示分类名
                                    cid = "971633065";                   //请求的总分类号（全部分类、同城交换）
                                    key = 1;
                                    url = list_select.get(0).equals("0") ? "queryGoodsListNew" : "queryGoodsListPraise";
                                    builder.dismiss();
                                    interface_data();
                                }
                                else if (n == (list_type.size() + 1))
                                {
                                    list_type_class.set(0, "全部分类");
                                    cid = "876452850";
                                    key = 1;
                                    url = list_select.get(0).equals("0") ? "queryGoodsListNew" : "queryGoodsListPraise";
                                    builder.dismiss();
                                    interface_data();
                                }
                                else
                                {
                                    ergodic_list(n);
                                    notifyDataSetChanged();
                                    // Points the field at the clicked category's own child list,
                                    // then builds a fresh adapter over it for the second ListView.
                                    list_type_item = list_type.get(n).getList_();
                                    new_ada_type(builder, lv_item);    //二次适配
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Uses a six-span grid: view type 2 takes 2 spans (three per row), type 3 takes 3 spans (two
     * per row), and every other type takes the full width. It seeds the header tags, both category
     * slots, tab "0" and the shown class name before the first load.
     */
    private void init(View view)
    {
        progressDialog = Method_java.getInstance().show_progress(getActivity());
        smartRefreshLayout = view.findViewById(R.id.jh_2_test_test_scr);
        recyclerView = view.findViewById(R.id.jh_2_test_test_recy);

        wg_progress_iv=view.findViewById(R.id.wg_progress_iv);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_animation);
        wg_progress_iv.startAnimation(animation);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);

        list_item_type.add("banner");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("textview");
        list_item_type.add("line");
        list_item_type.add("grid");

        // Slot 0 starts at the "全部分类" id and slot 1 at "0" (no child chosen); later code only
        // calls set on these two indexes.
        list_select_type.add("876452850");
        list_select_type.add("0");

        list_select.add("0");
        list_type_class.add("全部分类");

        list_bunner.add("drawable://" + R.drawable.jh);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                switch (recyclerView.getAdapter().getItemViewType(position))
                {
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    default:
                        return 6;
                }
            }
        });
    }

    /**
     * Every load goes through here, and each path ends in get_okhttp with the current key, cid and
     * url.
     */
    final void interface_data()
    {
        progressDialog.show();
        if (My_Application.getInstance().isLogin())
            get_okhttp_query();
        else
        {
            // Same four parameters as the logged-in path; praise and pubtime are always sent as
            // "1".
            Map<String, String> map = new HashMap<>();
            map.put("currPage", key + "");
            map.put("cid", cid);
            map.put("praise", "1");
            map.put("pubtime", "1");
            get_okhttp(url, map);
        }
    }

    private void my_refresh()
    {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Refresh restarts at page 1, so the old goods are cleared in onResponse.
                key = 1;
                interface_data();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // Incremented before the request; onError rolls it back if the page fails.
                key++;
                interface_data();
            }
        });
    }

    /**
     * Creates the adapter over the shared lists on first use or after a page-1 reset; otherwise it
     * only notifies.
     */
    private void new_ada()
    {
        if (arrayadapter == null)
        {
            arrayadapter = new JH_Vp_Fm_2_Test_Test_Ada(list_item_type, getActivity(), My_Application.getInstance().getOptions_5(), list_gid, list_bunner, list_type_class, list_select,
                    list_nature, list_type_item, list_select_type);
            recyclerView.setAdapter(arrayadapter);
        }
        else
            arrayadapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter over the current list_type_item. Clicking a child sets the shown name
     * and cid, picks the subcategory endpoint by tab, closes the pop-up and reloads from page 1.
     */
    final void new_ada_type(final PopUtils.PopBuilder builder, final ListView lv)
    {
        my_common_ada_type_item = new My_Common_Ada<JM_Type_Item_Nature>(getActivity(), list_type_item, R.layout.textview)
        {
            @Override
            public void convert(My_Common_Holder myviewhoder, JM_Type_Item_Nature item, int position)
            {
                TextView textView = (TextView) myviewhoder.getview(R.id.textview_tv);
                textView.setText(item.getName());
                LinearLayout linearLayout = (LinearLayout) myviewhoder.getview(R.id.textview_lin);
                linearLayout.setTag(position);
                linearLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        int n = (int) view.getTag();
                        list_type_class.set(0, list_type_item.get(n).getName());          //显示分类名（二级列表的名字）
                        cid = list_type_item.get(n).getCid();              //查询的分类号
                        key = 1;
                        url = list_select.get(0).equals("0") ? "queryGoodClassBiId" : "queryGoodParise";
                        builder.dismiss();
                        interface_data();
                    }
                });
            }
        };
        lv.setAdapter(my_common_ada_type_item);
    }

    /**
     * Inflated without attaching to container; the fragment framework attaches the returned view.
     */
    private View parper(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_jh_2_test_test, container, false);
    }

    /**
     * Opens a pop-up using the other_lv_two layout, as wide as the window and 70% of its height,
     * centred with zero offsets. Once it is set up, both ListViews are filled from a fresh
     * category query.
     */
    private void show_PoPupWindow()
    {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jh, null);
        new PopUtils(getActivity(), R.layout.other_lv_two, My_Application.getInstance().getWin_w(), (int) (My_Application.getInstance().getWin_h() * 0.7), contentView, Gravity.CENTER, 0, 0, new PopUtils.ClickListener()
        {
            @Override
            public void setUplistener(PopUtils.PopBuilder builder)
            {
                final ListView lv_type = (ListView) builder.getView(R.id.other_lv_type);
                final ListView lv_item = (ListView) builder.getView(R.id.other_lv_item);
                get_okhttp_query_type(lv_type, lv_item, builder);
            }
        })
        {

        };
    }

    /**
     * init must run before interface_data, because the request path uses progressDialog and
     * smartRefreshLayout, which init assigns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = parper(inflater, container);
        init(view);
        interface_data();
        my_refresh();
        return view;
    }
}
