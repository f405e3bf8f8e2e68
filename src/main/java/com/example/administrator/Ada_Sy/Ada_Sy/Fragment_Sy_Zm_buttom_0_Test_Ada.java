/*
 * Binds home-page product items into list rows: each row shows a cover image, the owner's rounded
 * avatar and name, a round label, a like count, a remark, and a strip of thumbnails that shows
 * only after the cover is tapped. Expansion state lives in list_is_0 and like state in list_zan,
 * both indexed by position. Clicks flip these flags or send a like or unlike POST, and each change
 * that lands ends in notifyDataSetChanged, so getView redraws from the flags. list_zan is filled
 * lazily, in position order, from the liked proids passed to the constructor, and touch down or
 * move on the cover or thumbnails is forwarded to an optional JH_HD callback.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页作品图片的适配器
 */

public class Fragment_Sy_Zm_buttom_0_Test_Ada extends BaseAdapter implements View.OnClickListener, View.OnTouchListener {

    private Context context;
    //首页集合
    private List<Fragment_SY_Test_Item_Nature> list_sy_nature = new ArrayList<>();
    //底部横向滚动视图的集合
    private List<HorizontalScrollView> list_lin_ = new ArrayList<>();
    //当前用户已点赞商品的proid集合
    private List<String> list_str = new ArrayList<>();
    //定义设置图片属性的对象
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(My_Application.getInstance().getWin_w() / 4 - 40, My_Application.getInstance().getWin_w() / 4 - 40);
    /**
     * The full screen width by a quarter of the width less 40, matching the thumbnail height. On a
     * 1080 px wide screen this is 1080 x 230, while each thumbnail uses params at 230 x 230 with
     * the 10 px side margins set in the constructor.
     */
    private FrameLayout.LayoutParams params_1;
    //图片显示配置
    private DisplayImageOptions options;
    private List<Boolean> list_is = new ArrayList<>();
    //圆角图片显示配置
    private DisplayImageOptions options_round;
    //底部图片容器的集合
    private List<LinearLayout> list_lin_iv = new ArrayList<>();
    //表达是否其中一个标志，下面是设置内容可见和不可见
    private List<Boolean> list_is_0 = new ArrayList<>();
    private List<Boolean> list_is_1 = new ArrayList<>();
    //触摸时的回调
    private JH_HD jh_hd;
    //表达是否已赞的集合
    private List<Boolean> list_zan = new ArrayList<>();

    /**
     * Keeps references to the caller's lists, so list_str is read as the current user's liked
     * proids. It adds one false expansion flag per item present at this point, so list_is_0 only
     * has entries for those positions.
     */
    public Fragment_Sy_Zm_buttom_0_Test_Ada(Context context, List<Fragment_SY_Test_Item_Nature> list_sy_nature, DisplayImageOptions options, List<String> list_str) {
        this.context = context;
        this.list_sy_nature = list_sy_nature;
        this.options = options;
        this.list_str = list_str;
        options_round = My_Application.getInstance().getOptions_8();
        params_1 = new FrameLayout.LayoutParams(My_Application.getInstance().getWin_w(), My_Application.getInstance().getWin_w() / 4 - 40);
        params.setMargins(10, 0, 10, 0);

        for (int i = 0; i < list_sy_nature.size(); i++) {
            list_is.add(false);
            list_is_0.add(false);
            list_is_1.add(false);
        }
    }

