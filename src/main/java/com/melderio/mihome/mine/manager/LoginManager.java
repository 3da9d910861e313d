/*
 * Builds a login request from an account and password, encodes it, and passes the bytes to the
 * shared network manager, returning the result that send reports.
 */
package com.melderio.mihome.mine.manager;

import com.melderio.mihome.mine.protocol.LoginRequest;
import com.melderio.mihome.nio.NioManager;

public class LoginManager {
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    public boolean login(String account, String password) {
        LoginRequest request = new LoginRequest(account, password);
        return NioManager.getInstance().send(request.encode());
    }
}
