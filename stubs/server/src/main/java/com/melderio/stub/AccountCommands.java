package com.melderio.stub;


/**
 * Stand-in for the company server (test support): session and account commands, answered from
 * {@link Store}. Field orders follow the app's login/request classes (several are named for
 * something else: 107 is the password login, 103 registration, 113 password reset, 111 password
 * change, 109 logout, 160 account deletion, 550 feedback).
 */
public final class AccountCommands {
    // Passwords arrive Base64-encoded (ClickUtil.encode); 111 sends them with Base64's line end,
    // the others trimmed, so they are kept and compared trimmed.
    static final int NO_ACCOUNT = 1;
    static final int WRONG_PASSWORD = 2;
    static final int PHONE_TAKEN = 3;
    /** 106 for a missing or stale token; NioManager's own "no token" reply uses the same code. */
    static final int BAD_TOKEN = 16;
    /** 106's code for an app older than the one offered: an update may be taken (AboutActivity offers it). */
    static final int UPDATE_OFFERED = 55;
    /** 106's code for an app older than the lowest one still served: the update is forced (LoginActivity). */
    static final int UPDATE_FORCED = 38;
    /** 108's code for a trial account: signed in, but kept on the trial paywall until it pays (LoginActivity). */
    static final int TRIAL = 73;

    private AccountCommands() {
    }

    static void register(StubServer s) {
        s.on(105, AccountCommands::checkToken);
        s.on(120, c -> c.reply(0, "", null));
        s.on(808, c -> c.reply(0, "", null));
        s.on(107, AccountCommands::login);
        s.on(101, AccountCommands::sendSmsCode);
        s.on(103, AccountCommands::registerAccount);
        s.on(109, AccountCommands::logout);
        s.on(111, AccountCommands::changePassword);
        s.on(113, AccountCommands::resetPassword);
        s.on(115, AccountCommands::updateProfile);
        s.on(117, AccountCommands::userInfo);
        s.on(160, AccountCommands::deleteAccount);
        s.on(550, AccountCommands::feedback);
    }

    /**
     * The app release the server offers, kept in the store; a test sets a newer latest (or minimum)
     * to make an update offered (or forced). The APK is served by StubHttp at apkUrl.
     */
    public static final class AppRelease {
        public String latest = "3.0";
        public String minimum = "";
        public String apkUrl = "http://download.example/download/app.apk?v=3.0";
        public String notes = "";
    }

    /**
     * 105 (int 2, IMEI or app version, token, "") -> 106: code 0 when the user's token matches.
     * When the first field is an app version (LoginActivity and AboutActivity send it) older than
     * the release held, the code is 38 or 55 with the APK address as msg and the release notes in
     * the nickname field, where the app reads them.
     */
    static void checkToken(Handler.Call c) throws java.io.IOException {
        c.in.getInt();
        String version = c.in.getString();
        String token = c.in.getString();
        Store.Account a = c.store.account(c.userId());
        boolean good = a != null && a.token != null && !a.token.isEmpty() && a.token.equals(token);
        if (good) {
            c.bind(a.userId);
        }
        AppRelease release = c.store.area(AppRelease.class, AppRelease::new);
        int code = !good ? BAD_TOKEN
                : older(version, release.minimum) ? UPDATE_FORCED
                : older(version, release.latest) ? UPDATE_OFFERED : 0;
        String msg = !good ? "登录已失效，请重新登录" : code == 0 ? "" : release.apkUrl;
        String notes = code == 0 ? "" : release.notes;
        String now = Store.now();
        c.reply(code, msg, o -> o
                .putString(good ? token : "").putInt(0).putInt(0).putString(notes).putInt(0)
                .putString(now).putInt(1));
    }

