package com.example.administrator.Mob_IM;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Envet_Bus.MessageEvent;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Interface.JH_HD;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.github.androidprogresslayout.ProgressLayout;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMConversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of local conversations. It reloads on each onStart and on each MessageEvent received while
 * registered.
 */
public class Mob_IM_Conversation extends BaseActivity implements AdapterView.OnItemClickListener, JH_HD {
    private ListView lv;
    private TextView tv;
    private ProgressLayout progressLayout;
    private My_Common_Ada my_common_ada;
    /**
     * The adapter holds this exact list, so it is refilled in place and never reassigned.
     */
    private List<IMConversation> imConversations_data = new ArrayList<>();

    private void get_conversation_data() {
        //聊天会话获取回调
        MobIMCallback<List<IMConversation>>imConversation = new MobIMCallback<List<IMConversation>>() {
            @Override
            public void onError(int code, String message) {
                Log.e("TAG",  "receive_msg_error   "+code+"   "+message);
            }

            @Override
            public void onSuccess(List<IMConversation> data) {
                // data.get(0) is only read when the list is not empty.
                Log.e("TAG",  "receive_msg_success "+data.size()+(data.isEmpty()?"":data.get(0).getLastMessage().toString()));
                imConversations_data.clear();
                for (int i = 0; i < data.size(); i++) {
                    imConversations_data.add(data.get(i));
                }
                new_ada(imConversations_data);
            }
        };
        //获取当前所有会话
        MobIM.getChatManager().getAllLocalConversations(imConversation);
    }

    private void init() {
        lv = (ListView) findViewById(R.id.jg_0_fm_lv);
        tv = (TextView) findViewById(R.id.jg_0_fm_tv);
        progressLayout = (ProgressLayout) findViewById(R.id.jg_0_fm_tv_progress);
        //显示layout
        progressLayout.showContent();
        lv.setOnItemClickListener(this);
       tv.setVisibility(View.VISIBLE);
       tv.setText("会话列表");
    }

    /**
     * The argument becomes the adapter's list only on the first call. Later calls just notify.
     */
    private void new_ada(List<IMConversation> imMessages_data){
        if (my_common_ada==null){
            my_common_ada=new My_Common_Ada<IMConversation>(this,imMessages_data,R.layout.mob_im_conversation) {
                @Override
                public void convert(My_Common_Holder holder, IMConversation imConversation, int position) {
                    holder.setImageLoader(R.id.mob_im_conversation_iv,imConversation.getOtherInfo().getAvatar(), My_Application.getInstance().getOptions_4());
                    holder.setText(R.id.mob_im_conversation_tv_name,imConversation.getOtherInfo().getNickname());
                    holder.setText(R.id.mob_im_conversation_tv_time,getDateToString(imConversation.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                    holder.setText(R.id.mob_im_conversation_tv_msg,imConversation.getLastMessage().getBody());
                   //未读消息数
                    if (imConversation.getUnreadMsgCount()>0){
                        holder.getview(R.id.mob_im_conversation_tv_tips).setVisibility(View.VISIBLE);
                        // Counts above 99 are capped: 150 shows "99", 7 shows "7".
                        holder.setText(R.id.mob_im_conversation_tv_tips,imConversation.getUnreadMsgCount()>99?"99":""+imConversation.getUnreadMsgCount());
                    }else {
                        holder.getview(R.id.mob_im_conversation_tv_tips).setVisibility(View.GONE);
                    }
                }
            };
            lv.setAdapter(my_common_ada);
        }else {
            my_common_ada.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Envet(MessageEvent messageEvent) {
        // Any pushed message reloads every conversation instead of one row.
        get_conversation_data();
    }

    @Override
    public void HD() {
        Method_java.getInstance().show_toast(this,"哈哈哈");
    }

    /**
     * Formats epoch milliseconds in the device time zone. With the pattern used above, 0 gives
     * "1970-01-01 00:00:00" in UTC.
     */
    public String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Log.e("TAG",""+format.format(date));
        return format.format(date);
    }
   @Override
    //创建
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jh_0_fm);
       Method_java.getInstance().Full_screen(this);
       init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The other user goes in as the "data" extra, which Mob_IM_Chat reads back with
        // getSerializableExtra.
        startActivity(new Intent(this,Mob_IM_Chat.class).putExtra("data",imConversations_data.get(position).getOtherInfo()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are only received between onStart and onPause. The reload in onStart picks up
        // what arrived in between.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        get_conversation_data();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


}
