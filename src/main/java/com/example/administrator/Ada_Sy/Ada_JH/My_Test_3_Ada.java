/*
 * Backs a list of photo slots for a sign-up form. Each Fb_Bm_Nature entry holds an Intent and a
 * path. An entry with a null Intent is an empty slot that shows a placeholder and no delete
 * button. Tapping an empty slot starts the gallery picker with request code 0 and reports the
 * position through lv_item_h. A filled slot gets its image and path from open_photo and opens in a
 * popup when tapped. Its delete button removes the entry, may append a fresh empty slot, refreshes
 * the list and calls jh_hd.
 */
package com.example.administrator.Ada_Sy.Ada_JH;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Interface.Lv_Item_h;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_JH.Fb_Bm_Nature;
import com.example.administrator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class My_Test_3_Ada extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private DisplayImageOptions options;
    private List<Fb_Bm_Nature> list_fb = new ArrayList<>(); //所有添加的（活动报名）集合
    private JH_HD jh_hd; //接口 删除图片后回调
    private Lv_Item_h lv_item_h; //接口 返回当前点击的ITEM
    /**
     * context must be an Activity, because onClick casts it to start the picker.
     */
    public My_Test_3_Ada(Context context, DisplayImageOptions options, List<Fb_Bm_Nature> list_fb) {
        this.context = context;
        this.options = options;
        this.list_fb = list_fb;
    }

    @Override
    public int getCount() {
        return list_fb.size();
    }

    @Override
    public Object getItem(int position) {
        return list_fb.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_Test_3_Holder holder;
        if (convertView==null){
            holder = new My_Test_3_Holder();
            convertView = View.inflate(context, R.layout.camera_test,null);
            holder.photoIcon= (ImageView) convertView.findViewById(R.id.camera_test_iv_0);
            holder.deleteIcon= (ImageView) convertView.findViewById(R.id.camera_test_iv_1);
            convertView.setTag(holder);
        }else{
            holder = (My_Test_3_Holder) convertView.getTag();
        }

        if (list_fb.get(position).getIntent()==null){
            holder.deleteIcon.setVisibility(View.GONE);
            // The placeholder is loaded through ImageLoader's drawable scheme by resource id.
            ImageLoader.getInstance().displayImage("drawable://2131230823",holder.photoIcon,options);
        }else{
            // open_photo runs on every bind of a filled slot, and the path it returns overwrites
            // the entry's url each time.
            String url=Method_java.getInstance().open_photo(list_fb.get(position).getIntent(),context,holder.photoIcon); //取用户选中的图片路径
            list_fb.get(position).setUrl(url);  //存路径到集合
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }

        // Both views carry the row position so onClick can find the entry after the view is
        // recycled.
        holder.photoIcon.setTag(position);
        holder.deleteIcon.setTag(position);
        holder.photoIcon.setOnClickListener(this);
        holder.deleteIcon.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position= (int) v.getTag();
        switch (v.getId()){
            case R.id.camera_test_iv_0: //图片
                if (list_fb.get(position).getIntent()==null){
                    Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // 从相册选择图片
                    ((Activity)context).startActivityForResult(intent, 0);
                    // The listener is optional; without it the picker still opens, but no position
                    // is reported.
                    if (lv_item_h!=null){ //判断接口准备就绪
                        lv_item_h.lv_item_h(position);
                    }
                }else{
                    Method_java.getInstance().show_PopupWindow("file://"+list_fb.get(position).getUrl(),context,R.layout.activity_fb_bm);
                }
                break;
            case R.id.camera_test_iv_1: //删除
                // Removing the entry shifts every later entry down one index.
                list_fb.remove(position);
                // If seven entries remain and the one at index 6 has a non-empty path, an empty
                // slot is appended, bringing the count back to eight. When the empty slot was
                // still present, its path is "", so nothing is added.
                if (list_fb.size()==7){ //判断（添加）是否被删除了
                    if (!list_fb.get(6).getUrl().equals("")){ //判断最后一个是否为空，不为空则添加
                        list_fb.add(new Fb_Bm_Nature("",null));//增加一个默认为空的对象，方便添加图片
                    }
                }
                notifyDataSetChanged();
                if (jh_hd!=null){
                    jh_hd.HD(); //通过接口通知删除完成
                }
                break;
        }
    }

    /**
     * Optional; when it is null, deletes still happen but no callback is made.
     */
    public void setJh_hd(JH_HD jh_hd) {
        this.jh_hd = jh_hd;
    }

    public void setLv_item_h(Lv_Item_h lv_item_h) {
        this.lv_item_h = lv_item_h;
    }
}
