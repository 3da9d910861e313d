package com.melderio.mihome.othersetting.event;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

/**
 * Answer to ScreenshotRequest (flag 531): on success, the path the picture is served under on the
 * media host (FileUploader.buildUrl) and the time it was taken ("yyyy-MM-dd HH:mm:ss").
 */
public class ScreenshotResponse extends ResultMessage {
    private String path;
    private String shotTime;

    public String getPath() {
        return path;
    }

    /** When the picture was taken (BaseMessage.getTime is the frame's own time). */
    public String getShotTime() {
        return shotTime;
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() == 0) {
            path = buffer.readString();
            shotTime = buffer.readString();
        }
    }
}
