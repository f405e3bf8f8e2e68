/*
 * One-to-one chat screen on JMessage. onCreate reads the other user's name, builds the views and
 * loads the newest 20 messages of the conversation. Pulling down prepends older pages of 20 until
 * a page comes back short. Sent messages, and incoming ones from this user, are appended to
 * list_msg, which backs the list adapter. The event receiver is registered in onCreate and removed
 * in onDestroy; entering and leaving the conversation follow onResume and onPause.
 */
package com.example.administrator.JG;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Ada_Sy.My_Common_Ada;
import com.example.administrator.BaseActivity;
import com.example.administrator.Holder_JH.Holder_JH.My_Common_Holder;
import com.example.administrator.My_Application;
import com.example.administrator.My_Method.Method_java;
import com.example.administrator.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * 极光单聊界面 (JMessage chat with one user), in the manner of Mob_IM_Chat.
 * Extras: "uid" = the other user's JMessage user name ("uid" + his uid), "uname" = his nickname (title).
 * Started by JG_IM_Conversation, NotificationClickEventre and Method_java.Into_JG_IM.
 */
public class JG_IM_Chat extends BaseActivity implements View.OnClickListener {
    private Button monkey_tv_monkey_details_bt;
    private EditText monkey_tv_monkey_details_et;
    private LinearLayout monkey_tv_monkey_details_lin;
    private ListView monkey_tv_monkey_details_lv;
    private SmartRefreshLayout monkey_tv_monkey_details_smart;
    private TextView monkey_tv_monkey_details_tv;
    private My_Common_Ada my_common_ada;
    private String uid, uname;
    /**
     * Looked up lazily by user name. It stays null while getSingleConversation returns none, which
     * is why both get_msg and send_msg repeat the lookup.
     */
    private Conversation conversation;
    /** 已显示的消息，旧的在前 */
    private List<Message> list_msg = new ArrayList<>();

    private void get_data() {
        uid = getIntent().getStringExtra("uid");
        uname = getIntent().getStringExtra("uname");
        // A missing or empty nickname falls back to the user name, so the title shows that
        // instead.
        if (uname == null || uname.length() == 0) {
            uname = uid;
        }
    }

