package com.melderio.mihome.bean;

/**
 * One device setting switch sent to or reported by the device: which switch (e.g. 7 long-use lock,
 * 8 use time, 10 rest time) and its value (1/0 for on/off, or minutes, or a level).
 */
public class OtherSetBean {

    private int switchId;
    private int value;

    public int getSwitchId() {
        return switchId;
    }

    public void setSwitchId(int switchId) {
        this.switchId = switchId;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int is taken as is. The valid range depends on switchId, e.g. 1 or 0 for an on/off
     * switch, or minutes for 8.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
