package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.List;

/**
 * Saves setting switches on a device (flag 602, answered by OtherSetAckResponse 603). The device
 * id is the session; the body is a count and one length-framed entry {switchId, value} per switch.
 */
public class OtherSetSaveRequest extends BaseMessage {
    private List<OtherSetBean> switches;

    public OtherSetSaveRequest(long deviceId, List<OtherSetBean> switches) {
        this.switches = switches;
        setSessionId(deviceId);
        setFlag(602);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(switches.size());
        for (OtherSetBean bean : switches) {
            // placeholder for the entry length, patched after the entry is written
            buffer.writeInt(0);
            int position = buffer.length();
            buffer.writeInt(bean.getSwitchId());
            buffer.writeInt(bean.getValue());
            buffer.setIntAt(buffer.length() - position, position - 4);
        }
    }
}
