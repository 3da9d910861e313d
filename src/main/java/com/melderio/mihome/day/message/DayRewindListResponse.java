/*
 * Decodes the reply to a schedule-list query and mirrors it into the local database. readBody
 * reads a result code, a record count and that many length-prefixed records into DayRewindBean
 * objects, tagging each with the current device id. handle then works from that list: only when
 * the result code is 0 does it empty the DayRewindBean table and insert the parsed beans. handle
 * therefore relies on readBody having run first.
 */
package com.melderio.mihome.day.message;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.greendao.gen.DayRewindBeanDao;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;

public class DayRewindListResponse extends ResultMessage {

    private int resultCode;
    /**
     * Filled by readBody; if the count is 0 it stays empty, and handle still clears the table.
     */
    private ArrayList<DayRewindBean> rewindBeans = new ArrayList<>();
    /**
     * Fetched from the shared DAO session when the message object is created.
     */
    private DayRewindBeanDao dao = DatabaseManager.getInstance().getDaoSession().getDayRewindBeanDao();

    @Override
    public void handle() {
        super.handle();
        if (resultCode == 0) {
            //删除重复数据以便重新存入应用端闹钟信息
            dao.deleteAll();
            for (DayRewindBean r : rewindBeans) {
                dao.insert(r);
            }
        }
    }

    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        // This result code is read after the base header, and it is the one handle checks.
        resultCode = in.readInt();

        int size = in.readInt();
        int rLength;
        int startPos;
        int currentPos;
        for (int i = 0; i < size; i++) {
            long rid;
            String name;
            String startTime;
            String endTime;
            String time;
            int rewindTime;
            int fre;
            int freValue;
            int rewindInterval;
            int rewindCount;
            int available;
            String rewindContent;
            int status;

            DayRewindBean rewindBean = new DayRewindBean();
            rLength = in.readInt();
            // Recording where the record starts lets the loop jump past the whole record
            // afterwards.
            startPos = in.getPosition();

            rid = in.readLong();
            name = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            time = in.readString();

            rewindTime = in.readInt();

            fre = in.readInt();
            freValue = in.readInt();

            rewindInterval = in.readInt();
            rewindCount = in.readInt();
            available = in.readInt();

            rewindContent = in.readString();
            status = in.readInt();

            // Seeking to start plus declared length skips any bytes beyond the fields read here.
            // For example, a record starting at 100 with length 60 leaves the reader at 160,
            // however many bytes the fields used.
            currentPos = startPos + rLength;
            in.setPosition(currentPos);

            // The device id comes from the application, not from the wire.
            rewindBean.setDid(DaemonApplication.getInstance().getDevId());
            rewindBean.setRid(rid);
            rewindBean.setName(name);
            rewindBean.setStartTime(startTime);
            rewindBean.setEndTime(endTime);
            rewindBean.setTime(time);

            rewindBean.setRewindTime(rewindTime);

            rewindBean.setFre(fre);
            rewindBean.setFreValue(freValue);

            rewindBean.setRewindInterval(rewindInterval);
            rewindBean.setRewindCount(rewindCount);

            rewindBean.setAvailable(available);
            rewindBean.setRewindContent(rewindContent);
            rewindBean.setStatus(status);
            rewindBeans.add(rewindBean);
        }
    }

    public int getResultCode() {
        return resultCode;
    }
}
