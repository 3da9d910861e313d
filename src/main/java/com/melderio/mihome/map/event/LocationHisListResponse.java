package com.melderio.mihome.map.event;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevLocationHisBean;
import com.melderio.mihome.greendao.gen.DevLocationHisBeanDao;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply 305: one batch of a device's footprints for the queried day. Body after the result: int
 * batch (how many batches still follow; 0 is the last), the queried day, int count, then records
 * [int length, date, latitude, longitude, address, waitTime]. The device id is the header's userId.
 * Each batch is stored; LocationHisActivity re-reads the day from the database after batch 0.
 */
public class LocationHisListResponse extends ResultMessage {

    private int batch;
    /**
     * Stays empty when the code is not 0 or count is 0, and handle then changes nothing.
     */
    private List<DevLocationHisBean> footprints = new ArrayList<>();

    @Override
    public void handle() {
        super.handle();
        DevLocationHisBeanDao dao = DatabaseManager.getInstance().getDaoSession().getDevLocationHisBeanDao();
        for (DevLocationHisBean bean : footprints) {
            // A footprint asked for again replaces the stored one with the same time.
            dao.queryBuilder().where(DevLocationHisBeanDao.Properties.did.eq(bean.getDid()),
                    DevLocationHisBeanDao.Properties.date.eq(bean.getDate()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // Deleting before inserting keeps one row per device and time when a day is fetched
            // again.
            dao.insert(bean);
        }
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        if (getCode() != 0) {
            return;
        }
        // A value of 0 marks the last batch of the day.
        batch = buffer.readInt();
        String queryDate = buffer.readString();
        // A count of 0 or less skips the loop.
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            // Each record starts with its byte length; the reader jumps to its end afterwards.
            int length = buffer.readInt();
            // pos is just past the length field, so pos + length is where the record ends. For
            // example, length 40 read when pos is 14 puts the next record at 54, and any bytes
            // after waitTime are skipped.
            int pos = buffer.getPosition();
            DevLocationHisBean bean = new DevLocationHisBean();
            // Every footprint in a batch gets the device id from the header.
            bean.setDid(getUserId());
            bean.setQueryDate(queryDate);
            bean.setDate(buffer.readString());
            bean.setLatitude(buffer.readString());
            bean.setLongitude(buffer.readString());
            bean.setAddress(buffer.readString());
            bean.setWaitTime(buffer.readString());
            buffer.setPosition(pos + length);
            footprints.add(bean);
        }
    }

    public int getBatch() {
        return batch;
    }
}
