/*
 * Outgoing homework query. The constructor stores the class id, a rid kept as userId, the content
 * string and a type, and sets the flag. writeBody emits these after the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class HomeworkQueryRequest extends BaseMessage {

    private long classId;
    private long userId;
    private String content;
    private int type;


    public HomeworkQueryRequest(long cid, long rid, int type, String content) {
        super();
        this.classId = cid;
        this.userId = rid;
        this.content = content;
        this.type = type;
        setFlag(0x458);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // The wire order is class id, content, userId, type, which differs from the constructor's
        // argument order.
        buffer.writeLong(classId);
        buffer.writeString(content);
        buffer.writeLong(userId);
        buffer.writeInt(type);
    }
}
