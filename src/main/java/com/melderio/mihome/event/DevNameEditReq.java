/*
 * Request that renames a device. After the superclass part, writeBody sends the device id, then a
 * name, then an alias. The setters fill these fields before sending, and any string left unset
 * stays null.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class DevNameEditReq extends BaseMessage
{
    private long devId;
    private String name;
    private String alias;

    public DevNameEditReq()
    {
        setFlag(0xcb);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeLong(devId);
        // The name comes before the alias because the receiver reads them by position.
        out.writeString(name);
        out.writeString(alias);
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
