/*
 * Shows a one-to-one text chat with the user passed in the launching intent, using the MobIM chat
 * manager for history, sending and read marks. History loads twenty messages per page, and pulling
 * down asks for the next older page. Messages pushed through EventBus and messages typed by the
 * user are appended at the bottom. Two parallel lists are kept index-aligned: the messages and a
 * per-message flag that hides the sending spinner. The adapter reads both lists by position, so
 * every insert must touch both at the same index.
 */
package com.example.administrator.Mob_IM;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Envet_Bus.MessageEvent;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mob_IM_Chat extends BaseActivity implements View.OnClickListener{
    private Button monkey_tv_monkey_details_bt;
    private EditText monkey_tv_monkey_details_et;
    private LinearLayout monkey_tv_monkey_details_lin;
    private ListView monkey_tv_monkey_details_lv;
    private SmartRefreshLayout monkey_tv_monkey_details_smart;
    private TextView monkey_tv_monkey_details_tv;
    private My_Common_Ada my_common_ada;
    /**
     * Chat partner read from the intent extra "data" in onCreate; later methods dereference it
     * without a null check.
     */
    private IMUser otherInfo;

    /**
     * Page number of the history request, starting at 1; each pull-down raises it, and a failed
     * request lowers it again.
     */
    private int start_ = 1;
    /**
     * Rows shown in the list, oldest first.
     */
    private List<IMMessage> imMessages_data=new ArrayList<>();
    /**
     * Same length and order as imMessages_data; false only for own messages whose send has not yet
     * been confirmed.
     */
    private List<Boolean>list_msg_success=new ArrayList<>();

    /**
     * Runs from onPause, so leaving the screen marks the whole conversation with the partner as
     * read.
     */
    private void clear_tips() {
        //清除红点
        MobIM.getChatManager().markConversationAllMessageAsRead(otherInfo.getId(), 2);
    }

    /**
     * Fetches page start_ and merges it into both lists, then hands rendering to new_ada, which
     * also ends the refresh animation.
     */
    private void get_IM_Chat_msg() {
        MobIMCallback<List<IMMessage>> listMobIMCallback = new MobIMCallback<List<IMMessage>>() {
            @Override
            public void onError(int code, String s) {
                Log.e("TAG", "获取聊天记录失败");
                // Rolls the page back so the next pull-down asks for the same page again; page 1
                // is never decremented below 1.
                if (start_ > 1) {
                    start_--;
                }
                monkey_tv_monkey_details_smart.finishRefresh();
            }

            @Override
            public void onSuccess(List<IMMessage> data) {
                // Refresh is switched off when the list holds fewer rows than pages times twenty.
                // For example, 20 rows from page 1 plus 15 from page 2 gives 35 < 40, so no
                // further pull-down is offered. Sent or pushed rows also count toward this size.
                if (data != null && data.size() >= 1) {
                    // Reversed so the batch runs oldest to newest before it is merged.
                    Collections.reverse(data);
                    for (int i = 0; i < data.size(); i++) {
                        // Page 1 is appended oldest first. For later pages item i goes to index i,
                        // so the whole batch ends up, oldest first, in front of the messages
                        // already loaded, and its flags at the same indexes.
                        if (start_ == 1) {
                            imMessages_data.add(data.get(i));
                        } else {
                            imMessages_data.add(i, data.get(i));
                        }
                        //消息发送是否成功
                        list_msg_success.add(start_ == 1 ? list_msg_success.size() : i, true);
                    }
                    //如果数据少于已请求的条数
                    if (imMessages_data.size() < start_ * 20) {
                        //禁止刷新
                        monkey_tv_monkey_details_smart.setEnableRefresh(false);
                    }
                } else {
                    //结束刷新
                    monkey_tv_monkey_details_smart.finishRefresh();
                    //禁止刷新
                    monkey_tv_monkey_details_smart.setEnableRefresh(false);
                }
                // Also reached for an empty page, where refresh has already been finished and
                // disabled; start_ keeps the page number that returned nothing.
                new_ada();
            }
        };
        // Requests the conversation with the partner's id for page start_, twenty per page.
        MobIM.getChatManager().getMessageList(otherInfo.getId(), 2, 20, start_, listMobIMCallback);
    }

    private void get_data() {
        otherInfo = (IMUser) getIntent().getSerializableExtra("data");
    }

    private void initView() {
        monkey_tv_monkey_details_lv = (ListView) findViewById(R.id.monkey_tv_monkey_details_lv);
        monkey_tv_monkey_details_smart = (SmartRefreshLayout) findViewById(R.id.monkey_tv_monkey_details_smart);
        monkey_tv_monkey_details_tv = (TextView) findViewById(R.id.monkey_tv_monkey_details_tv);
        //编辑框
        monkey_tv_monkey_details_lin = (LinearLayout) findViewById(R.id.monkey_tv_monkey_details_lin);
        monkey_tv_monkey_details_et = (EditText) findViewById(R.id.monkey_tv_monkey_details_et);
        monkey_tv_monkey_details_bt = (Button) findViewById(R.id.monkey_tv_monkey_details_bt);

        monkey_tv_monkey_details_tv.setText(otherInfo.getNickname());
        monkey_tv_monkey_details_lin.setVisibility(View.VISIBLE);
        // The list scrolls to the bottom whenever rows are added, so new and sent messages stay in
        // view.
        monkey_tv_monkey_details_lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        monkey_tv_monkey_details_lv.setDividerHeight(20);
        monkey_tv_monkey_details_bt.setOnClickListener(this);
    }

    /**
     * Builds and attaches the adapter on the first call. Later calls only refresh it and close any
     * running pull-down.
     */
    private void new_ada() {
        if (my_common_ada == null) {
            my_common_ada = new My_Common_Ada<IMMessage>(this, imMessages_data, R.layout.mob_im_chat) {
                @Override
                public void convert(My_Common_Holder holder, IMMessage imMessage, int position) {
                    // A row counts as the user's own when its sender id equals "uid" followed by
                    // the uid of the first stored user. Own rows use the right-hand layout with a
                    // spinner, and the partner's rows use the left-hand one.
                    if (imMessage.getFromUserInfo().getId().equals("uid"+My_Application.getInstance().getList_user().get(0).getUid())) {
                        holder.getview(R.id.mob_im_chat_my_lin).setVisibility(View.VISIBLE);
                        holder.getview(R.id.mob_im_chat_peo_lin).setVisibility(View.GONE);
                        ProgressBar progressBar = (ProgressBar) holder.getview(R.id.mob_im_chat_my_pro);
                        // Reads the flag at the same position as the message, which is why both
                        // lists must stay aligned.
                        if (list_msg_success.get(position)) {
                            //消息发送是否成功
                            progressBar.setVisibility(View.GONE);
                        } else {
                            //消息发送是否成功
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.setImageLoader(R.id.mob_im_chat_my_iv, imMessage.getFromUserInfo().getAvatar(), My_Application.getInstance().getOptions_4());
                        holder.setText(R.id.mob_im_chat_my_msg, imMessage.getBody());
                    } else {
                        holder.getview(R.id.mob_im_chat_my_lin).setVisibility(View.GONE);
                        holder.getview(R.id.mob_im_chat_peo_lin).setVisibility(View.VISIBLE);
                        holder.getview(R.id.mob_im_chat_peo_pro).setVisibility(View.GONE);
                        holder.setImageLoader(R.id.mob_im_chat_peo_iv, imMessage.getFromUserInfo().getAvatar(), My_Application.getInstance().getOptions_8());
                        holder.setText(R.id.mob_im_chat_peo_msg, imMessage.getBody());
                    }
                }
            };
            monkey_tv_monkey_details_lv.setAdapter(my_common_ada);
            // Jumps to the last row after the first load.
            monkey_tv_monkey_details_lv.setSelection(monkey_tv_monkey_details_lv.getBottom());
        } else {
            my_common_ada.notifyDataSetChanged();
            monkey_tv_monkey_details_smart.finishRefresh();
        }
    }

    /**
     * Appends the message at once with its flag false, so the spinner shows until the send
     * callback succeeds.
     */
    private void send_msg(String otherUid, String string) {
        Log.e("TAG", otherUid + "  " + string);
        IMMessage imMessage = MobIM.getChatManager().createTextMessage(otherUid, string, 2);
        imMessage.setCreateTime(System.currentTimeMillis());
        imMessage.setStatus(2);
        // The message is added before its flag; both are in place before the list's next layout
        // pass on the main thread.
        imMessages_data.add(imMessage);
        new_ada();
        monkey_tv_monkey_details_et.setText("");

        //消息发送是否成功
        list_msg_success.add(false);

        // Passes the new flag's index, but the success callback looks the row up again by
        // identity.
        send_msg_call(imMessage, list_msg_success.size() - 1);
    }

    private void send_msg_call(final IMMessage imMessage, final int i) {
        MobIM.getChatManager().sendMessage(imMessage, new MobIMCallback<Void>() {
            @Override
            public void onError(int code, String s) {
                // On failure the flag stays false, so the row keeps showing its spinner.
                Log.e("TAG", "send_msg_error    " + code + "   " + s);
            }

            @Override
            public void onSuccess(Void aVoid) {
                Log.e("TAG", "send_msg_success       ");
                //消息发送是否成功
                list_msg_success.set(imMessages_data.indexOf(imMessage), true);//older pages may have moved the row
                my_common_ada.notifyDataSetChanged();
                monkey_tv_monkey_details_lv.setSelection(monkey_tv_monkey_details_lv.getBottom());
            }
        });
    }

    private void set_onrefresh() {
        //禁用上拉
        monkey_tv_monkey_details_smart.setEnableLoadmore(false);
        //监听刷新时
        monkey_tv_monkey_details_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull-down asks for the next older page; get_IM_Chat_msg inserts it above
                // the current rows.
                start_++;
                get_IM_Chat_msg();
            }
        });
    }

    //获取推送的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Envet(MessageEvent messageEvent) {
        // Drops pushed messages whose sender is not the current chat partner.
        if (!otherInfo.getId().equals(messageEvent.getImMessage().getFromUserInfo().getId())) {
            return;
        }
        imMessages_data.add(messageEvent.getImMessage());
        //与消息列表保持一一对应
        list_msg_success.add(true);
        new_ada();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scrolls to the bottom first. Text of 5000 or more characters is refused with a toast
            // and kept in the box, while shorter text is sent and the box cleared.
            case R.id.monkey_tv_monkey_details_bt:
                //定位到底部
                monkey_tv_monkey_details_lv.setSelection(monkey_tv_monkey_details_lv.getBottom());
                //字数限制
                if (monkey_tv_monkey_details_et.getText().toString().length() >= 5000) {
                    Method_java.getInstance().show_toast(this, "数字长度超过5000，请重新编辑");
                } else {
                    send_msg(otherInfo.getId(), monkey_tv_monkey_details_et.getText().toString());
                }

                break;
        }

    }

    @Override
    //创建
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时调整布局并默认隐藏
        getWindow().setSoftInputMode(18);
        setContentView(R.layout.activity_monkey_details);
        Method_java.getInstance().Full_screen(this);

        // Registered before the first history request, so pushed messages can arrive while page 1
        // loads.
        EventBus.getDefault().register(this);
        get_data();
        initView();
        set_onrefresh();
        // Loads page 1, which is appended in order rather than inserted at the top.
        get_IM_Chat_msg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks registration before unregistering, because unregistering an object that is not
        // registered makes EventBus log a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        clear_tips();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
