/*
 * Encodes a single-student behaviour request under flag 1222, carrying the bean's class id, date,
 * subject, student number and name, followed by the operation id.
 */
package com.melderio.mihome.school.schoolbehave.net;

import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 发送学生在校表现请求
 */

public class SaveBehaveRequest extends BaseMessage {

    private long operationId;
    private SchoolBehaveBean behave;

    public SaveBehaveRequest(long operationId, SchoolBehaveBean behave) {
        this.operationId = operationId;
        this.behave = behave;
        setFlag(1222);
    }


    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
        out.writeLong(behave.getClassId());
        out.writeString(behave.getDate());

        out.writeString(behave.getSubject());
        out.writeString(behave.getSno());
        out.writeString(behave.getName());
        // The operation id is written last, after all bean fields.
        out.writeLong(this.operationId);
    }


}
