/*
 * Encodes an add or edit of one family number, with operation code, record id, number and name in
 * the body, while the device id travels only as the session id.
 */
package com.melderio.mihome.phone.familymsg;

import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 描述:新增或修改亲情号码请求
 */
public class FamilySaveRequest extends BaseMessage {
    private int operation;
    private FamilyMobileBean mobile;

    public FamilySaveRequest(int operation, FamilyMobileBean mobile) {
        this.operation = operation;
        this.mobile = mobile;
        // mobile must be non-null, since its device id is read here in the constructor.
        setSessionId(mobile.getDeviceId());
        setFlag(0x015E);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeInt(operation);
        buffer.writeLong(mobile.getRId());
        buffer.writeString(mobile.getMobileNum());
        buffer.writeString(mobile.getName());
    }
}
