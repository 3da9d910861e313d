/*
 * Decodes the list of bound devices. Each entry's id and relation become a DeviceBindBean in
 * appList, which DeviceModel receives through onDeviceListSynced.
 */
package com.melderio.mihome.event;

import com.melderio.mihome.cache.ValueMapCache;
import com.melderio.mihome.devicebind.DeviceBindBean;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class DevAppListRsp extends ResultMessage
{
    private int count;
    private ArrayList<DeviceBindBean> appList;

    public DevAppListRsp()
    {
        appList = new ArrayList<DeviceBindBean>();
    }

    public ArrayList<DeviceBindBean> getAppList() {
        return appList;
    }

    @Override
    public void handle() {
        DeviceModel.getInstance().onDeviceListSynced(this);
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // When the result code is nonzero, reading stops here, so appList keeps its old contents
        // and the shared long map is not cleared.
        if(getCode() != 0)
        {
            return;
        }

        appList.clear();

        // Empties the shared long map in ValueMapCache before the new list is read.
        ValueMapCache.getInstance().getLongMap().clear();

        count = in.readInt();
        for(int i=0; i<count; i++)
        {
            DeviceBindBean bean = new DeviceBindBean();
            int len= in.readInt();
            int startPosition = in.getPosition();
            long did = in.readLong();
            String relation = in.readString();
            // len was read before startPosition was taken, so it counts only the entry body.
            // Jumping to its end skips any fields after did and relation. For example, len 40
            // starting at position 100 resumes at 140, whatever the string's length.
            in.setPosition(startPosition+len);

            bean.setDid(did);
            bean.setRelation(relation);
            appList.add(bean);
        }
    }
}
