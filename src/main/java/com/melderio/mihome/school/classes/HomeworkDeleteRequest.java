/*
 * Decodes the acknowledgement of a homework removal from the base result fields plus a homework
 * id, and passes it to HomeworkManager.onHomeworkRemoveAck only when the result code is zero.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.HomeworkManager;

public class HomeworkDeleteRequest extends ResultMessage {

    private long homeworkId;

    public HomeworkDeleteRequest() {
        super();
    }

    public HomeworkDeleteRequest(int sequence, long homeworkId) {
        super();
        // For the outgoing form, the homework id is carried in the header time field.
        setTime(homeworkId);
        setFlag(0x457);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        homeworkId = buffer.readLong();
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            HomeworkManager.getInstance().onHomeworkRemoveAck(this);
        }
    }
}
