/*
 * Reply that decodes a list of app grouping rules into SoftGroupBean objects and, when handled,
 * passes itself to SoftRepositoryImpl to store them. The body is read only when the base result
 * code is 0. It holds an int returned by getVersion3, a record count, and then one length-prefixed
 * record per group. Each bean is tagged with the current device id from DaemonApplication, not
 * with a value from the packet.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;

import java.util.ArrayList;

/**
 * 应用分组
 */
public class SoftGroupResponse extends ResultMessage {

    private int version5;
    private ArrayList<SoftGroupBean> groups = new ArrayList<>();


    public int getVersion3() {
        return version5;
    }


    public ArrayList<SoftGroupBean> getGroups() {
        return groups;
    }

    @Override
    public void handle() {
        super.handle();
        SoftRepositoryImpl.getInstance().handleGroupResponse(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() != 0) return;

        version5 = buffer.readInt();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            SoftGroupBean softGroupBean = new SoftGroupBean();

            PacketBuffer rBuffer = buffer;
            int len =rBuffer.readInt();
            // pos marks where the record starts after its length prefix. Moving to pos + len
            // afterwards skips any fields this reader does not know; for example, len 60 at pos
            // 100 moves on to 160.
            int pos = rBuffer.getPosition();

            long rid = rBuffer.readLong();
            String groupName = rBuffer.readString();
            String packageName = rBuffer.readString();
            String startTime = rBuffer.readString();
            String endTime = rBuffer.readString();
            int aliaMinutes = rBuffer.readInt();
            int frequency = rBuffer.readInt();
            int status = rBuffer.readInt();

            //当前位置移到len后,不管有没有取完
            rBuffer.setPosition(pos+len);

            softGroupBean.setDeviceId(DaemonApplication.getInstance().getDevId());
            softGroupBean.setRid(rid);
            softGroupBean.setGroupName(groupName);
            softGroupBean.setPackageName(packageName);
            softGroupBean.setAliaMinutes(aliaMinutes);
            softGroupBean.setStartTime(startTime);
            softGroupBean.setEndTime(endTime);
            softGroupBean.setFrequency(frequency);
            softGroupBean.setStatus(status);
            com.orhanobut.logger.Logger.d("softGroupBean: " + softGroupBean.toString());
            groups.add(softGroupBean);
        }
    }
}
