/*
 * Lists the VIP operations a client can request; in VipManager each one returns the boolean from
 * NioManager.send, not the server's answer.
 */
package com.melderio.mihome.vipcentre.service;

import com.melderio.mihome.bean.DeviceBean;

import java.util.List;

public interface VipApi {
    boolean queryVipInfo(long vipId);

    boolean setVipStatus(long vipId, int status);

    boolean createVipOrder(long vipId, String orderName, String payMethod, String payAccount, long amount, int months);

    boolean bindDevices(long vipId, List<DeviceBean> devices);

    boolean cancelVip(long vipId);
}
