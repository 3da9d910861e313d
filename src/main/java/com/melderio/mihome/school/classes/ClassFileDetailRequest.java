/*
 * Decodes an acknowledgement for a class file request from the base result fields plus a class id,
 * and passes it to FileManager.onFileRequestAck only when the result code is zero.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.FileManager;

public class ClassFileDetailRequest extends ResultMessage {

    private long classId;

    public ClassFileDetailRequest() {
        super();
    }

    public ClassFileDetailRequest(int sequence, long cid) {
        super();
        // For the outgoing form, the class id is carried in the header time field.
        setTime(cid);
        setFlag(0x475);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // The class id comes right after the base result fields.
        classId = buffer.readLong();
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            FileManager.getInstance().onFileRequestAck(this);
        }
    }
}
