/*
 * Declares the URL sync operations: requests for states, tags, white and black lists, and uploads
 * of white and black entries with a device id and a flag.
 */
package com.melderio.mihome.address.manager;

import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.bean.WhiteUrlBean;

import java.util.ArrayList;

public interface UrlSyncCallback {

    void requestStates(long deviceId);

    void requestTags();

    void requestWhiteUrls(long deviceId);

    void requestBlackUrls(long deviceId);

    void uploadBlackUrls(ArrayList<BlackUrlBean> result,long deviceId,int flag);

    void uploadWhiteUrls(ArrayList<WhiteUrlBean> result,long deviceId,int flag);
}
