package com.melderio.mihome.othersetting.manager;

import com.melderio.mihome.bean.OtherSetBean;

import java.util.List;

/**
 * Sends the current device's setting switches. Each call returns whether the request went out;
 * the device's answer comes back as an event: OtherSetAckResponse for a save,
 * OtherSetListResponse for a query.
 */
public interface OtherSetSender {

    /** Saves the given switches (id and value each) on the current device. */
    boolean sendSwitchList(List<OtherSetBean> switches);

    /** Asks for the value of one switch, or of every switch when switchId is 0. */
    boolean sendSwitchState(int switchId);

    /** Asks the current device for a screenshot; the reply is a ScreenshotResponse. */
    boolean sendScreenshot();
}
