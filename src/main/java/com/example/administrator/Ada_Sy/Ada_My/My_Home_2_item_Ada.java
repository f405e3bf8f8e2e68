/*
 * Shows entries as cards, each with a near-square image, a name and a price prefixed with the yuan
 * sign. getView binds each row and tags the image with its position. onClick reads that tag and
 * opens Fragment_SY_JM with the entry's lid under the key "data". A touch down or move on an image
 * calls the shared static Lv_Item_h listener with 0, and returning false lets the click still
 * happen.
 */
package com.example.administrator.Ada_Sy.Ada_My;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.Fm_JM.Fragment_SY_JM;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.Nature.Nature_My.My_Home_Vp_Fm_2_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class My_Home_2_item_Ada extends BaseAdapter implements View.OnClickListener,View.OnTouchListener {
    private List<ImageView> list_img = new ArrayList<>();//定义添加香视图列表
    private List<My_Home_Vp_Fm_2_Nature> list_1 = new ArrayList<>();//定义添加香数据列表
    private Context context;
    private DisplayImageOptions options;

    //设置方形显示
    private LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            (int)(My_Application.getInstance().getWin_w()/2-My_Application.getInstance().getWin_w()*0.046));

    /**
     * Static, so all instances share one listener and the most recent setLv_item_h call wins.
     */
    private static Lv_Item_h lv_item_h;//定义接口

    public My_Home_2_item_Ada(List<My_Home_Vp_Fm_2_Nature> list, Context context, DisplayImageOptions options) {
        this.list_1 = list;
        this.context = context;
        this.options = options;

        // The shared image params get a margin of 10 on each side once; the image height of half
        // the window width less 4.6% of it gives 490 pixels on a 1080-pixel-wide window.
        params_iv.setMargins(10,10,10,10);
    }

    @Override
    public int getCount() {
        return list_1.size();
    }

    @Override
    public Object getItem(int position) {
        return list_1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_my_home_2_item, null);
        }
        hodler = new ViewHodler(convertView);

        //设置图片方形显示
        hodler.iv.setLayoutParams(params_iv);
        // The position is stored on the image so onClick knows which entry was tapped.
        hodler.iv.setTag(position);
        ImageLoader.getInstance().displayImage(list_1.get(position).getUrl(),hodler.iv,options);

        hodler.tv_name.setText(list_1.get(position).getLname());
        // The price is shown as the yuan sign followed by the price string as stored.
        hodler.tv_pri.setText("￥" + list_1.get(position).getPrice());

        //绑定监听事件
        if (!list_img.contains(hodler.iv)) {
            list_img.add(hodler.iv);
        }
        hodler.iv.setOnClickListener(this);
        hodler.iv.setOnTouchListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getView, so list_1 must still hold that position when the click
        // arrives.
        int position = (int) v.getTag();
        Intent intent = new Intent(context, Fragment_SY_JM.class);
        intent.putExtra("data",list_1.get(position).getLid());
        context.startActivity(intent);
    }


    //按下或移动时通知接口
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (lv_item_h != null){
                    lv_item_h.lv_item_h(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lv_item_h != null){
                    lv_item_h.lv_item_h(0);
                }
                break;
        }
        // Not consuming the event lets onClick fire after the listener has been told of the touch.
        return false;
    }

    public void setLv_item_h(Lv_Item_h lv_item_h){
        this.lv_item_h = lv_item_h;
    }

    //    实例化控件
    class ViewHodler {
        ImageView iv;
        TextView tv_name,tv_pri;

        public ViewHodler(View convertView) {
            iv = (ImageView) convertView.findViewById(R.id.my_home_2_item_iv);
            tv_name = (TextView) convertView.findViewById(R.id.my_home_2_item_tv_name);
            tv_pri = (TextView) convertView.findViewById(R.id.my_home_2_item_t_pri);
        }
    }

}
