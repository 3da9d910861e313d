/*
 * Request that sends one int level after the superclass part, with the device id carried as the
 * session id, under flag 0x11a.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LevelReq extends BaseMessage
{
    private int level;

    public int getLevel()
    {
        return level;
    }

    public LevelReq(long devId, int level)
    {
        this.level = level;
        setSessionId(Long.valueOf(devId));
        setFlag(0x11a);
    }

    @Override
    public void writeBody(PacketBuffer out)
    {
        super.writeBody(out);
        out.writeInt(level);
    }
}
