/*
 * Lets the user edit one text value for a group: their card name in it when the intent carries
 * cardName, or the group name when it carries groupName. The Done button starts disabled and is
 * enabled once the text differs from the original. modifyDone validates the text and sends the
 * request through the ChatService taken from ChatManager. The outcome arrives later as a
 * GroupDeleteAck or GroupIdAck event. Code 0 returns the new text as the "modify" result extra and
 * closes the screen.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.manager.ChatService;
import com.melderio.mihome.chat.protocol.GroupDeleteAck;
import com.melderio.mihome.chat.protocol.GroupIdAck;
import com.melderio.mihome.util.ClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyGroupInfoActivity extends BaseActivity {
    Toolbar toolbar;
    TextView mTitle;
    TextView mDoneTv;
    EditText mGroupNameEt;

    private long groupId;
    private String cardName;
    private String groupName;
    /**
     * Set only by modifyDone and read by takePhoto when an ack reports success.
     */
    private String newName;

    private ChatService groupRepository = ChatManager.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_group_info_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mDoneTv.setVisibility(View.VISIBLE);
        mDoneTv.setEnabled(false);
        mGroupNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString();
                // This watcher only ever enables the button. Text equal to the original, such as
                // the value initData sets, leaves the button as it is, and clearing the field
                // afterwards does not disable it again.
                if (!TextUtils.isEmpty(cardName) && !newName.equals(cardName)) {
                    mDoneTv.setEnabled(true);
                } else if (!TextUtils.isEmpty(groupName) && !newName.equals(groupName)) {
                    mDoneTv.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        groupId = getIntent().getLongExtra("groupId", 0L);
        cardName = getIntent().getStringExtra("cardName");
        groupName = getIntent().getStringExtra("groupName");
        // If both extras are non-empty, the group-name branch runs second, so its title and text
        // win.
        if (!TextUtils.isEmpty(cardName)) {
            mTitle.setText("修改在本群中的名片");
            mGroupNameEt.setText(cardName);
        }
        if (!TextUtils.isEmpty(groupName)) {
            mTitle.setText("修改本群名称");
            mGroupNameEt.setText(groupName);
        }
        // Places the cursor after the prefilled text.
        mGroupNameEt.setSelection(mGroupNameEt.getText().toString().length());
    }

    public void modifyDone() {
        // Trimmed first, so input made only of spaces counts as empty.
        newName = mGroupNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast("请输入要修改的信息");
            return;
        } else if (ClickUtil.containsEmoji(newName)) {
            showToast("暂不支持表情");
            return;
        }
        // With both extras present, both requests are sent. A false return only shows a toast and
        // leaves the screen open.
        if (!TextUtils.isEmpty(cardName)) {//修改名片
            if (!groupRepository.updateGroupName(groupId, newName)) {
                showToast("服务器忙,请重试");
            }
        }
        if (!TextUtils.isEmpty(groupName)) {//修改群名称
            if (!groupRepository.submitGroupAction(2, groupId, newName)) {
                showToast("服务器忙,请重试");
            }
        }
    }

    /**
     * 修改成功之后返回相关界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyCardCallBack(GroupDeleteAck modifyCardAck) {
        // Code 0 is success; any other code shows the server's message and keeps the screen open
        // for another try.
        if (modifyCardAck.getCode() == 0) {
            takePhoto();
        } else {
            showToast(modifyCardAck.getMessage());
        }
    }

    /**
     * 修改成功之后返回相关界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyGroupNameCallBack(GroupIdAck modifyGroupNameAck) {
        if (modifyGroupNameAck.getCode() == 0) {
            takePhoto();
        } else {
            showToast(modifyGroupNameAck.getMessage());
        }
    }

    /**
     * Returns newName to the caller with RESULT_OK and finishes.
     */
    private void takePhoto() {
        Intent data = new Intent();
        data.putExtra("modify", newName);
        setResult(RESULT_OK, data);
        finish();
    }
}
