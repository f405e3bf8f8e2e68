/*
 * Lists My_List_Test_Nature records, skipping the first three, each with a picture, a user name
 * and a praise count that doubles as a like button. The constructor builds list_is, one flag per
 * record saying whether its proid appears in the supplied string list, and set_img draws a filled
 * or empty icon from that flag. When a user is logged in, tapping the count posts the proid and
 * the first stored user's uid to the add or the delete endpoint, chosen by the flag. On a response
 * whose flag is "1", the callbacks flip list_is, step the shown number by one and swap the icon.
 * Tapping the row opens My_Home_Test_Activity for the record's uid.
 */
package com.example.administrator.Ada_Sy.Ada_Sy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.Fm_my.My_Home_Test_Activity;
import com.example.administrator.Holder_JH.Holder_Sy.My_List_Test_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.Nature.Nature_Sy.My_List_Test_Nature;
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

public class My_List_Test_Ada extends BaseAdapter implements View.OnClickListener {
    private List<My_List_Test_Nature> list_1 = new ArrayList<>();
    /**
     * Parallel to list_1 at the same index; true means the record counts as liked. It is indexed
     * by the full list_1 index, not the adapter position.
     */
    private List<Boolean> list_is = new ArrayList<>();
    private List<String> list_str = new ArrayList<>();
    private Context context;
    private DisplayImageOptions options;
    public My_List_Test_Ada(List<My_List_Test_Nature> list_1, Context context, DisplayImageOptions options,List<String> stringList) {
        this.list_1 = list_1;
        this.context = context;
        this.options = options;
        this.list_str = stringList;
        // Checks each record's proid against stringList. The break after a match, and the else-if
        // that adds false only when the last string fails, give exactly one flag per record.
        // Example: strings ["3","7"] give true at j = 1 for proid "7"; strings ["3","5"] give
        // false at j = 1. An empty stringList takes the outer else.
        for (int i=0;i<list_1.size();i++){
            if (stringList.size()>=1) {
                for (int j = 0; j < stringList.size(); j++) {
                    if (list_1.get(i).getProid().equals(stringList.get(j))) {
                        list_is.add(true);
                        break;
                    }else if(j==stringList.size()-1){
                        list_is.add(false);
                    }
                }
            }else {
                list_is.add(false);
            }
        }
    }

    @Override
    public int getCount() {
        // The first three records are left out of this list. Example: 10 records give 7 rows, and
        // row 0 shows record 3. There must be at least three records.
        return list_1.size()-3;
    }

    @Override
    public Object getItem(int position) {
        return list_1.get(position+3);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_List_Test_Holder list_test_holder;
        if (convertView == null) {
            list_test_holder = new My_List_Test_Holder();
            convertView = View.inflate(context, R.layout.activity_list_test_item, null);
            list_test_holder.iv = convertView.findViewById(R.id.list_test_item_iv);
            list_test_holder.tv_name = convertView.findViewById(R.id.list_test_item_tv_name);
            list_test_holder.tv_praise = convertView.findViewById(R.id.list_test_item_tv_praise);
            list_test_holder.lin = convertView.findViewById(R.id.list_test_item_lin);
            convertView.setTag(list_test_holder);
        } else {
            list_test_holder = (My_List_Test_Holder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(list_1.get(position+3).getUrl(), list_test_holder.iv, options);
        list_test_holder.tv_name.setText(list_1.get(position+3).getUname());
        list_test_holder.tv_praise.setText(list_1.get(position+3).getPraise());
        // The icon is taken from list_is at the full index, so a recycled row shows the state of
        // the record it now holds.
        set_img(position+3,list_test_holder.tv_praise);
        // Both clickable views are tagged with the list_1 index, position + 3, so onClick and the
        // network callbacks use it directly on list_1 and list_is.
        list_test_holder.tv_praise.setTag(position+3);
        list_test_holder.lin.setTag(position+3);
        list_test_holder.tv_praise.setOnClickListener(this);
        list_test_holder.lin.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both tags are Integer list_1 indices set in getView; the view id then picks the action.
        int m = (int) v.getTag();

        switch (v.getId()) {
            case R.id.list_test_item_tv_praise:
                if (My_Application.getInstance().isLogin()) {
                    TextView textView = (TextView) v;
                    // The local flag, not the server, decides whether to remove or add the like.
                    if (list_is.get(m)) {
                        get_okhttp_dz_del(m, textView);
                    } else {
                        get_okhttp_dz_add(m, textView);
                    }
                } else {
                    Toast.makeText(context, "请先登录，在执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.list_test_item_lin:
                Intent intent = new Intent(context, My_Home_Test_Activity.class);
                context.startActivity(intent.putExtra("data", list_1.get(m).getUid()));
                break;
        }
    }

    private void set_img(int m, TextView tv_like) {
        Drawable drawable;
        if (list_is.get(m)) {
            drawable = Method_java.getInstance().set_drawable(context, R.drawable.like_true);
        } else {
            drawable = Method_java.getInstance().set_drawable(context, R.drawable.like_false);
        }
        tv_like.setCompoundDrawables(drawable, null, null, null);
        tv_like.setCompoundDrawablePadding(10);
    }

    private void get_okhttp_dz_add(final int m, final TextView textView) {
        // The dialog is dismissed on error, after a parsed response, and when the body raises
        // JSONException.
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        // Sends record m's proid and the uid of the first entry of the app's user list, posted to
        // the endpoint name appended to the base URL from My_Application.
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesproductAdd")
                .addParams("proid", list_1.get(m).getProid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only flag "1" counts as success. Any other value shows a toast and leaves
                    // the flag, number and icon unchanged.
                    if (jsonObject.getString("flag").equals("1")) {
                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                        list_is.set(m, true);
                        // The new count comes from the text currently shown, not from the record:
                        // for example "12" becomes 13. Setting list_is first makes later binds of
                        // this record show the liked icon.
                        int j = Integer.parseInt(textView.getText().toString()) + 1;
                        textView.setText(j + "");
                        Drawable drawable = Method_java.getInstance().set_drawable(context, R.drawable.like_true);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(10);
                    } else {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same request shape and dialog handling as get_okhttp_dz_add, posted to the delete endpoint.
     */
    private void get_okhttp_dz_del(final int m, final TextView textView) {
        final ProgressDialog progressDialog = Method_java.getInstance().show_progress(context);
        OkHttpUtils.post().url(My_Application.getInstance().getWg_url() + "IncensesproductDel")
                .addParams("proid", list_1.get(m).getProid())
                .addParams("uid", My_Application.getInstance().getList_user().get(0).getUid()+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("flag").equals("1")) {
                        Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        // Mirror of the add path: clears the flag and lowers the shown number by
                        // one, for example "13" becomes 12.
                        list_is.set(m, false);
                        int j = Integer.parseInt(textView.getText().toString()) - 1;
                        textView.setText(j + "");
                        Drawable drawable = Method_java.getInstance().set_drawable(context, R.drawable.like_false);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(10);
                    } else {
                        Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });
    }

}
