package com.melderio.mihome.othersetting.manager;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.OtherSetBean;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.othersetting.event.OtherSetQueryRequest;
import com.melderio.mihome.othersetting.event.OtherSetSaveRequest;
import com.melderio.mihome.othersetting.event.ScreenshotRequest;

import java.util.List;

/**
 * Sends the other-settings requests for the current device (DaemonApplication's device id) over
 * the shared NioManager. The screens keep it as an OtherSetSender and read the answers from
 * EventBus.
 */
public class OtherSetManager implements OtherSetSender {
    private static OtherSetManager instance;
    private NioManager sender;

    private OtherSetManager() {
        sender = NioManager.getInstance();
    }

    public static synchronized OtherSetManager getInstance() {
        if (instance == null) {
            instance = new OtherSetManager();
        }
        return instance;
    }

    @Override
    public boolean sendSwitchList(List<OtherSetBean> switches) {
        long deviceId = DaemonApplication.getInstance().getDevId();
        return sender.send(new OtherSetSaveRequest(deviceId, switches).encode());
    }

    @Override
    public boolean sendSwitchState(int switchId) {
        long deviceId = DaemonApplication.getInstance().getDevId();
        return sender.send(new OtherSetQueryRequest(deviceId, switchId).encode());
    }

    @Override
    public boolean sendScreenshot() {
        long deviceId = DaemonApplication.getInstance().getDevId();
        return sender.send(new ScreenshotRequest(deviceId).encode());
    }
}
