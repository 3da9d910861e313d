/*
 * Declares the app-management calls that SoftRepositoryImpl carries out by building, encoding and
 * sending one protocol message per call. The boolean results there come from that send.
 * saveSoftRule takes its rule as a map whose keys the implementation reads by name and casts to
 * fixed types.
 */
package com.melderio.mihome.soft.repository;

import com.melderio.mihome.bean.SoftLockavailableItem;
import com.melderio.mihome.bean.SoftMobileDateBean;
import com.melderio.mihome.bean.SoftUnavailableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface SoftRepository {

    /** 上报应用情况 */
    void setAvailable(long deviceId,int available);

    /** 请求应用详情 */
    void requestSoftDetail(long deviceId);

    /** 设置规则 */
    boolean saveSoftRule(HashMap<String,Object> map);

    /** 请求应用分组 */
    void requestSoftGroups(long deviceId);

    /** 设置锁屏策略 */
    boolean setLockPolicy(long ruleId,int lockType,int lockValue);

    /** 删除应用 */
    boolean removeSoft(long deviceId);

    /** 保存流量信息 */
    boolean saveMobileData(SoftMobileDateBean content);

    /** 保存不可用项 */
    boolean saveUnavailableItems(ArrayList<SoftUnavailableItem> list);

    /** 设置锁屏应用 */
    boolean setLockAvailableItems(long deviceId,List<SoftLockavailableItem> list);

    /** 设置一个软件情况 */
    boolean setSoftPackage(long deviceId,String packageName);


}
