package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's groups.
 */
public class GroupListResponse extends ResultMessage {
    int flag2; // 0, 最后一页消息； 1，后面还有一页
    List<GroupBean> groups = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        this.flag2 = buffer.readInt();

        int count = buffer.readInt();

        // Each entry is length-prefixed; jumping to start plus length skips fields this reader
        // does not parse.
        for (int i = 0; i < count; i++) {
            int length = buffer.readInt();
            int start = buffer.getPosition();

            GroupBean group = new GroupBean();
            group.setGrouId(buffer.readLong());
            group.setGrouName(buffer.readString());
            group.setCreateTime(buffer.readString());
            group.setOwnerId(buffer.readLong());
            group.setCreator(buffer.readString());
            group.setGroupType(buffer.readInt());

            this.groups.add(group);

            buffer.setPosition(start + length);
        }
    }

    @Override
    public void handle() {
        // Only successful pages are applied.
        if (getCode() == 0) { //做分页类型处理
            ChatManager.getInstance().handleGroupList(this);
        }
    }


    public int getFlag2() {
        return flag2;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }
}
