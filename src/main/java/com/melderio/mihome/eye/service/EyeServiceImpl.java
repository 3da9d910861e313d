/*
 * Each call builds a request message, encodes it to bytes and passes them to the shared NioManager
 * instance. No reply is returned here: the screens in this package receive replies as EventBus
 * events. Only switchEyeProtect returns the result of send, so its caller can hide its loader when
 * sending fails. The other two methods ignore that result.
 */
package com.melderio.mihome.eye.service;

import com.melderio.mihome.eye.message.EyeProtectQueryRequest;
import com.melderio.mihome.eye.message.EyeProtectSwitchRequest;
import com.melderio.mihome.eye.message.EyeRemindSetRequest;
import com.melderio.mihome.nio.NioManager;

public class EyeServiceImpl implements EyeService {
    private NioManager mClient;

    public EyeServiceImpl() {
        mClient = NioManager.getInstance();
    }

    @Override
    public void queryEyeProtect(long devId) {
        EyeProtectQueryRequest request = new EyeProtectQueryRequest(devId);
        byte[] bytes = request.encode();
        mClient.send(bytes);
    }

    @Override
    public void setEyeRemind(long devId, int i) {
        EyeRemindSetRequest request = new EyeRemindSetRequest(devId);
        request.setRemindMinutes(i);
        byte[] bytes = request.encode();
        mClient.send(bytes);
    }

    @Override
    public boolean switchEyeProtect(int value) {
        EyeProtectSwitchRequest request = new EyeProtectSwitchRequest(value);
        byte[] bytes = request.encode();
        return mClient.send(bytes);
    }
}
