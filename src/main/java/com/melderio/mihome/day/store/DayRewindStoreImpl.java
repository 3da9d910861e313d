/*
 * Turns schedule calls into encoded messages sent over the NioManager connection. queryRewinds
 * sends a list query and returns nothing. saveRewind copies every field of a DayRewindBean into a
 * DayRewindSaveRequest, logs a readable summary and returns the result of send. Server replies do
 * not come back through these methods; they are read as separate response messages such as
 * DayRewindSaveResponse.
 */
package com.melderio.mihome.day.store;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.day.message.DayRewindQueryRequest;
import com.melderio.mihome.day.message.DayRewindSaveRequest;
import com.melderio.mihome.nio.NioManager;

public class DayRewindStoreImpl implements DayRewindStore {

    private NioManager connection;

    public DayRewindStoreImpl() {
        // The NioManager is fetched once per store and reused for every send.
        this.connection = NioManager.getInstance();
    }

    @Override
    public void queryRewinds(long did) {
        DayRewindQueryRequest queryRewindRequest = new DayRewindQueryRequest(did);
        byte[] data = queryRewindRequest.encode();
        // The send result is discarded, so a failed query is not reported to the caller.
        connection.send(data);
    }

    @Override
    public boolean saveRewind(long did, int operation, DayRewindBean rewindBean) {
        long rid = rewindBean.getRid();
        String name = rewindBean.getName();
        String startTime = rewindBean.getStartTime();
        String endTime = rewindBean.getEndTime();
        String time4 = rewindBean.getTime();
        // Here time holds the early-reminder minutes, while time4 holds the reminder time string.
        int time = rewindBean.getRewindTime();
        int fre = rewindBean.getFre();
        int freValue = rewindBean.getFreValue();
        int rewindInterval = rewindBean.getRewindInterval();
        int rewindCount = rewindBean.getRewindCount();
        int available = rewindBean.getAvailable();
        String rewindContent = rewindBean.getRewindContent();
        int status = rewindBean.getStatus();

        DayRewindSaveRequest saveRewindRequest = new DayRewindSaveRequest(did);
        saveRewindRequest.setOperation(operation);
        saveRewindRequest.setRid(rid);
        saveRewindRequest.setName(name);

        saveRewindRequest.setStartTime(startTime);
        saveRewindRequest.setEndTime(endTime);
        saveRewindRequest.setTime(time4);
        saveRewindRequest.setRewindTime(time);


        saveRewindRequest.setFre(fre);
        saveRewindRequest.setFreValue(freValue);

        saveRewindRequest.setRewindInterval(rewindInterval);
        saveRewindRequest.setRewindCount(rewindCount);
        saveRewindRequest.setAvailable(available);
        saveRewindRequest.setRewindContent(rewindContent);
        saveRewindRequest.setStatus(status);

        // The log covers only the first fields. Interval, count, available, content and status are
        // not logged.
        String message = "名称:" +  name + "\n"
                + "开始时间: " + startTime + "\n"
                + "结束时间：" + endTime + "\n"
                + "提醒时间：" + time4 + "\n"
                + "提前提醒时间: " + time + "\n"
                + "重复提醒：" + fre + "\n"
                + "频率值：" + freValue;
        Logger.d(message);

        byte[] data = saveRewindRequest.encode();
        // The returned boolean reflects only what send reports, not whether the server accepted
        // the change.
        return connection.send(data);
    }
}
