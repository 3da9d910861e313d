/*
 * Declares the guard delete and update sends that GuardManager implements.
 */
package com.melderio.mihome.guard.manager;

import com.melderio.mihome.bean.GuardBean;

/**
 * 守护模式发送接口类
 */

public interface GuardSender {

    void deleteGuard(long guardId);

    boolean sendGuard(GuardBean guard);
}
