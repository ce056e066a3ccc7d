/*
 * Stand-in for the OpenIM SDK's chat screen (not served by any registry; there is no IM server). It
 * shows the conversation with one contact and sends typed messages into it; both kept in memory by
 * YWIMKit. Opening it marks the conversation read.
 * Views: the messages column ID_MESSAGES (one TextView per message, "我: ..." for the user's own),
 * the text field ID_INPUT and the send button ID_SEND ("发送").
 */
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class ChattingActivity extends Activity {

    public static final int ID_MESSAGES = 1;
    public static final int ID_INPUT = 2;
    public static final int ID_SEND = 3;

    static final String EXTRA_USER_ID = "yw_user_id";
    static final String EXTRA_APP_KEY = "yw_app_key";
    static final String EXTRA_CONTACT_ID = "yw_contact_id";

    private YWIMKit mKit;
    private String mContactId;
    private String mContactName;
    private LinearLayout mMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKit = YWAPI.getIMKitInstance(getIntent().getStringExtra(EXTRA_USER_ID),
                getIntent().getStringExtra(EXTRA_APP_KEY));
        mContactId = getIntent().getStringExtra(EXTRA_CONTACT_ID);
        mContactName = mKit.showName(mContactId);
        setTitle(mContactName);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        mMessages = new LinearLayout(this);
        mMessages.setId(ID_MESSAGES);
        mMessages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mMessages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        input.setId(ID_INPUT);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(ID_SEND);
        send.setText("发送");
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        YWConversation conversation = mKit.openConversation(mContactId);
        for (YWMessage message : conversation.getMessages()) {
            showMessage(message);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    mKit.sendMessage(mContactId, text);
                    showMessage(mKit.openConversation(mContactId).getLastestMessage());
                    input.setText("");
                }
            }
        });
    }

    private void showMessage(YWMessage message) {
        TextView row = new TextView(this);
        String author = mKit.getUserId().equals(message.getAuthorUserId()) ? "我" : mContactName;
        row.setText(author + ": " + message.getContent());
        mMessages.addView(row);
    }
}
