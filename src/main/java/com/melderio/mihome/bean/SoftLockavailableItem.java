package com.melderio.mihome.bean;

/**
 * One app of the lock-screen allow list (request 464): op 1 usable while the device is locked, 0
 * not, and the package.
 */
public class SoftLockavailableItem {

    private int op;
    private String packageName;

    public int getOp() {
        return op;
    }

    /**
     * Stored as given; nothing here limits op to 1 or 0.
     */
    public void setOp(int op) {
        this.op = op;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
