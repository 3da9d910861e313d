/*
 * Holds the current user in an eagerly created singleton; getUser returns null until setUser is
 * called, and nothing here synchronizes access.
 */
package com.melderio.mihome.util;

import com.melderio.mihome.bean.UserBean;

public class UserManager {
    private static UserManager instance = new UserManager();

    public static UserManager getInstance(){
        return instance;
    }

    private UserBean user;

    public void setUser(UserBean user){
        this.user = user;
    }

    public UserBean getUser(){
        return user;
    }


}
