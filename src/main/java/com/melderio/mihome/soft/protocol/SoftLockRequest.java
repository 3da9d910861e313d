/*
 * Message with flag 440 carrying a rule id, a lock type and a lock value. These are set through
 * setters after construction and written in the order long, int, int. No session id is set here,
 * so it keeps whatever value the base message has by default.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 锁屏策略
 */
public class SoftLockRequest extends BaseMessage {

    private long ruleId;
    private int lockType;
    private int lockValue;

    public SoftLockRequest() {
        setFlag(440);
    }

    @Override
    public void writeBody(PacketBuffer writer) {
        super.writeBody(writer);
        writer.writeLong(ruleId);
        writer.writeInt(lockType);
        writer.writeInt(lockValue);
    }


    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setLockValue(int lockValue) {
        this.lockValue = lockValue;
    }
}
