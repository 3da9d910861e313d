/*
 * Reply that reads a token, two ints, a nickname, a version, a system time string and a poster
 * flag, and saves the last two to shared preferences as soon as they are read. Its handle then
 * updates the stored user for the current login id. On an accepted code it saves the new token,
 * marks the client logged in and sends a RefreshRequest; on any other code it blanks the token and
 * marks the client logged out.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.util.SharedPrefsHelper;

public class ProfileReply extends ResultMessage {

    private String token;
    private int level;
    private int count;
    private String nickname;
    private int version;
    private String systemTime;
    private int showSharePoster;


    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public void handle() {
        UserBeanDao dao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        UserBean user = LoginManager.getInstance().loadUser(
                DaemonApplication.getInstance().getLoginUserId());
        // With no stored user for the current login id nothing changes, not even the logged-in
        // flag.
        if (user == null) {
            return;
        }

        // Codes 0, 38 and 55 all count as success.
        if (getCode() == 0 || getCode() == 38 || getCode() == 55) {
            user.setToken(token);
            dao.update(user);
            LoginManager.getInstance().setLoggedIn(true);

            RefreshRequest request = new RefreshRequest();
            byte[] requestByteArray = request.encode();
            NioManager.getInstance().send(requestByteArray);
        } else {
            // Blanking the token keeps the user row in place; update, rather than insertOrReplace,
            // needs the row to exist, and the null check above ensures it does.
            user.setToken("");
            dao.update(user);
            LoginManager.getInstance().setLoggedIn(false);
        }
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        token = packet.readString();
        level = packet.readInt();
        count = packet.readInt();
        nickname = packet.readString();
        version = packet.readInt();
        systemTime = packet.readString();
        showSharePoster = packet.readInt();
        SharedPrefsHelper.putPreference(DaemonApplication.getAppContext(), "system_time", systemTime);
        SharedPrefsHelper.putPreference(DaemonApplication.getAppContext(), "is_show_share_poster", showSharePoster);
    }
}
