package com.example.administrator.JG;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity listing JMessage conversations. While started, it reloads the list each time a Message
 * is posted on EventBus.
 */
public class JG_IM_Conversation extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView empty_view,jg_0_fm_tv;
    private ListView jg_0_fm_lv;
    private LinearLayout jg_0_fm_lin,jg_0_fm_lin_0;
    private Button jg_0_fm_bt;
    private ProgressLayout jg_0_fm_tv_progress;
    private My_Common_Ada my_common_ada;
    private List<Conversation> list_data=new ArrayList<>();
    private  void get_conversation_data(){
        // Clearing keeps the same list object the adapter was built with, so notifyDataSetChanged
        // shows the new rows rather than adding them after the previous load.
        list_data.clear();
        List data_ = JMessageClient.getConversationList();
        if (data_ == null) data_ = new ArrayList();//极光未登录
        for (int i = 0; i < data_.size(); i++) {
            Conversation o = (Conversation) data_.get(i);
            list_data.add(o);
        }
        // No adapter is made before the first conversation; once made it is notified even when empty.
        if (my_common_ada!=null||list_data.size()>0){
            new_ada();
        }
    }
    private void  initView(){
        jg_0_fm_tv= (TextView) findViewById(R.id.jg_0_fm_tv);
        jg_0_fm_lv= (ListView) findViewById(R.id.jg_0_fm_lv);
        empty_view= (TextView) findViewById(R.id.empty_view);
        jg_0_fm_lin= (LinearLayout) findViewById(R.id.jg_0_fm_lin);
        jg_0_fm_lin_0= (LinearLayout) findViewById(R.id.jg_0_fm_lin_0);
        jg_0_fm_bt= (Button) findViewById(R.id.jg_0_fm_bt);
        jg_0_fm_tv_progress= (ProgressLayout) findViewById(R.id.jg_0_fm_tv_progress);
        jg_0_fm_lv.setOnItemClickListener(this);
        jg_0_fm_tv.setVisibility(View.VISIBLE);
        jg_0_fm_tv.setText("会话列表");
        jg_0_fm_tv_progress.showContent();

    }

    private void new_ada() {
        // The adapter holds list_data itself, so later loads only need notifyDataSetChanged.
        if(my_common_ada==null){
            my_common_ada=new My_Common_Ada<Conversation>(JG_IM_Conversation.this,list_data,R.layout.mob_im_conversation) {
                @Override
                public void convert(final My_Common_Holder holder, final Conversation item, final int p) {
                    //用户头像
                    holder.setImageLoader(R.id.mob_im_conversation_iv, "file://" + item.getAvatarFile(), My_Application.getInstance().getOptions_4());

                    //显示最新消息与昵称
                    try {
                        // A conversation with no latest message throws NullPointerException here.
                        // The catch below leaves that row's name, time and badge as they were.
                        TextContent content = (TextContent) item.getLatestMessage().getContent();
                        holder.setText(R.id.mob_im_conversation_tv_msg,content != null ? content.getText() : "");
                        holder.setText(R.id.mob_im_conversation_tv_name, item.getTitle());
                        //显示最后一条聊天记录时间
                        holder.setText(R.id.mob_im_conversation_tv_time,getDateToString(item.getLatestMessage().getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                        //未读数提示
                        if(item.getUnReadMsgCnt()>0){
                            holder.getview(R.id.mob_im_conversation_tv_tips).setVisibility(View.VISIBLE);
                            // The badge caps at 99. For example, 150 unread shows "99" and 7 shows
                            // "7".
                            holder.setText(R.id.mob_im_conversation_tv_tips, (item.getUnReadMsgCnt()>99?"99":item.getUnReadMsgCnt())+"");
                        }else {
                            holder.getview(R.id.mob_im_conversation_tv_tips).setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }



                }

            };        jg_0_fm_lv.setAdapter(my_common_ada);
        }else {
            my_common_ada.notifyDataSetChanged();
        }


    }
    /**
     * Runs on the main thread because the reload touches the adapter and list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Envet(Message events) {
        Log.e("TAG","渲染");
        get_conversation_data();
    }
    /**
     * 格式化时间
     */
    public String getDateToString(long milSecond, String dateFormat) {

        // milSecond is epoch milliseconds. It is formatted in the device's default time zone and
        // locale.
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.fragment_jh_0_fm);
       initView();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The target info is cast to UserInfo, so each row must be a single-user conversation. Its
        // user name and nickname go to the chat screen as "uid" and "uname".
        UserInfo info = (UserInfo) list_data.get(position).getTargetInfo();
        startActivity(new Intent(JG_IM_Conversation.this, JG_IM_Chat.class)
                .putExtra("uid", info.getUserName()).putExtra("uname", info.getNickname()));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered check avoids unregistering an object EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading before registering picks up whatever arrived while the screen was away.
        get_conversation_data();
        // EventBus throws on a second register of the same subscriber, so the check guards
        // repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
