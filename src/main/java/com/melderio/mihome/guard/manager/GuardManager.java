/*
 * Sends guard-mode settings and deletions to the server and stores guard settings locally. Each
 * send builds a protocol request, encodes it to bytes and passes them to the shared NioManager
 * connection. deleteGuard discards the result of the send, while sendGuard returns it to the
 * caller. saveGuard writes a GuardBean through the database session, where insertOrReplace
 * overwrites a stored row that has the same key.
 */
package com.melderio.mihome.guard.manager;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.guard.protocol.GuardDeleteRequest;
import com.melderio.mihome.guard.protocol.GuardUpdateRequest;
import com.melderio.mihome.nio.NioManager;

public class GuardManager implements GuardSender {
    private static GuardManager instance;

    private NioManager connection = NioManager.getInstance();

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static GuardManager getInstance() {
        if (instance == null) {
            instance = new GuardManager();
        }
        return instance;
    }

    @Override
    public void deleteGuard(long guardId) {
        byte[] bytes = new GuardDeleteRequest(guardId).encode();
        connection.send(bytes);
    }

    @Override
    public boolean sendGuard(GuardBean guard) {
        byte[] bytes = new GuardUpdateRequest(guard).encode();
        return connection.send(bytes);
    }

    public void saveGuard(GuardBean guard) {
        //插入或替换
        DatabaseManager.getInstance().getDaoSession().getGuardBeanDao().insertOrReplace(guard);
    }
}
