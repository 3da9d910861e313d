/*
 * Builds an outgoing attendance message from a ClassAttendanceBean. The constructor sets the
 * header flag and copies the class id into the header time field. writeBody then appends the base
 * fields, followed by class id, did, type, date, index and rid in a fixed order.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassAttendanceBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ClassAttendanceRequest extends BaseMessage {

    private int type;
    private ClassAttendanceBean attendance;

    public ClassAttendanceRequest() {
        super();
    }

    public ClassAttendanceRequest(int sequence, ClassAttendanceBean attendance) {
        super();
        // The constructor's sequence argument is kept as the type value, which writeBody puts
        // between did and the date.
        this.type = sequence;
        this.attendance = attendance;
        setTime(attendance.getCid());
        setFlag(0x43c);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        // The base fields go first and the order below is the byte layout on the wire, so
        // reordering these writes changes what is sent.
        super.writeBody(buffer);
        buffer.writeLong(attendance.getCid());
        buffer.writeLong(attendance.getDid());
        buffer.writeInt(type);
        buffer.writeString(attendance.getDate());
        buffer.writeInt(attendance.getIndex());
        buffer.writeLong(attendance.getRid());
    }
}