    //点赞请求
    private void get_okhttp_dz_add(final int position) {
        // Posts the item's proid and the uid of the first entry in the user list. Only a reply
        // whose flag is "1" changes local state.
        String url = My_Application.getInstance().getWg_url() + "IncensesproductAdd";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("proid", list_sy_nature.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request only shows a toast, so the heart and the count stay as
                        // they were.
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("flag").equals("1")) {
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                // A stored praise of "null" counts as 0, so the count goes from
                                // "null" to 1 or from "5" to 6. The like flag is set and the list
                                // redrawn, so the heart and the count change together.
                                String praise = list_sy_nature.get(position).getPraise();
                                //"null"表示还没有人点赞
                                int pr = ("null".equals(praise) ? 0 : Integer.parseInt(praise)) + 1;
                                list_sy_nature.get(position).setPraise(pr + "");
                                list_zan.set(position, true);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that isn't JSON, or that has no "flag" key, ends here and
                            // leaves the row unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //取消点赞请求
    private void get_okhttp_dz_del(final int position) {
        // Mirrors the like request against the delete endpoint, with the same parameters and the
        // same rule that only flag "1" updates state.
        String url = My_Application.getInstance().getWg_url() + "IncensesproductDel";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("proid", list_sy_nature.get(position).getProid())
                .addParams("uid", "" + My_Application.getInstance().getList_user().get(0).getUid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("flag").equals("1")) {
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                // Same "null" rule as for liking, so "5" becomes 4; the flag then
                                // goes back to false so the next tap likes again.
                                String praise = list_sy_nature.get(position).getPraise();
                                //"null"表示还没有人点赞
                                int pr = ("null".equals(praise) ? 0 : Integer.parseInt(praise)) - 1;
                                list_sy_nature.get(position).setPraise(pr + "");
                                list_zan.set(position, false);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //判断是否被赞过
    private void query_zan(int position) {
        // Appends exactly one flag per call. It appends true at the first proid match, false once
        // the last entry has been checked without a match, and false at once when the liked list
        // is empty. Callers must pass list_zan.size() so the new entry lands at that position.
        if (list_str.size() >= 1) {
            for (int i = 0; i < list_str.size(); i++) {
                if (list_sy_nature.get(position).getProid().equals(list_str.get(i))) {//判断是否点赞过
                    list_zan.add(true);//表达点过
                    break;
                }
                if (i == list_str.size() - 1) {
                    list_zan.add(false);//表达没点过
                }
            }
        } else {
            list_zan.add(false);//表达此用户没点过
        }
    }//判断点赞结束


    public int getCount() {
        return list_sy_nature.size();
    }

    public Object getItem(int i) {
        return list_sy_nature.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, but every child view is looked up again on each bind.
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_sy_zm_buttom_0, null);
        }
        ImageView sy_zm_buttom_0_iv, sy_zm_buttom_0_iv_touxiang, sy_zm_buttom_0_iv_zan;
        TextView sy_zm_buttom_0_tv_success, sy_zm_buttom_0_tv_things_name, sy_zm_buttom_0_tv_one, sy_zm_buttom_0_tv_name, sy_zm_buttom_0tv_zan,
                sy_zm_buttom_0_tv_things_name_aga;
        LinearLayout sy_zm_buttom_0_lin_test, sy_zm_buttom_0_lin_iv;
        HorizontalScrollView sy_zm_buttom_0_scr;

        sy_zm_buttom_0_iv = (ImageView) view.findViewById(R.id.sy_zm_buttom_0_iv);
        sy_zm_buttom_0_iv_touxiang = (ImageView) view.findViewById(R.id.sy_zm_buttom_0_iv_touxiang);
        sy_zm_buttom_0_iv_zan = (ImageView) view.findViewById(R.id.sy_zm_buttom_0_iv_zan);

        sy_zm_buttom_0_tv_success = (TextView) view.findViewById(R.id.sy_zm_buttom_0_tv_success);
        sy_zm_buttom_0_tv_things_name = (TextView) view.findViewById(R.id.sy_zm_buttom_0_tv_things_name);
        sy_zm_buttom_0_tv_one = (TextView) view.findViewById(R.id.sy_zm_buttom_0_tv_one);
        sy_zm_buttom_0_tv_name = (TextView) view.findViewById(R.id.sy_zm_buttom_0_tv_name);
        sy_zm_buttom_0tv_zan = (TextView) view.findViewById(R.id.sy_zm_buttom_0tv_zan);
        sy_zm_buttom_0_tv_things_name_aga = (TextView) view.findViewById(R.id.sy_zm_buttom_0_tv_things_name_aga);

        sy_zm_buttom_0_lin_test = (LinearLayout) view.findViewById(R.id.sy_zm_buttom_0_lin_test);
        sy_zm_buttom_0_lin_iv = (LinearLayout) view.findViewById(R.id.sy_zm_buttom_0_lin_iv);

        sy_zm_buttom_0_scr = (HorizontalScrollView) view.findViewById(R.id.sy_zm_buttom_0_scr);

        // The avatar comes from the first user attached to the item and uses the rounded options
        // taken from the application.
        ImageLoader.getInstance().displayImage(list_sy_nature.get(i).getUrl(), sy_zm_buttom_0_iv, options);
        ImageLoader.getInstance().displayImage(list_sy_nature.get(i).getList_user().get(0).getUrl(), sy_zm_buttom_0_iv_touxiang, options_round);

        sy_zm_buttom_0_tv_things_name.setText(list_sy_nature.get(i).getProname());
        // Class "0" shows the fixed label; any other value becomes a round label, so "2" shows as
        // 第2轮.
        if (list_sy_nature.get(i).getClass_().equals("0")) {
            sy_zm_buttom_0_tv_one.setText("造梦人");
        } else {
            sy_zm_buttom_0_tv_one.setText("第" + list_sy_nature.get(i).getClass_() + "轮");
        }
        sy_zm_buttom_0_tv_name.setText(list_sy_nature.get(i).getUname());
        // Same "null"-means-zero rule as the like requests, so a fresh item reads 0 people.
        if (list_sy_nature.get(i).getPraise().equals("null")) {
            sy_zm_buttom_0tv_zan.setText("点赞人数:0人");
        } else {
            sy_zm_buttom_0tv_zan.setText("点赞人数:" + list_sy_nature.get(i).getPraise() + "人");
        }

        sy_zm_buttom_0_tv_things_name_aga.setText(list_sy_nature.get(i).getRemark());

        // Both tags carry the position as an Integer, which onClick casts back. Thumbnails carry
        // their URL string instead, which routes their clicks to the default branch.
        sy_zm_buttom_0_iv.setTag(i);
        sy_zm_buttom_0_lin_iv.setTag(i);

        // A recycled row brings back the same view objects, so the contains checks keep each one
        // in the list only once.
        if (!list_lin_.contains(sy_zm_buttom_0_scr)) {
            list_lin_.add(sy_zm_buttom_0_scr);
        }
        if (!list_lin_iv.contains(sy_zm_buttom_0_lin_test)) {
            list_lin_iv.add(sy_zm_buttom_0_lin_test);
        }

        sy_zm_buttom_0_lin_test.setLayoutParams(params_1);
        // The expansion flag decides whether the thumbnail scroll view is shown. The strip is
        // cleared before refilling so a recycled row does not keep another item's images.
        if (!list_is_0.get(i)) {
            sy_zm_buttom_0_scr.setVisibility(View.GONE);
            sy_zm_buttom_0_lin_test.removeAllViews();
        } else {
            sy_zm_buttom_0_scr.setVisibility(View.VISIBLE);
            sy_zm_buttom_0_lin_test.removeAllViews();
            for (int i_test = 0; i_test < list_sy_nature.get(i).getList_str().size(); i_test++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(list_sy_nature.get(i).getList_str().get(i_test), imageView, options);
                imageView.setTag(list_sy_nature.get(i).getList_str().get(i_test));
                imageView.setOnClickListener(this);
                imageView.setOnTouchListener(this);
                sy_zm_buttom_0_lin_test.addView(imageView);
            }
        }

        // Each position's flag is worked out once, in position order, so list_zan stays indexed by
        // position and a rebind keeps a toggled like.
        while (list_zan.size() <= i) query_zan(list_zan.size());//判断是否点过赞

        // The loop above guarantees an entry at i. For example, first binding position 3 with an
        // empty list_zan calls query_zan for 0, 1, 2 and 3 in turn.
        if (list_zan.get(i)) {//点过则为真
            sy_zm_buttom_0_iv_zan.setImageResource(R.drawable.like_true);
        } else {
            sy_zm_buttom_0_iv_zan.setImageResource(R.drawable.like_false);
        }

        // The strip is rebuilt here for every row, whatever the flag; the visibility set above
        // decides whether it is seen.
        sy_zm_buttom_0_lin_test.removeAllViews();
        for (int i_test = 0; i_test < list_sy_nature.get(i).getList_str().size(); i_test++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(list_sy_nature.get(i).getList_str().get(i_test), imageView, options);
            imageView.setTag(list_sy_nature.get(i).getList_str().get(i_test));
            imageView.setOnClickListener(this);
            imageView.setOnTouchListener(this);
            sy_zm_buttom_0_lin_test.addView(imageView);
        }

        // The cover gets both listeners, so a tap toggles expansion and a touch also reaches
        // jh_hd. The like area only takes clicks.
        sy_zm_buttom_0_iv.setOnClickListener(this);
        sy_zm_buttom_0_iv.setOnTouchListener(this);
        sy_zm_buttom_0_lin_iv.setOnClickListener(this);
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sy_zm_buttom_0_iv://点击里面的数据
                // Flipping the flag and redrawing makes getView show or hide this row's thumbnail
                // strip.
                int position = (int) view.getTag();
                if (!list_is_0.get(position)) {
                    list_is_0.set(position, true);
                } else {
                    list_is_0.set(position, false);
                }
                notifyDataSetChanged();
                break;
            case R.id.sy_zm_buttom_0_lin_iv://点击变色，标明自己给这个造梦人点赞过，或取消赞
                int p = (int) view.getTag();
                // Liking needs a logged-in user and a product owned by someone else. list_zan then
                // picks unlike or like, and the flag only changes once the server answers with
                // success.
                if (My_Application.getInstance().isLogin()) {//判断是否登陆
                    if (!My_Application.getInstance().getList_user().get(0).getUid().equals(list_sy_nature.get(p).getUid())) {//不能属于自己的商品
                        if (list_zan.get(p)) {
                            get_okhttp_dz_del(p);
                        } else {
                            get_okhttp_dz_add(p);
                        }
                    } else {
                        Toast.makeText(context, "这是您的商品，无法执行操作", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Only thumbnails reach here; their tag is the image URL, which is opened in a
                // popup.
                String url_sy_1 = (String) view.getTag();
                Method_java.getInstance().show_PopupWindow(url_sy_1, context, R.layout.activity_pulltorefresh);
                break;
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move both notify jh_hd, and nothing happens when no callback is set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (jh_hd != null) {
                    jh_hd.HD();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (jh_hd != null) {
                    jh_hd.HD();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listeners on the same views
        // still fire.
        return false;
    }

    /**
     * A null callback is allowed, since onTouch checks for it before each call.
     */
    public void setJh_hd(JH_HD jh_hd) {
        this.jh_hd = jh_hd;
    }

}
