/*
 * Decodes the URL tag list into UrlTagBean objects holding an id and a name. It has no handle
 * override, so callers read the result through getTags.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.bean.UrlTagBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class UrlTagsResponse extends ResultMessage {
    private ArrayList<UrlTagBean> tags;

    public UrlTagsResponse() {
        tags = new ArrayList<>();
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // leading field is skipped
        buffer.readInt();
        int count = buffer.readInt();
        // Clearing first keeps a repeated read from mixing two lists.
        tags.clear();
        for (int i = 0; i < count; i++) {
            UrlTagBean bean = new UrlTagBean();
            int size = buffer.readInt();
            int position = buffer.getPosition();
            int id = buffer.readInt();
            String tagName = buffer.readString();
            // Each entry carries its byte length first; jumping past it ignores any fields after
            // tagName.
            buffer.setPosition(position + size);
            bean.setId(id);
            bean.setTagName(tagName);
            tags.add(bean);
        }
    }

    public ArrayList<UrlTagBean> getTags() {
        return tags;
    }
}
