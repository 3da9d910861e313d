package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.util.FileUploader;
import com.squareup.picasso.Picasso;

/**
 * A person's card: head picture, name and phone, with a button that opens a private chat. Started
 * with the Parcelable "object" (a chat message's sender, a class member or a contact) and, from the
 * contacts list, the "name" shown there.
 */
public class PersonalActivity extends BaseActivity {

    /**
     * Kept for the send button, which builds the chat target from it.
     */
    private Object person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("个人信息");
    }

    @Override
    protected void initData() {
        person = getIntent().getParcelableExtra("object");
        // A passed name wins over the name stored in the object.
        String name = getIntent().getStringExtra("name");
        String head = null;
        // A message carries no phone, so for a message the phone stays null.
        String phone = null;
        // Stays 0 for a missing or unknown object, and the send button is then hidden.
        long id = 0;
        if (person instanceof ClassMemberBean) {
            ClassMemberBean member = (ClassMemberBean) person;
            id = member.getMemId();
            head = member.getHead();
            phone = member.getPhoneNumber();
            if (name == null) name = member.getName();
        } else if (person instanceof ContactsBean) {
            ContactsBean contact = (ContactsBean) person;
            id = contact.getContactsId();
            head = contact.getContactsPic();
            phone = contact.getContactsPhone();
            if (name == null) name = contact.getContactsName();
        } else if (person instanceof MessageBean) {
            // A received message (type 1) shows its sender; a sent one (type 2) the user himself.
            MessageBean message = (MessageBean) person;
            boolean received = message.getType() == 1;
            id = received ? message.getReuserId() : message.getUserId();
            head = received ? message.getReuserPic() : message.getUserPic();
            if (name == null) name = received ? message.getReuserName() : message.getUserName();
        }
        ((TextView) findViewById(R.id.personal_name_tv)).setText(name);
        ((TextView) findViewById(R.id.personal_phone_tv)).setText(phone);
        // Without a head picture the layout's own image stays.
        if (!TextUtils.isEmpty(head)) {
            Picasso.with(this).load(FileUploader.buildUrl(head)).placeholder(R.mipmap.chat_default_head)
                    .error(R.mipmap.chat_default_head).into((ImageView) findViewById(R.id.personal_head_iv));
        }
        View sendButton = findViewById(R.id.personal_send_btn);
        // Nobody chats with himself.
        if (id == 0 || id == DaemonApplication.getInstance().getLoginUserId()) {
            sendButton.setVisibility(View.GONE);
            // No click listener is set when the button is hidden.
            return;
        }
        final String chatName = name;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalActivity.this, ChatActivity.class);
                intent.putExtra("chat_object", chatObject(person));
                intent.putExtra("chat_name", chatName);
                startActivity(intent);
                // Finished so that going back from the chat does not return to this card.
                finish();
            }
        });
    }

    /**
     * The private-chat target ChatActivity and MessageFactory take for a person: a class member as
     * it is, a contact or a message's sender as a private message (chat type 1) naming the peer.
     */
    public static Parcelable chatObject(Object person) {
        // A class member is passed through unchanged.
        if (person instanceof ClassMemberBean) {
            return (ClassMemberBean) person;
        }
        // Any other object, including null, yields a private-message target; only a contact or a
        // message fills in the peer.
        MessageBean target = new MessageBean();
        target.setChatType(1);
        if (person instanceof ContactsBean) {
            ContactsBean contact = (ContactsBean) person;
            target.setReuserId(contact.getContactsId());
            target.setReuserName(contact.getContactsName());
            target.setReuserPic(contact.getContactsPic());
            // The contact's type is carried to the chat as the receiver type.
            target.setReceType(contact.getContactsType());
        } else if (person instanceof MessageBean) {
            MessageBean message = (MessageBean) person;
            target.setReuserId(message.getReuserId());
            target.setReuserName(message.getReuserName());
            target.setReuserPic(message.getReuserPic());
            target.setReceType(message.getReceType());
        }
        return target;
    }
}
