/*
 * Decodes a single string from the body, logs it, and splits it on '#' into the list returned by
 * getUrls.
 */
package com.melderio.mihome.address.event;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class UrlListResponse extends ResultMessage {
    private ArrayList<String> urls = new ArrayList<>();

    public UrlListResponse() {
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        String url = buffer.readString();
        com.orhanobut.logger.Logger.d(url);
        urls = splitUrls(url);
    }

    private ArrayList<String> splitUrls(String url) {
        ArrayList<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a#b#" gives [a, b], while "#a" gives an
        // empty first entry followed by a.
        String[] split = url.split("#");
        for (String s : split) {
            list.add(s);
        }
        return list;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }
}
