/*
 * Result-only reply with no body beyond the base result fields; a zero code forwards it to
 * HomeworkManager.onHomeworkSyncAck.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.HomeworkManager;

public class HomeworkResultResponse extends ResultMessage {

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            HomeworkManager.getInstance().onHomeworkSyncAck(this);
        }
    }
}