    private void initView() {
        monkey_tv_monkey_details_lv = (ListView) findViewById(R.id.monkey_tv_monkey_details_lv);
        monkey_tv_monkey_details_smart = (SmartRefreshLayout) findViewById(R.id.monkey_tv_monkey_details_smart);
        monkey_tv_monkey_details_tv = (TextView) findViewById(R.id.monkey_tv_monkey_details_tv);
        monkey_tv_monkey_details_lin = (LinearLayout) findViewById(R.id.monkey_tv_monkey_details_lin);
        monkey_tv_monkey_details_et = (EditText) findViewById(R.id.monkey_tv_monkey_details_et);
        monkey_tv_monkey_details_bt = (Button) findViewById(R.id.monkey_tv_monkey_details_bt);

        monkey_tv_monkey_details_tv.setText(uname);
        monkey_tv_monkey_details_lin.setVisibility(View.VISIBLE);
        // Normal transcript mode scrolls to new items only when the list is already at the bottom,
        // so reading older messages is not interrupted.
        monkey_tv_monkey_details_lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        monkey_tv_monkey_details_lv.setDividerHeight(20);
        monkey_tv_monkey_details_bt.setOnClickListener(this);
        //禁用上拉，下拉加载更早的消息
        monkey_tv_monkey_details_smart.setEnableLoadmore(false);
        monkey_tv_monkey_details_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                get_msg();
            }
        });
    }

    /** 加载更早的20条消息（放在已显示消息之前） */
    private void get_msg() {
        if (conversation == null) {
            conversation = JMessageClient.getSingleConversation(uid);
        }
        // The offset is the number of messages already shown, so each call fetches the next older
        // page. With 45 stored messages, the calls use offsets 0, 20 and 40, and the last one
        // returns 5. Without a conversation the page is empty.
        List<Message> page = conversation == null ? new ArrayList<Message>() : conversation.getMessagesFromNewest(list_msg.size(), 20);
        list_msg.addAll(0, page);
        // In the 45-message example, the third page of 5 is shorter than 20, so pulling is
        // switched off after it.
        if (page.size() < 20) {
            //没有更早的消息，禁止刷新
            monkey_tv_monkey_details_smart.setEnableRefresh(false);
        }
        new_ada();
        monkey_tv_monkey_details_smart.finishRefresh();
        // Equal sizes mean list_msg was empty before this page, which is the first load; that load
        // jumps to the newest message, while later pages keep the current position.
        if (page.size() == list_msg.size()) {
            monkey_tv_monkey_details_lv.setSelection(list_msg.size() - 1);
        }
    }

    private void new_ada() {
        if (my_common_ada == null) {
            // Created once with list_msg itself as its data, so later additions to that list only
            // need notifyDataSetChanged.
            my_common_ada = new My_Common_Ada<Message>(this, list_msg, R.layout.mob_im_chat) {
                @Override
                public void convert(My_Common_Holder holder, Message message, int position) {
                    File avatar = message.getFromUser().getAvatarFile();
                    // Avatars are local files of the sending user; without one, the loader gets an
                    // empty URL.
                    String url = avatar == null ? "" : "file://" + avatar.getAbsolutePath();
                    // Direction decides which half of the row is visible. Sent messages use the
                    // "my" views with a progress spinner; received ones use the other user's views
                    // with their spinner hidden.
                    if (message.getDirect() == MessageDirect.send) {
                        holder.getview(R.id.mob_im_chat_my_lin).setVisibility(View.VISIBLE);
                        holder.getview(R.id.mob_im_chat_peo_lin).setVisibility(View.GONE);
                        //发送中显示进度
                        boolean sending = message.getStatus() == MessageStatus.created || message.getStatus() == MessageStatus.send_going;
                        holder.getview(R.id.mob_im_chat_my_pro).setVisibility(sending ? View.VISIBLE : View.GONE);
                        holder.setImageLoader(R.id.mob_im_chat_my_iv, url, My_Application.getInstance().getOptions_4());
                        holder.setText(R.id.mob_im_chat_my_msg, get_text(message));
                    } else {
                        holder.getview(R.id.mob_im_chat_my_lin).setVisibility(View.GONE);
                        holder.getview(R.id.mob_im_chat_peo_lin).setVisibility(View.VISIBLE);
                        holder.getview(R.id.mob_im_chat_peo_pro).setVisibility(View.GONE);
                        holder.setImageLoader(R.id.mob_im_chat_peo_iv, url, My_Application.getInstance().getOptions_8());
                        holder.setText(R.id.mob_im_chat_peo_msg, get_text(message));
                    }
                }
            };
            monkey_tv_monkey_details_lv.setAdapter(my_common_ada);
        } else {
            my_common_ada.notifyDataSetChanged();
        }
    }

    /** 文字消息显示文字，其它类型显示类型名 */
    private String get_text(Message message) {
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        // Non-text content shows as its content type name in brackets.
        return "[" + message.getContentType() + "]";
    }

    private void send_msg(String string) {
        Message message = JMessageClient.createSingleTextMessage(uid, string);
        // A null message means the library could not create one for this user name; nothing is
        // added or sent.
        if (message == null) {
            Method_java.getInstance().show_toast(this, "对方暂时无法接收消息");
            return;
        }
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i != 0) {
                    Method_java.getInstance().show_toast(JG_IM_Chat.this, "发送失败");
                }
                // This runs on success too, so the row's spinner disappears once the status has
                // left created and send_going.
                my_common_ada.notifyDataSetChanged();
            }
        });
        if (conversation == null) {
            conversation = JMessageClient.getSingleConversation(uid);
        }
        // The message is shown before sending, with its spinner. The callback set above refreshes
        // the row when sending completes.
        list_msg.add(message);
        my_common_ada.notifyDataSetChanged();
        monkey_tv_monkey_details_et.setText("");
        JMessageClient.sendMessage(message);
        monkey_tv_monkey_details_lv.setSelection(list_msg.size() - 1);
    }

    //极光在线消息：只收这个会话的，在主线程里收（onEvent 在后台线程）
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Messages from any other user are ignored here.
        if (message.getFromUser().getUserName().equals(uid)) {
            list_msg.add(message);
            my_common_ada.notifyDataSetChanged();
            monkey_tv_monkey_details_lv.setSelection(list_msg.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monkey_tv_monkey_details_bt:
                String text = monkey_tv_monkey_details_et.getText().toString();
                //字数限制
                if (text.trim().length() == 0) {
                    Method_java.getInstance().show_toast(this, "请输入内容");
                } else if (text.length() >= 5000) {
                    Method_java.getInstance().show_toast(this, "数字长度超过5000，请重新编辑");
                } else {
                    send_msg(text);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时调整布局并默认隐藏
        getWindow().setSoftInputMode(18);
        setContentView(R.layout.activity_monkey_details);
        Method_java.getInstance().Full_screen(this);
        get_data();
        initView();
        get_msg();
        // Registered after the first load, so incoming events land in a list and an adapter that
        // already exist.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入会话：清除未读，新消息不再计为未读
        JMessageClient.enterSingleConversation(uid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with enterSingleConversation in onResume, so messages arriving while the screen is
        // hidden count as unread again.
        JMessageClient.exitConversation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }
}
