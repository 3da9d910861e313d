package com.melderio.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company server (test support): VIP accounts, charge packs, recharge cards and
 * payment history, answered from {@link Vips} in the store. Field orders follow the app's
 * vipcentre/message classes. It answers unpaid: the store holds no VIP account, no card and no pay
 * order, so the app's VIP checks stay in force; only a test's own call adds an account, marks it
 * paid, adds a card or sets the order the pay endpoints hand out. The pay and card endpoints
 * (https://{app,api}.example/vip/v1/...) are routed here too, and fall back to StubHttp's refusal
 * when the test set nothing.
 */
public final class VipCommands {
    static final int NO_ACCOUNT = 1;
    static final int DEVICE_TAKEN = 2;
    static final int BAD_CARD = 3;

    private VipCommands() {
    }

    static void register(StubServer s) {
        s.on(720, VipCommands::accounts);
        s.on(722, VipCommands::redeemCard);
        s.on(724, VipCommands::bindDevices);
        s.on(726, VipCommands::chargePacks);
        s.on(732, VipCommands::payHistory);
        for (String pay : new String[]{"wxpay_app", "alipay_app", "cancel_card"}) {
            s.http.routes.put("/vip/v1/" + pay, body -> payOrder(s.store, pay, body));
        }
        s.http.routes.put("/vip/v1/validate_card", body -> validateCard(s.store, body));
        s.http.routes.put("/vip/share/pictures", body -> "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":{"
                + "\"version\":1,\"list\":[\"http://media.example/share/poster1.png\"]}}");
    }

    // ---- data ----

    /** One VIP account: unpaid (isExpire 1) until a test marks it paid or a card is redeemed on it. */
    public static class Account {
        public long vipId;
        public long uid;
        public String uName = "";
        public int type;
        public int isCancel;
        public String expire = "";
        public int isExpire = 1;
        /** Bound devices as {devId, platform}. */
        public final List<long[]> devices = new ArrayList<>();
        public final List<Payment> payments = new ArrayList<>();
    }

    /** One charge pack as 727 lists it; total and original in fen. */
    public static class Pack {
        public int type;
        public int total;
        public int original;
        public String des;
        public int wechatPay = 1;
        public int alipay = 1;
        public int months;
        public String des2;
        public int type2;

        public Pack(int type, int total, int original, String des, int months, String des2) {
            this.type = type;
            this.total = total;
            this.original = original;
            this.des = des;
            this.months = months;
            this.des2 = des2;
        }
    }

    /** One payment record as 733 lists it; payMethod 1 WeChat, 2 Alipay, other a card; payCount in fen. */
    public static class Payment {
        public long orderId;
        public int vipPayType;
        public String payTime;
        public String payName;
        public int payMethod;
        public int payCount;
        public String startTime;
        public String expireTime;
    }

    /** A recharge card: its VIP type and months, and the fen still to pay on top of it (0: covers all). */
    public static class Card {
        public String cardNo;
        public String password;
        public int type;
        public int months;
        public int value;
        public int toPay;
        public String description = "";
        public boolean used;
    }

    /** The VIP area of the store. */
    public static class Vips {
        public final Map<Long, Account> accounts = new LinkedHashMap<>();
        /** Offered in the VIP centre (726 status 0). */
        public final List<Pack> packs = new ArrayList<>();
        /** Offered on the trial paywall (726 status 1). */
        public final List<Pack> trialPacks = new ArrayList<>();
        public final Map<String, Card> cards = new LinkedHashMap<>();
        /** The order data wxpay_app / alipay_app hand out when a test sets one (JSON object / order string). */
        public String wxOrder;
        public String aliOrder;
        /** The last JSON body each routed endpoint received, by its last path part. */
        public final Map<String, String> requests = new LinkedHashMap<>();

        Vips() {
            packs.add(new Pack(1, 1500, 2000, "月卡", 1, "1个月,原价:¥20,现价:¥15"));
            packs.add(new Pack(12, 9900, 18000, "蓝豚年卡", 12, "12个月,原价:¥180,现价:¥99"));
            packs.add(new Pack(72, 19800, 36000, "金豚年卡", 12, "12个月,原价:¥360,现价:¥198"));
            trialPacks.add(new Pack(1, 990, 1500, "7天VIP体验", 0, "7天,原价:¥15,现价:¥9.9"));
        }

        /** Adds an unpaid account owned by uid (a test's own call). */
        public Account addAccount(Store store, long uid, String uName, int type) {
            Account a = new Account();
            a.vipId = store.newId();
            a.uid = uid;
            a.uName = uName;
            a.type = type;
            accounts.put(a.vipId, a);
            return a;
        }

        /** The account a device is bound to, or null. */
        public Account accountOfDevice(long devId) {
            for (Account a : accounts.values()) {
                for (long[] d : a.devices) {
                    if (d[0] == devId) {
                        return a;
                    }
                }
            }
            return null;
        }
    }

    public static Vips vips(Store store) {
        return store.area(Vips.class, Vips::new);
    }

    // ---- commands ----

    /**
     * 720 (long vipId, always 0) -> 721: the accounts the user owns or that manage one of the
     * user's devices: [len, vipId, uid, uName, type, isCancel, expire, isExpire, n, [len, devId, devType]].
     */
    static void accounts(Handler.Call c) throws IOException {
        Vips v = vips(c.store);
        List<Account> mine = new ArrayList<>();
        for (Account a : v.accounts.values()) {
            boolean managesMine = false;
            for (long[] d : a.devices) {
                managesMine |= c.store.binding(c.userId(), d[0]) != null;
            }
            if (a.uid == c.userId() || managesMine) {
                mine.add(a);
            }
        }
        c.reply(0, "", o -> {
            o.putInt(mine.size());
            for (Account a : mine) {
                o.entry(e -> {
                    e.putLong(a.vipId).putLong(a.uid).putString(a.uName).putInt(a.type).putInt(a.isCancel)
                            .putString(a.expire).putInt(a.isExpire).putInt(a.devices.size());
                    for (long[] d : a.devices) {
                        e.entry(x -> x.putLong(d[0]).putInt((int) d[1]));
                    }
                });
            }
        });
    }

    /**
     * 722 as the VIP centre sends it for a card that needs no top-up (vipId, cardNo, Base64 password,
     * "name(phone)", deviceId, platform) -> 723 (long userId). A good unused card opens an account
     * for the user with that device (vipId 0) or extends the given one, and is kept as a payment.
     */
    static void redeemCard(Handler.Call c) throws IOException {
        long vipId = c.in.getLong();
        String cardNo = c.in.getString();
        String password = new String(Base64.getMimeDecoder().decode(c.in.getString().trim()), StandardCharsets.UTF_8);
        String payer = c.in.getString();
        long devId = c.in.getLong();
        int platform = c.in.getInt();
        Vips v = vips(c.store);
        Card card = v.cards.get(cardNo);
        if (card == null || card.used || !card.password.equals(password) || card.toPay > 0) {
            c.reply(BAD_CARD, "充值卡无效", o -> o.putLong(c.userId()));
            return;
        }
        Account a = v.accounts.get(vipId);
        if (vipId != 0 && a == null) {
            c.reply(NO_ACCOUNT, "VIP账户不存在", o -> o.putLong(c.userId()));
            return;
        }
        if (a == null) {
            if (v.accountOfDevice(devId) != null) {
                c.reply(DEVICE_TAKEN, "设备已加入VIP会员", o -> o.putLong(c.userId()));
                return;
            }
            a = v.addAccount(c.store, c.userId(), payer, card.type);
            a.devices.add(new long[]{devId, platform});
        }
        card.used = true;
        pay(a, card.type, card.months, 3, card.value, payer);
        c.reply(0, "", o -> o.putLong(c.userId()));
    }

    /** Marks an account paid for months more (from its expiry if still running) and records the payment. */
    static void pay(Account a, int type, int months, int payMethod, int fen, String payer) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String now = f.format(cal.getTime());
        String start = a.isExpire == 0 && a.expire.length() > 10 ? a.expire : now;
        try {
            cal.setTime(f.parse(start));
        } catch (ParseException e) {
            cal.setTime(new Date());
        }
        cal.add(Calendar.MONTH, months);
        a.type = type;
        a.uName = payer;
        a.isExpire = 0;
        a.expire = f.format(cal.getTime());
        Payment p = new Payment();
        p.orderId = System.currentTimeMillis() * 10 + a.payments.size();
        p.vipPayType = type;
        p.payTime = now;
        p.payName = payer;
        p.payMethod = payMethod;
        p.payCount = fen;
        p.startTime = start;
        p.expireTime = a.expire;
        a.payments.add(p);
    }

    /** 724 (vipId, n, [len, devId, platform]) -> 725: the devices join the account. */
    static void bindDevices(Handler.Call c) throws IOException {
        long vipId = c.in.getLong();
        int n = c.in.getInt();
        List<long[]> devices = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            devices.add(new long[]{c.in.getLong(), c.in.getInt()});
        }
        Vips v = vips(c.store);
        Account a = v.accounts.get(vipId);
        if (a == null) {
            c.reply(NO_ACCOUNT, "VIP账户不存在", null);
            return;
        }
        for (long[] d : devices) {
            if (v.accountOfDevice(d[0]) != null) {
                c.reply(DEVICE_TAKEN, "设备已加入VIP会员", null);
                return;
            }
        }
        a.devices.addAll(devices);
        c.reply(0, "", null);
    }

    /**
     * 726 (vipId, status: 0 the centre's packs, 1 the trial's) -> 727:
     * [len, type, total, original, des, wechatPay, alipay, months, des2, type2].
     */
    static void chargePacks(Handler.Call c) throws IOException {
        c.in.getLong();
        int status = c.in.getInt();
        Vips v = vips(c.store);
        List<Pack> packs = status == 1 ? v.trialPacks : v.packs;
        c.reply(0, "", o -> {
            o.putInt(packs.size());
            for (Pack p : packs) {
                o.entry(e -> e.putInt(p.type).putInt(p.total).putInt(p.original).putString(p.des)
                        .putInt(p.wechatPay).putInt(p.alipay).putInt(p.months).putString(p.des2).putInt(p.type2));
            }
        });
    }

    /**
     * 732 (vipId; the app's CancelVipRequest, used to fetch the history) -> 733: vipId, pageCount,
     * n, [len, orderId, vipPayType, payTime, payName, payMethod, payCount, startTime, expireTime].
     */
    static void payHistory(Handler.Call c) throws IOException {
        long vipId = c.in.getLong();
        Account a = vips(c.store).accounts.get(vipId);
        if (a == null) {
            c.reply(NO_ACCOUNT, "VIP账户不存在", o -> o.putLong(vipId).putInt(0).putInt(0));
            return;
        }
        c.reply(0, "", o -> {
            o.putLong(vipId).putInt(1).putInt(a.payments.size());
            for (Payment p : a.payments) {
                o.entry(e -> e.putLong(p.orderId).putInt(p.vipPayType).putString(p.payTime).putString(p.payName)
                        .putInt(p.payMethod).putInt(p.payCount).putString(p.startTime).putString(p.expireTime));
            }
        });
    }

    // ---- pay and card endpoints (JSON over https) ----

    /**
     * wxpay_app / alipay_app: the order a test set, else a refusal (unpaid: no order is made);
     * cancel_card is only noted (no card is held back while its top-up is paid).
     */
    static String payOrder(Store store, String endpoint, String body) {
        synchronized (store) {
            Vips v = vips(store);
            v.requests.put(endpoint, body);
            if (endpoint.startsWith("wx") && v.wxOrder != null) {
                return "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":" + v.wxOrder + "}";
            }
            if (endpoint.startsWith("ali") && v.aliOrder != null) {
                return "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":\"" + v.aliOrder.replace("\"", "\\\"") + "\"}";
            }
            return endpoint.equals("cancel_card") ? "{\"return_code\":200,\"return_msg\":\"ok\"}"
                    : "{\"return_code\":402,\"return_msg\":\"支付未开通\"}";
        }
    }

    /**
     * validate_card ({uid, cardno, cardpwd}): a good unused card answers its type, the fen still to
     * pay and its description (lines split by commas); anything else is refused (no card is valid).
     */
    static String validateCard(Store store, String body) {
        synchronized (store) {
            Vips v = vips(store);
            v.requests.put("validate_card", body);
            Card card = v.cards.get(field(body, "cardno"));
            if (card != null && !card.used && card.password.equals(field(body, "cardpwd"))) {
                return "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":{\"type\":" + card.type
                        + ",\"total_fee\":" + card.toPay + ",\"description\":\"" + card.description + "\"}}";
            }
            return "{\"return_code\":404,\"return_msg\":\"充值卡无效\"}";
        }
    }

    /** A string field of the app's flat Gson body ({"name":"value",...}), with Gson's \\uXXXX escapes undone. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        Matcher u = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(m.group(1));
        StringBuffer out = new StringBuffer();
        while (u.find()) {
            u.appendReplacement(out, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        }
        return u.appendTail(out).toString();
    }
}
