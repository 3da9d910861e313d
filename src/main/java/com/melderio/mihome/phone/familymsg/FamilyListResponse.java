/*
 * Decodes one page of the family number list and hands it to the shared FamilyNumManager, which
 * merges pages and writes the finished list to the database.
 */
package com.melderio.mihome.phone.familymsg;

import com.melderio.mihome.bean.FamilyMobileBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.phone.familysync.FamilyNumManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 亲情号码列表请求返回
 */
public class FamilyListResponse extends ResultMessage {
    /**
     * Read by syncFamilyList, where 0 marks the final page, so only then is the merged list saved.
     */
    private int resultCode;//是否是最后一次请求0:是 1：否
    private List<FamilyMobileBean> members = new ArrayList<>();

    public int getResultCode() {
        return resultCode;
    }
    public List<FamilyMobileBean> getMembers() {
        return members;
    }

    @Override
    public void handle() {
        FamilyNumManager.getInstance().syncFamilyList(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        resultCode = buffer.readInt();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            FamilyMobileBean mobile = new FamilyMobileBean();
            // Each record is length-prefixed, and jumping to index+length skips any trailing
            // fields: length 40 read at position 100 puts the next record at 140.
            int length = buffer.readInt();
            int index = buffer.getPosition();
            mobile.setRId(buffer.readLong());
            mobile.setDeviceId( buffer.readLong());
            mobile.setMobileNum(buffer.readString());
            mobile.setName(buffer.readString());
            buffer.setPosition(index+length);
            members.add(mobile);
        }
    }
}
