/*
 * Member record for a device, made up of member id, mobile number, name, device id, alias,
 * relation and remark, which is written and read in that order.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevMemberInfoRsp extends BaseMessage
{
    private long memberId;
    private long devId;
    private String mobileNum;
    private String name;
    private String alias;
    private String relation;
    private String remark;

    public DevMemberInfoRsp()
    {
        // The flag is set on every instance, including ones built only for reading.
        setFlag(0xcd);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        // The device id is written between the name and the alias, not next to the member id.
        // readBody uses the same order, so the two methods must change together.
        super.writeBody(out);
        out.writeLong(memberId);
        out.writeString(mobileNum);
        out.writeString(name);
        out.writeLong(devId);
        out.writeString(alias);
        out.writeString(relation);
        out.writeString(remark);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        // Values are read in exactly the order writeBody writes them.
        memberId = in.readLong();
        mobileNum = in.readString();
        name = in.readString();
        devId = in.readLong();
        alias = in.readString();
        relation = in.readString();
        remark = in.readString();
    }

    public long getMemberId() {
        return memberId;
    }

    public long getDevId() {
        return devId;
    }

    public String getRemark() {
        return remark;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getAlias() {
        return alias;
    }

    public String getRelation() {
        return relation;
    }

    public String getName() {
        return name;
    }
}
