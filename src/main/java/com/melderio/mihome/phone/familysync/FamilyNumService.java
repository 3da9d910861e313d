/*
 * Declares the family number operations the UI uses, namely sending list and save requests and
 * reading stored numbers and the bound user.
 */
package com.melderio.mihome.phone.familysync;

import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.FamilyMobileBean;

import java.util.List;

/**
 * 描述: 亲情号码业务接口
 */
public interface FamilyNumService {
    /**
     * 请求亲情号码列表
     */
    void requestFamilyList(long sessionId);

    /**
     * 新增或修改亲情号码
     *
     * @param operate 0:新增    2:修改
     */
    boolean saveFamilyMobile(int operate, FamilyMobileBean mobile);

    List<FamilyMobileBean> getFamilyMobiles(long deviceId);

    /**
     * FamilyNumManager restricts this to bindings with appType 0.
     */
    DeviceBindUserBean getBindUser(long deviceId);
}
