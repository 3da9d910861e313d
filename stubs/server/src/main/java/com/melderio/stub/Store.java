package com.melderio.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for the company server's data (test support): accounts, child devices, bindings, kept
 * in memory. Handlers run one at a time under this object's lock; a test that changes it while the
 * server runs should hold the lock too. Areas keep their own data in {@link #area}, so they need no
 * edit here. Nothing is VIP: no device VIP, no VIP account active.
 */
public class Store {
    public static final long SEED_USER = 10001L;
    public static final long SEED_DEVICE = 20001L;
    public static final String SEED_PHONE = "13800000001";
    /** The seed account's password as typed; the account keeps it as the app sends it (Base64, as ClickUtil.encode). */
    public static final String SEED_PASSWORD = "abc12345";
    public static final String SEED_TOKEN = "seed-token-10001";
    /** The SMS code every 101 hands back (the app checks it on the phone). */
    public static final String SMS_CODE = "123456";
    /** Function codes the device supports, and those that need VIP (the grid's VIP tags). */
    public static final String SEED_FUNCS = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,"
            + "26,27,28,29,30,31,32,33,34,35,36,37,38,39,40";
    public static final String SEED_VIP_FUNCS = "2,4,7,14,16,17,22,24,25,26,33,35,37";

    public static class Account {
        public long userId;
        public String phone;
        public String password;
        public String token;
        public String name = "";
        public String avatar = "";
        /** A trial account: its sign-in (107) is answered 73, the app's trial paywall. Set only by a test. */
        public boolean trial;
    }

    public static class Device {
        public long devId;
        public String imei;
        public String alias;
        public String num = "";
        public String model = "";
        public int sex;
        public String birthday = "";
        public String head = "";
        public String school = "";
        public String className = "";
        public int platform = 1;
        public String platformVer = "";
        public String brand = "";
        public String funcs = SEED_FUNCS;
        public String vipFuncs = SEED_VIP_FUNCS;
        public int vipType;
        public String vipExpire = "";
        public int isVip;
        public long classId;
        /** 0 online, 1 offline (251); lock 0 locked / 1 unlocked, power %, lock date (281). */
        public int online;
        public int lockStatus = 1;
        public int power = 80;
        public String lockDate = "";
        public final List<App> apps = new ArrayList<>();
    }

    /** One app on a child's device, as 451 lists it. */
    public static class App {
        public String name;
        public String pkg;
        public String icon = "";
        /** 0 usable, 1 blocked by the parent, 2 newly installed and waiting for review (as 446 sets it). */
        public int available;
        public int isSystem;
        public int lock = 1;
        public int runTime;
        public int mobileData;

        public App(String name, String pkg, int isSystem, int runTime) {
            this.name = name;
            this.pkg = pkg;
            this.isSystem = isSystem;
            this.runTime = runTime;
        }
    }

    /** A parent bound to a device: type 0 main parent, 1 secondary. */
    public static class Binding {
        public long userId;
        public long devId;
        public String relation;
        public int type;

        public Binding(long userId, long devId, String relation, int type) {
            this.userId = userId;
            this.devId = devId;
            this.relation = relation;
            this.type = type;
        }
    }

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<Long, Device> devices = new LinkedHashMap<>();
    public final List<Binding> bindings = new ArrayList<>();
    /** Feedback received by 550: {userId, contact, text}. */
    public final List<String[]> feedback = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long nextId = 30001L;

    /** One account with a stored token, bound as main parent to one child device. */
    public static Store seeded() {
        Store s = new Store();
        Account a = new Account();
        a.userId = SEED_USER;
        a.phone = SEED_PHONE;
        a.password = Base64.getEncoder().encodeToString(SEED_PASSWORD.getBytes(StandardCharsets.UTF_8));
        a.token = SEED_TOKEN;
        a.name = "小明爸爸";
        s.accounts.put(a.userId, a);
        Device d = new Device();
        d.devId = SEED_DEVICE;
        d.imei = "860000000000001";
        d.alias = "小明";
        d.num = "13900000001";
        d.model = "Phone";
        d.sex = 1;
        d.birthday = "2012-05-01";
        d.platformVer = "10";
        d.brand = "Stub";
        d.apps.add(new App("计算器", "com.android.calculator2", 1, 600));
        d.apps.add(new App("学习通", "com.example.study", 0, 3600));
        s.devices.put(d.devId, d);
        s.bindings.add(new Binding(SEED_USER, SEED_DEVICE, "爸爸", 0));
        return s;
    }

    public synchronized long newId() {
        return nextId++;
    }

    public Account account(long userId) {
        return accounts.get(userId);
    }

    public Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone != null && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public List<Binding> bindingsOfUser(long userId) {
        List<Binding> out = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.userId == userId) {
                out.add(b);
            }
        }
        return out;
    }

    public List<Binding> bindingsOfDevice(long devId) {
        List<Binding> out = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.devId == devId) {
                out.add(b);
            }
        }
        return out;
    }

    /** The user's binding to the device, or null. */
    public Binding binding(long userId, long devId) {
        for (Binding b : bindingsOfDevice(devId)) {
            if (b.userId == userId) {
                return b;
            }
        }
        return null;
    }

    /** The server's time as its replies give it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The main parent's user id, 0 when none. */
    public long mainParent(long devId) {
        for (Binding b : bindingsOfDevice(devId)) {
            if (b.type == 0) {
                return b.userId;
            }
        }
        return 0L;
    }

    /** An area's own data, made on first use, e.g. {@code store.area(Fences.class, Fences::new)}. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> key, Supplier<T> make) {
        return (T) areas.computeIfAbsent(key, k -> make.get());
    }
}
