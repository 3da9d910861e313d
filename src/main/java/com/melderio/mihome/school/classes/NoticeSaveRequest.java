/*
 * Carries one class notice in both directions. writeBody sends a type and the notice fields, and
 * readBody rebuilds a ClassNoticeBean from the same layout. Once decoded, handle passes the
 * message to ClassNoticeManager.handleNoticeSave, which answers with a class status message.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.ClassNoticeManager;

public class NoticeSaveRequest extends BaseMessage {

    private int type;
    private ClassNoticeBean notice;

    public NoticeSaveRequest() {
        super();
    }

    public NoticeSaveRequest(int sequence, ClassNoticeBean notice) {
        super();

        // The sequence argument is kept as the type, which is the first field of the body.
        this.type = sequence;
        this.notice = notice;
        setFlag(0x46a);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // The write order must match readBody: type, class id, rid, course, name, content, attach.
        buffer.writeInt(type);
        buffer.writeLong(notice.getClassId());
        buffer.writeLong(notice.getRid());
        buffer.writeString(notice.getCourse());
        buffer.writeString(notice.getName());
        buffer.writeString(notice.getContent());
        buffer.writeString(notice.getAttach());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        // Decoding starts directly at the type, without super.readBody.
        type = buffer.readInt();
        notice = new ClassNoticeBean();
        notice.setClassId(buffer.readLong());
        notice.setRid(buffer.readLong());
        notice.setCourse(buffer.readString());
        notice.setName(buffer.readString());
        notice.setContent(buffer.readString());
        notice.setAttach(buffer.readString());
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + notice.getClassId() + "rid=" + notice.getRid());
    }

    @Override
    public void handle() {
        // The message is forwarded unconditionally, because this class has no result code.
        ClassNoticeManager.getInstance().handleNoticeSave(this);
    }

    public ClassNoticeBean getNotice() {
        return notice;
    }

    public int getNoticeType() {
        return type;
    }
}
