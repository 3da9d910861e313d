/*
 * Sends eye-protection queries and settings; only the switch call reports whether sending
 * succeeded.
 */
package com.melderio.mihome.eye.service;

public interface EyeService {

    void queryEyeProtect(long devId);

    void setEyeRemind(long devId, int i);

    boolean switchEyeProtect(int value);
}
