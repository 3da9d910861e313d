package com.melderio.mihome.map.presenter;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.LocationHisSetBean;
import com.melderio.mihome.event.LocationHisSetRsp;
import com.melderio.mihome.event.LongIdNotifyReq;
import com.melderio.mihome.fence.message.FenceRemoveRequest;
import com.melderio.mihome.fence.message.FenceUpdateRequest;
import com.melderio.mihome.map.event.DevLocationRequest;
import com.melderio.mihome.map.event.LocationHisListRequest;
import com.melderio.mihome.map.event.LocationHisSetRequest;
import com.melderio.mihome.nio.NioManager;

import java.util.HashMap;

/**
 * Sends the location and fence requests and stores the footprint settings the server returns.
 * Used as a singleton and, by some screens, as a fresh instance; it keeps no state of its own.
 */
public class LocationHisManager implements LocationHisSender {
    /**
     * Created on the first getInstance call; later calls return that same object. Screens that
     * construct their own instance get a separate object that works the same way.
     */
    private static LocationHisManager instance;

    /**
     * Taken once, when the object is built. Every request goes out through it, and replies arrive
     * later as events rather than as return values.
     */
    private NioManager connection = NioManager.getInstance();

    public static LocationHisManager getInstance() {
        if (instance == null) {
            instance = new LocationHisManager();
        }
        return instance;
    }

    @Override
    public void requestHistory(long deviceId) {
        connection.send(new DevLocationRequest(deviceId).encode());
    }

    /** Asks for the footprints of one day ("yyyy-MM-dd", 304); replies come in LocationHisListResponse batches. */
    public void requestHisList(long deviceId, String queryDate) {
        connection.send(new LocationHisListRequest(deviceId, queryDate).encode());
    }

    @Override
    public void requestHisDelete(long deviceId) {
        // 308 carries only the device id and is answered with the current settings (309).
        connection.send(new LongIdNotifyReq(deviceId).encode());
    }

    @Override
    public void saveHisSetting(LocationHisSetBean setting) {
        connection.send(new LocationHisSetRequest(setting).encode());
    }

    /** Keeps the settings from a 309 reply, one row per device, for SettingTimeActivity to read. */
    public void handleHisSetEvent(LocationHisSetRsp response) {
        // Only a reply with code 0 is stored; any other code leaves the device's saved settings as
        // they were.
        if (response.getCode() == 0) {
            // insertOrReplace overwrites the row with the same key, so a new 309 reply replaces
            // the device's earlier settings instead of adding a row.
            DatabaseManager.getInstance().getDaoSession().getLocationHisSetBeanDao()
                    .insertOrReplace(response.getSetting());
        }
    }

    @Override
    public void requestFenceList(long deviceId) {
        connection.send(new FenceRemoveRequest(deviceId).encode());
    }

    @Override
    public void saveFence(HashMap<String, Object> params) {
        // Numbers are read through Number, so the screens may put Integer, Long or Double. A
        // missing numeric key throws here, and nothing is sent.
        FenceUpdateRequest request = new FenceUpdateRequest(((Number) params.get("FRE_DID")).longValue());
        request.setOperation(((Number) params.get("FRE_OP")).intValue());
        request.setRid(((Number) params.get("FRE_RID")).longValue());
        request.setName((String) params.get("FRE_NAME"));
        // The coordinates go out as text, whatever number type the screen stored.
        request.setLongitude(String.valueOf(params.get("FRE_LONGITUDE")));
        request.setLatitude(String.valueOf(params.get("FRE_LATITUDE")));
        // Radius in metres; the screens hand it over as a double.
        request.setRadius(((Number) params.get("FRE_RADIUS")).intValue());
        request.setStartTime((String) params.get("FRE_START_TIME"));
        request.setEndTime((String) params.get("FRE_END_TIME"));
        request.setFre(((Number) params.get("FRE_FRE")).intValue());
        request.setAvailable(((Number) params.get("FRE_STATUS")).intValue());
        // Encoding and sending happen only after every field is set.
        connection.send(request.encode());
    }
}
