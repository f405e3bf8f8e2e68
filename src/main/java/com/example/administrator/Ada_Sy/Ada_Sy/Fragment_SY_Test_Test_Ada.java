/*
 * Builds a mixed home-page list in a RecyclerView from one list of row-kind strings,
 * list_item_type, plus a separate data list for each kind. getItemViewType turns each string into
 * an int type. onCreateViewHolder inflates the matching layout and stamps the holder with the same
 * string, and onBindViewHolder dispatches on that stamp. Data rows find their entry by subtracting
 * a fixed offset from the adapter position, so list_item_type must place its kinds where those
 * offsets expect them: img rows at positions 1 and 12, navigation rows from 2, zm rows from 13,
 * and the jh rows after those. The two carousels share one blank title list, which the constructor
 * builds.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.Custom_control.My_ImageLoader;
import com.example.administrator.Holder_JH.My_Common_RecyclerView_Holder;
import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.example.administrator.Nature.Nature_JH.JH_Vp_Fm_2_1_Test_Nature;
import com.example.administrator.Nature.Nature_JH.Sy_Jh_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_SY_Test_Nature;
import com.example.administrator.Nature.Nature_Sy.Fragment_Sy_Test_Welfare_Nature;
import com.example.administrator.Nature.Parameter_Two_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class Fragment_SY_Test_Test_Ada extends RecyclerView.Adapter {
    /**
     * These are the int view types that getItemViewType returns for the row strings;
     * onCreateViewHolder maps each one back to a layout and to the same string.
     */
    private final int TYPE_BANNER_TYPE = 1;
    private final int TYPE_IMG = 2;
    private final int TYPE_NAVIGATION = 3;
    private final int TYPE_TV = 4;
    private final int TYPE_CENTER_TYPE = 5;
    private final int TYPE_ZM_DATA = 6;
    private final int TYPE_JH_DATA = 7;
    private final int TYPE_BANNER_TYPE_JH = 8;
    private final int TYPE_JH_TYPE = 9;

    private Context context;
    /**
     * Holds one string per row naming its kind; its size is the item count, and its order fixes
     * which positions the offset arithmetic in onBindViewHolder expects.
     */
    private List<String> list_item_type;
    private List<Fragment_Sy_Test_Welfare_Nature> list_banner_type, list_banner_jh;
    private List<Parameter_Two_Nature> list_vp_0;
    private List<String> list_gid;
    private List<Integer> list_navigation;
    private List<Fragment_SY_Test_Nature> list_zm_data;
    private List<List<Fragment_SY_Test_Item_Nature>> list_zm_item_data;
    private List<Sy_Jh_Nature> list_gv_1;
    private List<JH_Vp_Fm_2_1_Test_Nature> list_gv_3;

    /**
     * Holds one empty title per image of the first carousel; both carousels use it as their title
     * list.
     */
    private List<String> list_str = new ArrayList<>();
    /**
     * Holds the image URLs of the first carousel, taken from list_banner_type in order.
     */
    private List<String> list_str_url = new ArrayList<>();
    /**
     * Holds the image URLs of the second carousel, read from list_banner_jh at the same indexes as
     * list_banner_type.
     */
    private List<String> list_str_url_jh = new ArrayList<>();


    public Fragment_SY_Test_Test_Ada(List<String> list_item_type, Context context, List<Fragment_Sy_Test_Welfare_Nature> list_banner_type, List<Fragment_Sy_Test_Welfare_Nature> list_banner_jh, List<Parameter_Two_Nature> list_vp_0, List<String> list_gid, List<Integer> list_navigation, List<Fragment_SY_Test_Nature> list_zm_data, List<List<Fragment_SY_Test_Item_Nature>> list_zm_item_data, List<Sy_Jh_Nature> list_gv_1, List<JH_Vp_Fm_2_1_Test_Nature> list_gv_3) {
        this.list_item_type = list_item_type;
        this.context = context;
        this.list_banner_type = list_banner_type;
        this.list_banner_jh = list_banner_jh;
        this.list_vp_0 = list_vp_0;
        this.list_gid = list_gid;
        this.list_navigation = list_navigation;
        this.list_zm_data = list_zm_data;
        this.list_zm_item_data = list_zm_item_data;
        this.list_gv_1 = list_gv_1;
        this.list_gv_3 = list_gv_3;

        // The loop runs over list_banner_type's size and reads list_banner_jh at the same index.
        // list_banner_jh therefore needs at least as many entries, or get(i) throws, and any extra
        // jh entries are dropped.
        for (int i = 0; i < list_banner_type.size(); i++) {
            list_str.add("");
            list_str_url.add(list_banner_type.get(i).getUrl());
            list_str_url_jh.add(list_banner_jh.get(i).getUrl());
        }
        // Logs the row count minus 15 and the zm count, which is the same offset jh_type rows use.
        // For example, 40 rows with 3 zm entries log 22.
        Log.e("TAG", "size  " + (list_item_type.size() - 15 - list_zm_data.size()) + "   " + list_item_type.size());
    }

    @Override
    public int getItemCount() {    // item总数
        return list_item_type.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as TYPE_JH_DATA, so any string not listed below also becomes a jh_data row
        // through the empty default branch.
        int type = TYPE_JH_DATA;
        switch (list_item_type.get(position)) {
            case "banner_type":
                type = TYPE_BANNER_TYPE;
                break;

            case "img":
                type = TYPE_IMG;
                break;

            case "navigation":
                type = TYPE_NAVIGATION;
                break;

            case "tv":
                type = TYPE_TV;
                break;

            case "center_type":
                type = TYPE_CENTER_TYPE;
                break;

            case "zm_data":
                type = TYPE_ZM_DATA;
                break;
            case "jh_data":
                type = TYPE_JH_DATA;
                break;
            case "banner_type_jh":
                type = TYPE_BANNER_TYPE_JH;
                break;
            case "jh_type":
                type = TYPE_JH_TYPE;
                break;
            default:
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof My_Common_RecyclerView_Holder) {
            // Dispatch reads the tag set in onCreateViewHolder rather than list_item_type, so a
            // row's string, its int type and its tag must all agree.
            if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("banner_type")) {
                // The carousel is configured and started again on every bind of this row; it
                // cycles list_str_url every 3000 ms with blank titles.
                Banner banner = ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_banner_banner);
                //设置banner样式
                banner.setBannerStyle(5);
                //设置图片加载器
                banner.setImageLoader(new My_ImageLoader());
                //设置图片集合
                banner.setImages(list_str_url);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(list_str);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                    // This callback is empty, so tapping a slide does nothing; its position
                    // parameter hides the adapter's position.
                    @Override
                    public void OnBannerClick(int position) {
                    }
                }).start();
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("img")) {

                // Position picks the picture: positions 1 and 12 each get their own drawable, and
                // any other img row gets the jh drawable.
                if (position == 1) {
                    ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_sy_iv, R.drawable.sy_test_danbao);
                } else if (position == 12) {
                    ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_sy_iv, R.drawable.sy_test_zm);
                } else {
                    ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.other_img_sy_iv, R.drawable.sy_test_jh);
                }
                ImageView view = ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_img_sy_iv);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("navigation")) {
                ((ImageView) ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_img_sy_iv)).setImageResource(list_navigation.get(position - 2));
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("tv")) {
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.textview_tv, "活动公告");
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("center_type")) {
                // center_type 不需要绑定数据
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("zm_data")) {

                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.other_sy_zm_story_iv_main, list_zm_data.get(position - 13).getUrl());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_sy_zm_story_tv_zmzq, "造梦专区 : " + list_zm_data.get(position - 13).getSubid_name());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_sy_zm_story_tv_name, "造梦人 : " + list_zm_data.get(position - 13).getUname());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_sy_zm_story_tv_gname, list_zm_data.get(position - 13).getProname());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.other_sy_zm_story_tv_state, "正在进行交换物品");
                // Each zm row expects five items in list_zm_item_data at position - 13. Slots past
                // the end of a shorter list are cleared so the row still shows. list_zm_item_data
                // can be shorter than list_zm_data; a row without a list shows all slots cleared.
                List<Fragment_SY_Test_Item_Nature> zm_items = position - 13 < list_zm_item_data.size() ? list_zm_item_data.get(position - 13) : new ArrayList<Fragment_SY_Test_Item_Nature>();
                // The five fixed slots map to indexes 0 to 4. For example, a list of 3 fills slots
                // 0 to 2, and bindZmItem blanks slots 3 and 4.
                bindZmItem((My_Common_RecyclerView_Holder) holder, zm_items, 0, R.id.other_sy_zm_story_iv_item_0, R.id.other_sy_zm_story_tv_item_0);
                bindZmItem((My_Common_RecyclerView_Holder) holder, zm_items, 1, R.id.other_sy_zm_story_iv_item_1, R.id.other_sy_zm_story_tv_item_1);
                bindZmItem((My_Common_RecyclerView_Holder) holder, zm_items, 2, R.id.other_sy_zm_story_iv_item_2, R.id.other_sy_zm_story_tv_item_2);
                bindZmItem((My_Common_RecyclerView_Holder) holder, zm_items, 3, R.id.other_sy_zm_story_iv_item_3, R.id.other_sy_zm_story_tv_item_3);
                bindZmItem((My_Common_RecyclerView_Holder) holder, zm_items, 4, R.id.other_sy_zm_story_iv_item_4, R.id.other_sy_zm_story_tv_item_4);
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("jh_data")) {

                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.jh_vp_fm_2_iv, list_gv_3.get(position - 20 - list_zm_data.size()).getUrl());

                ((My_Common_RecyclerView_Holder) holder).setImageResource(R.id.jh_vp_fm_2_tv_msg_iv, list_gv_3.get(position - 20 - list_zm_data.size()).getUid().equals("1") ? R.drawable.official : R.drawable.hot);

                ((My_Common_RecyclerView_Holder) holder).setText(R.id.jh_vp_fm_2_tv_msg, list_gv_3.get(position - 20 - list_zm_data.size()).getGname());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.jh_vp_fm_2_tv_pri, list_gv_3.get(position - 20 - list_zm_data.size()).getPrice());
                ((My_Common_RecyclerView_Holder) holder).setText(R.id.jh_vp_fm_2_tv_want, list_gv_3.get(position - 20 - list_zm_data.size()).getPraise() + "人想要+");

            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("banner_type_jh")) {
                // Uses the same carousel setup as the banner_type row but over list_str_url_jh.
                // The titles still come from list_str, whose length follows list_banner_type.
                Banner banner = ((My_Common_RecyclerView_Holder) holder).getview(R.id.other_banner_banner);
                //设置banner样式
                banner.setBannerStyle(5);
                //设置图片加载器
                banner.setImageLoader(new My_ImageLoader());
                //设置图片集合
                banner.setImages(list_str_url_jh);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(list_str);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                }).start();
            } else if (((My_Common_RecyclerView_Holder) holder).get_my_tag().equals("jh_type")) {

                ((My_Common_RecyclerView_Holder) holder).setImageLoader(R.id.other_img_sy_iv, list_gv_1.get(position-15 -list_zm_data.size()).getUrljs());
            }
        }
    }

    /**
     * Fills one zm slot from items[index], or blanks it when the list is too short. Blanking
     * cancels any image load ImageLoader still has pending for that ImageView and removes its
     * drawable. Without this, a recycled holder would keep showing, or would later receive, the
     * previous zm row's picture.
     */
    private void bindZmItem(My_Common_RecyclerView_Holder holder, List<Fragment_SY_Test_Item_Nature> items, int index, int ivId, int tvId) {
        if (index < items.size()) {
            holder.setImageLoader(ivId, items.get(index).getUrl());
            holder.setText(tvId, items.get(index).getProname());
        } else {
            ImageLoader.getInstance().cancelDisplayTask((ImageView) holder.getview(ivId));
            ((ImageView) holder.getview(ivId)).setImageDrawable(null);
            holder.setText(tvId, "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a viewType outside the nine constants. getItemViewType
        // never returns one, because its fallback is TYPE_JH_DATA.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            // Both banner types share the other_banner layout; only the tag differs, and it
            // decides which URL list the carousel gets.
            case TYPE_BANNER_TYPE:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_banner, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("banner_type");
                break;

            // TYPE_IMG, TYPE_NAVIGATION and TYPE_JH_TYPE share the other_img_sy layout; the tag
            // alone decides where onBindViewHolder takes the image from.
            case TYPE_IMG:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_img_sy, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("img");
                break;

            // Navigation rows are bound from list_navigation at position - 2, so position 2 shows
            // its first drawable.
            case TYPE_NAVIGATION:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_img_sy, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("navigation");
                break;

            // Rows of this type are bound with a fixed announcement text and no data list.
            case TYPE_TV:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.textview, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("tv");
                break;

            // onBindViewHolder writes nothing into center_type rows; the layout shows as inflated.
            case TYPE_CENTER_TYPE:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_sy_type, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("center_type");
                break;

            // Zm rows read list_zm_data and list_zm_item_data at position - 13, so position 13
            // reads index 0.
            case TYPE_ZM_DATA:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_sy_zm_story, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("zm_data");
                break;
            // Jh_data rows read list_gv_3 at position - 20 - zm count; with 3 zm entries, position
            // 23 reads index 0. A uid of "1" gets the official badge and any other uid gets the
            // hot badge.
            case TYPE_JH_DATA:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.jh_vp_fm_2_item, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("jh_data");
                break;
            case TYPE_BANNER_TYPE_JH:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_banner, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("banner_type_jh");
                break;
            // Jh_type rows load the getUrljs image of list_gv_1 at position - 15 - zm count; with
            // 3 zm entries, position 18 reads index 0.
            case TYPE_JH_TYPE:
                holder = new My_Common_RecyclerView_Holder(View.inflate(context, R.layout.other_img_sy, null));
                ((My_Common_RecyclerView_Holder) holder).set_my_tag("jh_type");
                break;
            default:
        }
        return holder;
    }
}
