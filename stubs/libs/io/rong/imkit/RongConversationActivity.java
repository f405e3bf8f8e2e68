// Screen of the RongIM stand-in (RongCloud's conversation UI is closed and not served): shows the
// target of a conversation (title and id) and the texts of the conversation, with a box and a send
// button that send a text through RongIM.sendText. Built in code, no resources.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongConversationActivity extends Activity {
    public static final String EXTRA_TYPE = "rong_type";
    public static final String EXTRA_TARGET = "rong_target";
    public static final String EXTRA_TITLE = "rong_title";

    private Conversation.ConversationType type;
    private String targetId;
    private TextView titleView;
    private LinearLayout messagesView;
    private EditText input;
    private Button send;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.PRIVATE;
        String typeName = getIntent().getStringExtra(EXTRA_TYPE);
        // A missing or unknown type name leaves the conversation PRIVATE.
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(typeName)) type = t;
        }
        targetId = getIntent().getStringExtra(EXTRA_TARGET);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 8);
        titleView.setText(title == null ? targetId : title);
        TextView idView = new TextView(this);
        idView.setPadding(24, 0, 24, 16);
        idView.setText(targetId);
        root.addView(titleView);
        root.addView(idView);

        ScrollView scroll = new ScrollView(this);
        messagesView = new LinearLayout(this);
        messagesView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) return;
                RongIM.getInstance().sendText(type, targetId, text);
                input.setText("");
                refresh();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        RongIM.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeChangeListener(refresher);
        super.onDestroy();
    }

    /**
     * Each change rebuilds the whole list from RongIM's in-process store, and no history comes
     * from a server.
     */
    private void refresh() {
        messagesView.removeAllViews();
        Conversation c = RongIM.getInstance().getConversation(type, targetId);
        if (c == null) return;
        for (Message m : c.getMessages()) {
            TextView row = new TextView(this);
            row.setPadding(24, 8, 24, 8);
            String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : String.valueOf(m.getContent());
            row.setText(m.getMessageDirection() == Message.MessageDirection.SEND ? "我: " + text : targetName(m) + ": " + text);
            messagesView.addView(row);
        }
    }

    private String targetName(Message m) {
        io.rong.imlib.model.UserInfo u = RongIM.getInstance().getUserInfo(m.getSenderUserId());
        return u != null && u.getName() != null ? u.getName() : String.valueOf(m.getSenderUserId());
    }

    public Conversation.ConversationType getConversationType() { return type; }

    public String getTargetId() { return targetId; }

    public TextView getTitleView() { return titleView; }

    public LinearLayout getMessagesView() { return messagesView; }

    public EditText getInput() { return input; }

    public Button getSendButton() { return send; }
}
