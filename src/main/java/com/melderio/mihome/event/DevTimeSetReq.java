/*
 * Request that writes one time-period entry at a given index. The values come from a DevTimeBean,
 * and the bean's device id is sent as the session id.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevTimeSetReq extends BaseMessage {

    private DevTimeBean timeBean;
    private int index;

    public DevTimeSetReq(int index, DevTimeBean timeBean)
    {
        this.index = index;
        this.timeBean = timeBean;
        setSessionId(timeBean.getDevId());
        setFlag(0x11e);
    }

    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
        // This order differs from the list decoding: here the name comes before rid, followed by
        // start, end, fre and status.
        out.writeInt(index);
        out.writeString(timeBean.getLockName());
        out.writeLong(timeBean.getRid());
        out.writeString(timeBean.getStartTime());
        out.writeString(timeBean.getEndTime());
        out.writeInt(timeBean.getFre());
        out.writeInt(timeBean.getStatus());

    }

    public DevTimeBean getTimeBean() {
        return timeBean;
    }

    public int getIndex() {
        return index;
    }
}
