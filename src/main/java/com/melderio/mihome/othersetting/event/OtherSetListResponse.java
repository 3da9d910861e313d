package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to OtherSetQueryRequest (flag 605): the result, then a count and one length-framed entry
 * {switchId, value} per switch the device holds.
 */
public class OtherSetListResponse extends ResultMessage {
    private List<OtherSetBean> switchList = new ArrayList<>();

    public List<OtherSetBean> getList() {
        return switchList;
    }

    /** The same list under the name the settings and app-install screens use. */
    public List<OtherSetBean> getSwitchList() {
        return switchList;
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() != 0) {
            return;
        }
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            int size = buffer.readInt();
            int position = buffer.getPosition();
            OtherSetBean bean = new OtherSetBean();
            bean.setSwitchId(buffer.readInt());
            bean.setValue(buffer.readInt());
            // Skips any further fields of the entry.
            buffer.setPosition(position + size);
            switchList.add(bean);
        }
    }
}
