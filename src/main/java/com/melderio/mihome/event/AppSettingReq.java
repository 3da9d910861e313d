/*
 * Carries one setting entry (setting id, group id, name and value) plus an app's id, name and
 * number, both as an outgoing request and as an incoming message. writeBody and readBody use the
 * same field order after the superclass part, so a body written here reads back into the same
 * fields. handle passes the decoded message to the DeviceModel singleton's share-result callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class AppSettingReq extends BaseMessage {

    private long settingId;
    private long groupId;
    private String name;
    private String value;

    private long appId;
    private String appName;
    private String appNum;

    public AppSettingReq()
    {
        // The flag is set on every instance, including ones created only for decoding.
        setFlag(0xd5);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        // The superclass part goes first, and the seven fields below must stay in the same order
        // as readBody, because the buffer is read by position and not by name.
        super.writeBody(out);
        out.writeLong(settingId);
        out.writeLong(groupId);
        out.writeString(name);
        out.writeString(value);
        out.writeLong(appId);
        out.writeString(appName);
        out.writeString(appNum);
    }

    @Override
    public void readBody(PacketBuffer in)
    {
        // Reads in the order writeBody wrote: two longs, two strings, one long, then two strings.
        super.readBody(in);
        settingId = in.readLong();
        groupId = in.readLong();
        name = in.readString();
        value = in.readString();
        appId = in.readLong();
        appName = in.readString();
        appNum = in.readString();
    }

    @Override
    public void handle()
    {
        DeviceModel.getInstance().onMobileShareResult(this);
    }

    public long getSettingId() {
        return settingId;
    }

    public void setSettingId(long settingId) {
        this.settingId = settingId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppNum() {
        return appNum;
    }

    public void setAppNum(String appNum) {
        this.appNum = appNum;
    }
}
