/*
 * Builds client requests for registration, login, status, heartbeat, account, bind, credentials
 * and profile edits, encodes each to bytes and sends it over the shared NioManager connection. It
 * also applies server replies to local state. Reply classes call back into the shared instance
 * from their handle methods. Auth and logout replies set the in-memory logged-in flag, the login
 * user id on DaemonApplication and the current user in UserManager. Profile and user-info replies
 * write UserBean and ContactsBean rows through the greenDAO session, and profile edits are applied
 * from pendingRequest when a reply's sequence matches it.
 */
package com.melderio.mihome.login.manager;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ContactsBean;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.cache.ValueMapCache;
import com.melderio.mihome.greendao.gen.ContactsBeanDao;
import com.melderio.mihome.greendao.gen.UserBeanDao;
import com.melderio.mihome.login.request.AccountInfoRequest;
import com.melderio.mihome.login.request.AccountRequest;
import com.melderio.mihome.login.request.AuthReply;
import com.melderio.mihome.login.request.BindRequest;
import com.melderio.mihome.login.request.CredentialRequest;
import com.melderio.mihome.login.request.HeartbeatRequest;
import com.melderio.mihome.login.request.LogoutReply;
import com.melderio.mihome.login.request.LoginRequest;
import com.melderio.mihome.login.request.ModifyProfileRequest;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.login.request.RegistrationRequest;
import com.melderio.mihome.login.request.StatusRequest;
import com.melderio.mihome.login.request.UserIdRequest;
import com.melderio.mihome.login.request.UserInfoReply;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.phone.SortLetterUtil;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.UserManager;

public class LoginManager {
    /**
     * In-memory only: set true after an accepted auth reply or by ProfileReply on an accepted
     * code, and false on logout or on a rejected ProfileReply; nothing here persists it.
     */
    private boolean loggedIn = false;
    private NioManager connection;
    /**
     * Holds the account-info update sent most recently; each send replaces it, so a reply is
     * applied only when its sequence matches this latest request.
     */
    private AccountInfoRequest pendingRequest;

    private static LoginManager instance;

    /**
     * Lazily creates the shared instance on first call; reply handlers reach the manager through
     * this, so they see pendingRequest only if the senders used this same instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * An instance built directly shares the NioManager connection but not the loggedIn flag or
     * pendingRequest held by the getInstance() instance.
     */
    public LoginManager() {
        connection = NioManager.getInstance();
    }

