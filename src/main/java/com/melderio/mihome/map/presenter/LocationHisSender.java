package com.melderio.mihome.map.presenter;

import com.melderio.mihome.bean.LocationHisSetBean;

import java.util.HashMap;

/**
 * Sends the location requests of one device: its last location, footprint settings and fences.
 * Replies arrive later on EventBus.
 */
public interface LocationHisSender {

    /** Asks for the device's last reported location (300); the reply is a DevLocationSaveResponse. */
    void requestHistory(long deviceId);

    /** Asks for the device's footprint settings (308); the reply is a LocationHisSetRsp. */
    void requestHisDelete(long deviceId);

    /** Saves the footprint settings (306); the reply is a LocationHisAck. */
    void saveHisSetting(LocationHisSetBean setting);

    /** Asks for the device's fences (322); the reply is a FenceListResponse. */
    void requestFenceList(long deviceId);

    /**
     * Adds, deletes or updates a fence (320) from the FRE_* values the fence screens put in the
     * map (FRE_OP 0 add, 1 delete, 2 update); the reply is a FenceResultResponse.
     */
    void saveFence(HashMap<String, Object> params);
}