    /** Whether version is below than, both dotted numbers (an IMEI in version's place is no version). */
    static boolean older(String version, String than) {
        if (!version.matches("\\d{1,4}(\\.\\d+)*") || !than.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] v = version.split("\\.");
        String[] t = than.split("\\.");
        for (int i = 0; i < Math.max(v.length, t.length); i++) {
            int a = i < v.length ? Integer.parseInt(v[i]) : 0;
            int b = i < t.length ? Integer.parseInt(t[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    /**
     * 107 (phone, password, 2, model) -> 108 (long userId, token), header userId = the account;
     * code 73 for a trial account.
     */
    static void login(Handler.Call c) throws java.io.IOException {
        String phone = c.in.getString();
        String password = c.in.getString().trim();
        Store.Account a = c.store.byPhone(phone);
        if (a == null || !password.equals(a.password)) {
            c.reply(a == null ? NO_ACCOUNT : WRONG_PASSWORD, a == null ? "账号不存在" : "密码错误",
                    o -> o.putLong(0).putString(""));
            return;
        }
        a.token = "token-" + a.userId + "-" + c.store.newId();
        c.bind(a.userId);
        c.replyAs(a.userId, a.trial ? TRIAL : 0, "", o -> o.putLong(a.userId).putString(a.token));
    }

    /** 101 (phone, IMEI, type 0 register / 1 reset / 5 new phone) -> 102 (SMS code). */
    static void sendSmsCode(Handler.Call c) throws java.io.IOException {
        String phone = c.in.getString();
        c.in.getString();
        int type = c.in.getInt();
        boolean known = c.store.byPhone(phone) != null;
        if (type == 1 && !known) {
            c.reply(NO_ACCOUNT, "该手机号未注册", o -> o.putString(""));
        } else if (type != 1 && known) {
            c.reply(PHONE_TAKEN, "该手机号已注册", o -> o.putString(""));
        } else {
            c.reply(0, "", o -> o.putString(Store.SMS_CODE));
        }
    }

    /** 103 (2, phone, deviceId, model, remark, password) -> 104 (long userId). */
    static void registerAccount(Handler.Call c) throws java.io.IOException {
        c.in.getInt();
        String phone = c.in.getString();
        c.in.getString();
        c.in.getString();
        c.in.getString();
        String password = c.in.getString().trim();
        if (c.store.byPhone(phone) != null) {
            c.reply(PHONE_TAKEN, "该手机号已注册", o -> o.putLong(0));
            return;
        }
        Store.Account a = new Store.Account();
        a.userId = c.store.newId();
        a.phone = phone;
        a.password = password;
        c.store.accounts.put(a.userId, a);
        c.reply(0, "", o -> o.putLong(a.userId));
    }

    /** 109 -> 110: the token stops working. */
    static void logout(Handler.Call c) throws java.io.IOException {
        Store.Account a = c.store.account(c.userId());
        if (a != null) {
            a.token = null;
        }
        c.bind(0);
        c.reply(0, "", null);
    }

    /** 111 (new password, old password) -> 112. */
    static void changePassword(Handler.Call c) throws java.io.IOException {
        String newPassword = c.in.getString().trim();
        String oldPassword = c.in.getString().trim();
        Store.Account a = c.store.account(c.userId());
        if (a == null) {
            c.reply(NO_ACCOUNT, "账号不存在", null);
        } else if (!oldPassword.equals(a.password)) {
            c.reply(WRONG_PASSWORD, "原密码错误", null);
        } else {
            a.password = newPassword;
            c.reply(0, "", null);
        }
    }

    /** 113 (phone, new password) -> 114 (long timestamp). */
    static void resetPassword(Handler.Call c) throws java.io.IOException {
        Store.Account a = c.store.byPhone(c.in.getString());
        String password = c.in.getString().trim();
        if (a == null) {
            c.reply(NO_ACCOUNT, "该手机号未注册", o -> o.putLong(0));
            return;
        }
        a.password = password;
        c.reply(0, "", o -> o.putLong(System.currentTimeMillis()));
    }

    /** 115 (type 1 name / 2 avatar / 3 phone, value) -> 116. */
    static void updateProfile(Handler.Call c) throws java.io.IOException {
        int type = c.in.getInt();
        String value = c.in.getString();
        Store.Account a = c.store.account(c.userId());
        if (a == null) {
            c.reply(NO_ACCOUNT, "账号不存在", null);
            return;
        }
        if (type == 3) {
            Store.Account other = c.store.byPhone(value);
            if (other != null && other != a) {
                c.reply(PHONE_TAKEN, "该手机号已注册", null);
                return;
            }
            a.phone = value;
        } else if (type == 1) {
            a.name = value;
        } else if (type == 2) {
            a.avatar = value;
        }
        c.reply(0, "", null);
    }

    /** 117 (long userId) -> 118 (phone, name, picture, alias); header userId = that user, sessionId = asker. */
    static void userInfo(Handler.Call c) throws java.io.IOException {
        long id = c.in.getLong();
        Store.Account a = c.store.account(id);
        if (a == null) {
            c.replyAs(id, c.userId(), NO_ACCOUNT, "账号不存在", null);
            return;
        }
        c.replyAs(id, c.userId(), 0, "", o -> o.putString(a.phone).putString(a.name).putString(a.avatar).putString(""));
    }

    /** 160 -> 161: the account and its bindings go. */
    static void deleteAccount(Handler.Call c) throws java.io.IOException {
        long id = c.userId();
        if (c.store.accounts.remove(id) == null) {
            c.reply(NO_ACCOUNT, "账号不存在", null);
            return;
        }
        c.store.bindings.removeIf(b -> b.userId == id);
        c.bind(0);
        c.reply(0, "", null);
    }

    /** 550 (contact, text) -> 551. */
    static void feedback(Handler.Call c) throws java.io.IOException {
        c.store.feedback.add(new String[]{String.valueOf(c.userId()), c.in.getString(), c.in.getString()});
        c.reply(0, "", null);
    }
}
