/*
 * Bind request carrying a device id, an app id and a relation after the ResultMessage fields.
 * readBody and writeBody use the same order, so it works both for incoming requests and for
 * outgoing replies. handle forwards incoming ones to DeviceModel's bind-request callback.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class DevNotifyBindReq extends ResultMessage {

    private long devId;
    private long appId;
    private String relation;


    /**
     * Builds a reply. The app id goes into the superclass time field and the code is set, while
     * devId, appId and relation keep their defaults unless the setters change them before writing.
     */
    public DevNotifyBindReq(long appId, int code, String message)
    {
        setCode(code);
        setTime(Long.valueOf(appId));
        setFlag(0xce);
    }

    public DevNotifyBindReq() {

    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        devId = in.readLong();
        appId = in.readLong();
        relation = in.readString();
    }

    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
        out.writeLong(devId);
        out.writeLong(appId);
        out.writeString(relation);
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onBindRequest(this);
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        return "DevNotifyBindRsp{" +
                "devId=" + devId +
                ", appId=" + appId +
                ", relation='" + relation + '\'' +
                '}';
    }


}
