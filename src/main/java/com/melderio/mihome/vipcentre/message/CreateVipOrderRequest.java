/*
 * Encodes a flag 722 request that creates a VIP payment order.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class CreateVipOrderRequest extends BaseMessage {
    private long amount;
    private String orderName;
    private String payAccount;
    private String payMethod;
    private long vipId;
    private int months;

    public CreateVipOrderRequest(long vipId, String orderName, String payMethod, String payAccount, long amount, int months) {
        this.vipId = vipId;
        this.orderName = orderName;
        this.payMethod = payMethod;
        this.payAccount = payAccount;
        this.amount = amount;
        this.months = months;
        setFlag(722);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        // The body order is vipId, orderName, payMethod and payAccount, then amount as a long and
        // months as an int; whatever reads this message must use the same order.
        packet.writeLong(vipId);
        packet.writeString(orderName);
        packet.writeString(payMethod);
        packet.writeString(payAccount);
        packet.writeLong(amount);
        packet.writeInt(months);
    }
}
