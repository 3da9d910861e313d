/*
 * Carries one class file in both directions. writeBody sends a type and the file fields after the
 * base fields, and readBody rebuilds a ClassFileBean from the same layout when the message
 * arrives. After decoding, handle passes the message to FileManager.onFileDeleteNotice, which
 * reads it through getFile and getType5.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.FileManager;

public class ClassFileSaveRequest extends BaseMessage {

    private int type;
    private ClassFileBean file;

    public ClassFileSaveRequest() {
        super();
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // The write order must match readBody: type, class id, rid, course, name, content, folder,
        // attach.
        buffer.writeInt(type);
        buffer.writeLong(file.getClassId());
        buffer.writeLong(file.getRid());
        buffer.writeString(file.getCourse());
        buffer.writeString(file.getName());
        buffer.writeString(file.getContent());
        buffer.writeString(file.getFolder());
        buffer.writeString(file.getAttach());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        // Decoding starts directly at the type, without calling super.readBody the way the list
        // responses do.
        type = buffer.readInt();
        file = new ClassFileBean();
        file.setClassId(buffer.readLong());
        file.setRid(buffer.readLong());
        file.setCourse(buffer.readString());
        file.setName(buffer.readString());
        file.setContent(buffer.readString());
        file.setFolder(buffer.readString());
        file.setAttach(buffer.readString());
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + file.getClassId() + "rid=" + file.getRid());
    }

    @Override
    public void handle() {
        // The message is forwarded whatever its contents, because this class has no result code to
        // check.
        FileManager.getInstance().onFileDeleteNotice(this);
    }

    public ClassFileBean getFile() {
        return file;
    }

    public int getType5() {
        return type;
    }
}
