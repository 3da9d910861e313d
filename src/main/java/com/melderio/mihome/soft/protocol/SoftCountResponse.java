/*
 * Reply that reads two ints after the base fields, count first and then total, and exposes them
 * through getters. The read order must match the sender's layout.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * 应用统计
 */
public class SoftCountResponse extends ResultMessage {
    private int count;
    private int total;


    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        count = buffer.readInt();
        total = buffer.readInt();
    }

    public int getCount() {
        return count;
    }


    public int getTotal() {
        return total;
    }
}