    /**
     * Returns what NioManager.send returns; the server's answer to the request arrives later as a
     * separate reply message.
     */
    public boolean sendRegistration(String phone, String password, String code) {
        RegistrationRequest request = new RegistrationRequest();
        request.setAccount(phone);
        // Only the password goes through ClickUtil.encode and is trimmed; account and captcha are
        // sent as given.
        request.setPassword(ClickUtil.encode(password).trim());
        request.setCaptcha(code);
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    /**
     * Loads by primary key; greenDAO's load returns null when no row has that id.
     */
    public UserBean loadUser(long userId) {
        return  DatabaseManager.getInstance().getDaoSession().getUserBeanDao().load(userId) ;
    }

    public void onAuthReply(AuthReply reply) {
        // Codes 0 and 73 are both accepted; any other code leaves the login id, the stored user
        // and the flag unchanged.
        if (reply.getCode() == 0 || reply.getCode() == 73) {
            DaemonApplication.getInstance().setLoginUserId(reply.getLoginUserId());
            UserBeanDao dao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
            // Reusing the stored row keeps its name, phone and picture through the insertOrReplace
            // below; a new bean starts with only token and id set.
            UserBean userBean = dao.load(reply.getLoginUserId());
            if (userBean == null) {
                userBean =  new UserBean();
            }
            userBean.setToken(reply.getToken());
            userBean.setUserId(reply.getLoginUserId());
            dao.insertOrReplace(userBean);
            // The saved bean is published as the current user before the flag is raised, so code
            // that sees isLoggedIn true finds a user already set.
            UserManager.getInstance().setUser(userBean);
            setLoggedIn(true);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Parameters come password first, the reverse of LoginRequest's constructor; neither value is
     * encoded here, unlike in sendRegistration.
     */
    public boolean sendLogin(String password, String phone) {
        LoginRequest request = new LoginRequest(phone, password);
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    public boolean sendStatus() {
        StatusRequest request = new StatusRequest();
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    /**
     * HeartbeatRequest carries no body beyond the base message fields.
     */
    public boolean sendProbe() {
        HeartbeatRequest request = new HeartbeatRequest();
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    public boolean sendAccount(String account, int type, String code) {
        AccountRequest request = new AccountRequest();
        request.setAccount(account);
        request.setType(type);
        request.setCode(code);
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    /**
     * The remark argument goes into the request's email field, and only picUrl is encoded and
     * trimmed; the send result is discarded.
     */
    public void sendModifyProfile(String name, String phone, String picUrl, String remark) {
        ModifyProfileRequest request = new ModifyProfileRequest();
        request.setName(name);
        request.setPhone(phone);
        request.setAvatar(ClickUtil.encode(picUrl).trim());
        request.setEmail(remark);
        byte[] requestByteArray = request.encode();
        connection.send(requestByteArray);
    }

    public boolean sendBind(String phone, String code) {
        BindRequest request = new BindRequest();
        request.setPhone(phone);
        // Here the verification code, not the phone, goes through ClickUtil.encode and is trimmed.
        request.setCode(ClickUtil.encode(code).trim());
        byte[] requestByteArray = request.encode();
        return connection.send(requestByteArray);
    }

    public void sendUserId(long userId) {
        UserIdRequest request = new UserIdRequest(userId);
        byte[] requestByteArray = request.encode();
        connection.send(requestByteArray);
    }

    public void sendCredentials(String username, String password) {
        // Both values are encoded but, unlike the other senders, not trimmed.
        CredentialRequest request = new CredentialRequest(ClickUtil.encode(username), ClickUtil.encode(password));
        byte[] requestByteArray = request.encode();
        connection.send(requestByteArray);
    }

    public void sendPicUpdate(String picUrl) {
        // Type 2 selects the picture branch in onProfileUpdated; replacing pendingRequest means a
        // reply to any earlier update no longer matches.
        pendingRequest = new AccountInfoRequest(2, picUrl);
        // Which field this sequence changes, for screens that match the reply (AppChangeInfoActivity).
        ValueMapCache.getInstance().getIntMap().put(pendingRequest.getSequence(), 2);
        byte[] requestByteArray = pendingRequest.encode();
        connection.send(requestByteArray);
    }

    public void sendNameUpdate(String accountName) {
        pendingRequest = new AccountInfoRequest(1, accountName);
        // Records type 1 under this request's sequence, the same way as for pictures.
        ValueMapCache.getInstance().getIntMap().put(pendingRequest.getSequence(), 1);
        byte[] requestByteArray = pendingRequest.encode();
        connection.send(requestByteArray);
    }

    /**
     * Type 3 selects the phone branch; unlike name and picture, this records nothing in the int
     * map and returns the send result.
     */
    public boolean sendPhoneUpdate(String phone) {
        pendingRequest = new AccountInfoRequest(3, phone);
        byte[] requestByteArray = pendingRequest.encode();
        return connection.send(requestByteArray);
    }

    /**
     * Applies the pending update only when code is 0 and the sequences match; for example, a reply
     * for sequence 41 that arrives after a request with sequence 42 was sent is dropped. The new
     * value comes from pendingRequest because the reply reads no fields of its own.
     */
    public void onProfileUpdated(ProfileUpdateReply reply) {
        if (reply.getCode() == 0 && reply.getSequence() == pendingRequest.getSequence())
        {
            long currentUserId = DaemonApplication.getInstance().getLoginUserId();
            UserBean userBean = loadUser(DaemonApplication.getInstance().getLoginUserId());
            UserBeanDao dao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();

            ContactsBeanDao contactsBeanDao =  DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
            // The user's own contact row is keyed by the login user id; it is created if absent so
            // that both tables receive the change.
            ContactsBean contactsBean = contactsBeanDao.queryBuilder().where(ContactsBeanDao.Properties.ContactsId.eq(currentUserId)).unique();
            if( contactsBean == null){
                contactsBean = new ContactsBean();
                contactsBean.setContactsId(currentUserId);
            }
            // A type outside 1 to 3 changes neither bean, but both are still written back below.
            switch (pendingRequest.getUpdateType()) {
                case 1:
                    userBean.setUserName(pendingRequest.getValue());
                    contactsBean.setContactsName(pendingRequest.getValue());
                    break;
                case 2:
                    userBean.setImgUrl(pendingRequest.getValue());
                    contactsBean.setContactsPic(pendingRequest.getValue());
                    break;
                case 3:
                    userBean.setPhoneNum(pendingRequest.getValue());
                    contactsBean.setContactsPhone(pendingRequest.getValue());
                    break;
            }
            dao.insertOrReplace(userBean);
            contactsBeanDao.insertOrReplace(contactsBean);
        }
    }

    /**
     * Clears state whatever the reply holds; -1 is the id stored while no one is logged in, and
     * database rows are left in place.
     */
    public void onLogout(LogoutReply reply) {
        setLoggedIn(false);
        DaemonApplication.getInstance().setLoginUserId(-1);
        UserManager.getInstance().setUser(null);
    }

    public void onUserInfo(UserInfoReply reply) {
        // A user id of 0 is ignored and nothing is written.
        if (reply.getUserId() == 0) {
            return;
        }

        ContactsBeanDao dao = DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
        ContactsBean contactsBean = dao.queryBuilder().where(
                ContactsBeanDao.Properties.ContactsId.eq(reply.getUserId())
        ).unique();
        if (contactsBean == null) {
            contactsBean =  new ContactsBean();
        }
        // The contact is upserted for any user, with type 1 and sort letters derived from the name
        // by SortLetterUtil.
        contactsBean.setContactsId(reply.getUserId());
        contactsBean.setContactsType(1);
        contactsBean.setContactsName(reply.getName());
        contactsBean.setContactsPic(reply.getPicUrl());
        contactsBean.setContactsPhone(reply.getPhone());
        contactsBean.setSortLetters(SortLetterUtil.getSortLetters(reply.getName()));
        dao.insertOrReplace(contactsBean);
        // only the logged-in user's own info also updates the user record
        if (reply.getUserId().longValue() != reply.getSessionId().longValue()) {
            return;
        }
        // Finds the row through a query on the userId property, not load by key, then overwrites
        // name, phone and picture; an existing row keeps its token.
        UserBeanDao userDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        UserBean user = userDao.queryBuilder()
                .where(UserBeanDao.Properties.userId.eq(reply.getUserId())).unique();
        if (user == null) {
            user = new UserBean();
        }
        user.setUserId(reply.getUserId());
        user.setUserName(reply.getName());
        user.setPhoneNum(reply.getPhone());
        user.setImgUrl(reply.getPicUrl());
        userDao.insertOrReplace(user);
    }
}
