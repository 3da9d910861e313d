/*
 * Reply that decodes a device's app list into SoftItemBean objects and hands itself to
 * SoftRepositoryImpl when the result code is 0. On construction it takes the current device from
 * CurrentDeviceHolder and loads that device's stored items from the database. Decoding can then
 * copy each app's pinned state, isTop and topTime, from the stored row with the same package name.
 * The body holds an int returned by getVersion5, a record count, and length-prefixed records.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表
 */
public class SoftItemListResponse extends ResultMessage {
    private int version7;
    private ArrayList<SoftItemBean> itemList = new ArrayList<>();

    //当前设备
    private DeviceBean device = CurrentDeviceHolder.getInstance().getCurrentDevice();
    private long deviceId ;

    //数据库的保存项
    private List<SoftItemBean>   saveItems ;

    public long getDeviceId() {
        return deviceId;
    }

    public SoftItemListResponse(){
        if (device!=null){
            deviceId =device.getDeviceId();
        }
        //数据库
        SoftItemBeanDao dao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        //从数据库搜索数据(解决云端返回数据 丢失置顶等数据)
        saveItems =dao.queryBuilder()
                .where(SoftItemBeanDao.Properties.DeviceId.eq(deviceId)).list();
    }


    @Override
    public void handle() {
        super.handle();
        if (getCode() == 0) {
            SoftRepositoryImpl.getInstance().handleItemResponse(this);
        }
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() != 0) return;

        version7 = buffer.readInt();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {

            //关键--创建对象
            SoftItemBean softItemBean = new SoftItemBean();

            //jump unavailable bytes
            int len =buffer.readInt();
            // pos is where the record begins after its length; moving to pos + len below skips any
            // trailing fields not read here.
            int pos = buffer.getPosition();

            String softName = buffer.readString();
            String softPagName = buffer.readString();
            String softImg = buffer.readString();
            int available = buffer.readInt();
            int isSystem = buffer.readInt();
            int avaliableLock = buffer.readInt();
            int runTime =buffer.readInt();
            int mobileData = buffer.readInt();

            //当前位置移到len后,不管有没有取完
            buffer.setPosition(pos+len);

            softItemBean.setDeviceId(deviceId);
            softItemBean.setSoftName(softName);
            softItemBean.setSoftPagName(softPagName);
            softItemBean.setSoftImg(softImg);
            softItemBean.setAvailable(available);
            softItemBean.setIsSystem(isSystem);
            // These listed packages always get lock value 2, which replaces the value sent in the
            // packet.
            if ("com.melderio.family".equals(softPagName)||
                    "com.android.deskclock".equals(softPagName)||
                    "com.adobe.flashplayer".equals(softPagName)||
                    "cn.netin.flashbrowser".equals(softPagName)||
                    "org.videolan.vlc".equals(softPagName)){
                softItemBean.setAvaliableLock(2);
            }else {
                softItemBean.setAvaliableLock(avaliableLock);
            }
            softItemBean.setRunTime(runTime);
            softItemBean.setMobileData(mobileData);
            // Every stored row with a matching package name is applied in turn, so with duplicates
            // the last one wins. When nothing matches, isTop and topTime keep the bean's defaults.
            for (SoftItemBean saveItem : saveItems){
                if (saveItem.getSoftPagName().equals(softPagName)){
                    softItemBean.setIsTop(saveItem.getIsTop());
                    softItemBean.setTopTime(saveItem.getTopTime());
                }
            }
            itemList.add(softItemBean);
        }
    }

    public ArrayList<SoftItemBean> getItemList() {
        return itemList;
    }

    public int getVersion5() {
        return version7;
    }

}
