/*
 * Device profile update that works in both directions. writeBody sends fields taken from a
 * DeviceBean, including birthday and head image. readBody decodes a shorter set with no birthday
 * or image into the message's own fields, and handle passes them to DeviceModel's mobile-info
 * callback. Because the two layouts differ, a body written here does not read back through
 * readBody.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DeviceInfoSetReq extends BaseMessage {

    private long devId;
    private String mobileNum;
    private String mobileAlias;
    private int mobileSex;
    private String schoolName;
    private String className;


    private DeviceBean device;

    /**
     * Used for decoding. It sets no flag and no bean, so writing needs the constructor that takes
     * a DeviceBean.
     */
    public DeviceInfoSetReq()
    {

    }
    public DeviceInfoSetReq(DeviceBean device)
    {
        this.device = device;

        setFlag(0xcf);
    }

    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
        out.writeLong(device.getDeviceId()); //设备号
        out.writeString(device.getMobileNum());
        out.writeString(device.getMobileAlias());
        out.writeInt(device.getMobileSex());
        out.writeString(device.getMobileBirthday());
        out.writeString(device.getMobileHeadImage());
        out.writeString(device.getSchoolName());
        out.writeString(device.getClassName());
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        devId = in.readLong();
        mobileNum = in.readString();
        mobileAlias = in.readString();
        mobileSex = in.readInt();
        schoolName = in.readString();
        className = in.readString();
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onMobileInfoUpdated(this);
    }

    public long getDevId() {
        return devId;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getMobileAlias() {
        return mobileAlias;
    }

    public int getMobileSex() {
        return mobileSex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }
}
