// Screen of the RongIM stand-in (RongCloud's conversation list UI is closed and not served): lists
// the connected user's conversations (title and latest text); a tap opens RongConversationActivity.
// Built in code, no resources.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongConversationListActivity extends Activity {
    public static final String EXTRA_TYPES = "rong_types";

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private List<Conversation> conversations = new ArrayList<>();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(RongConversationListActivity.this, c.getConversationType(),
                        c.getTargetId(), c.getConversationTitle());
            }
        });
        setTitle("会话列表");
        setContentView(listView);
        RongIM.getInstance().addChangeListener(refresher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeChangeListener(refresher);
        super.onDestroy();
    }

    private void refresh() {
        conversations = RongIM.getInstance().getConversationList(getIntent().getStringArrayListExtra(EXTRA_TYPES));
        adapter.clear();
        for (Conversation c : conversations) {
            Message m = c.getLatestMessage();
            String last = m == null ? "" : m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "";
            String title = c.getConversationTitle();
            if (title == null) {
                io.rong.imlib.model.UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
                title = u != null && u.getName() != null ? u.getName() : c.getTargetId();
            }
            adapter.add(title + "  " + last + (c.getUnreadMessageCount() > 0 ? "  (" + c.getUnreadMessageCount() + ")" : ""));
        }
    }

    public ListView getListView() { return listView; }
}
