/* Stand-in for the app's cloud HTTP API: its in-memory state (users, auth codes, tokens, refresh codes, devices, shares, files). */
package cloudstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class State {
    static final long TOKEN_TTL = 7L * 24 * 3600 * 1000, CODE_TTL = 15L * 60 * 1000;
    static final SecureRandom RND = new SecureRandom();
    static final AtomicLong IDS = new AtomicLong(10000);

    public static class User {
        public final String id = String.valueOf(IDS.incrementAndGet());
        public String username, phone = "", email = "", countryCode = "", password, nickname = "", avatar = "", lastArea = "";
        /** Trusted phones: uuid → {uuid, model, app_type}. */
        public final Map<String, JSONObject> clients = new ConcurrentHashMap<>();
        /** Third-party type (QQ, WeChat) → open id. */
        public final Map<String, String> thirds = new ConcurrentHashMap<>();
        public final Set<String> pushTokens = ConcurrentHashMap.newKeySet();
        public final JSONObject pushConfig = new JSONObject();
        /** Free-form per-area data of the other API files. */
        public final JSONObject extra = new JSONObject();

        User() {
            pushConfig.put("pushenable", 1);
            pushConfig.put("sleepenable", 0);
            pushConfig.put("sleep_time_range", new JSONArray());
        }
    }

    public static class Device {
        public final String id = String.valueOf(IDS.incrementAndGet()), sn;
        public int type, online = 1, logoType, encryption;
        /** Owner's user id, null while unbound. */
        public String owner, name = "", vn = "", logo = "", firmware = "1.0.0";
        public long boundAt;
        /** User id → authority bits of a share. */
        public final Map<String, Integer> shares = new ConcurrentHashMap<>();
        /** Battery: percent, charging. */
        public final JSONObject battery = new JSONObject();
        /** Readings a sensor gateway reports (keys of DevicesBean.IotPointsBean: type, value, multiple). */
        public final JSONArray iotPoints = new JSONArray();
        /** Cloud storage package (keys of DevCapacityBean.DataBean), set by the cloud-service area. */
        public final JSONObject cloud = new JSONObject();
        /** 4G card (keys of FourgBean.DataBean), null for devices without one; daily use: yyyy-MM-dd → MB. */
        public JSONObject fourg;
        public final Map<String, Integer> fourgUsed = new ConcurrentHashMap<>();
        /** Channel → push config (keys of DevpushConfigBean.PushconfigBean). */
        public final Map<Integer, JSONObject> pushConfigs = new ConcurrentHashMap<>();
        /** Preset id → {id, postion_id, name, desc, image_url}. */
        public final Map<String, JSONObject> presets = new ConcurrentHashMap<>();
        public final JSONObject extra = new JSONObject();
        /** Own abilities, null: its product's. */
        JSONObject ability;

        Device(String sn, int type) {
            this.sn = sn;
            this.type = type;
            battery.put("percent", 100);
            battery.put("charging", false);
        }
    }

    static class Session {
        String access, idm, user;
        long expires;
    }

    static class Code {
        String code;
        long expires;
    }

    /** Users by id, devices by serial. */
    public static final Map<String, User> USERS = area(new ConcurrentHashMap<>());
    public static final Map<String, Device> DEVICES = area(new ConcurrentHashMap<>());
    static final Map<String, Session> SESSIONS = area(new ConcurrentHashMap<>()), IDM = area(new ConcurrentHashMap<>());
    /** purpose:account → code; account → last code; refresh id → {code, user}. */
    static final Map<String, Code> CODES = area(new ConcurrentHashMap<>());
    static final Map<String, String> LAST_CODES = area(new ConcurrentHashMap<>());
    static final Map<String, String[]> REFRESH = area(new ConcurrentHashMap<>());
    static final Map<String, byte[]> FILES = area(new ConcurrentHashMap<>());
    /** The product catalog (DataBean of adddev.mvp), by product type. */
    static final Map<Integer, JSONObject> PRODUCTS = new LinkedHashMap<>();
    /** Published firmware per product type: [{version, desc, md5, url, size}] (firmware/version offers the newer ones). */
    public static final Map<Integer, JSONArray> FIRMWARES = area(new ConcurrentHashMap<>());
    /** 1 while the server is being upgraded (server/status). */
    public static volatile int upgradeState;
    private static List<Object> areas;

    /** Registers a map or collection that reset() clears (other areas' state). */
    static synchronized <T> T area(T mapOrCollection) {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        areas.add(mapOrCollection);
        return mapOrCollection;
    }

    public static synchronized void reset() {
        for (Object o : areas) {
            if (o instanceof Map) {
                ((Map<?, ?>) o).clear();
            } else {
                ((Collection<?>) o).clear();
            }
        }
        upgradeState = 0;
    }

    static {
        product(1, "Wi-Fi camera", 1, 0, 0, 1, 2);
        product(7, "Battery doorbell", 1, 1, 0, 2);
        product(2, "4G camera", 1, 1, 1, 5);
        product(4, "NVR", 4, 0, 0, 5);
        product(11, "Sensor", 1, 1, 0, 4);
        product(14, "Face access camera", 1, 0, 0, 1, 2);
        // the 4G camera asks for a video password once added
        PRODUCTS.get(2).getJSONObject("product_config").put("guide_way", 2);
    }

    private static void product(int type, String name, int channels, int battery, int fourg, Integer... net) {
        JSONObject ability = new JSONObject();
        ability.put("distributionNetworkAbility", net);
        ability.put("otherAbility", new JSONObject().fluentPut("newProtocol", 1));
        ability.put("fourgAbility", new JSONObject().fluentPut("fourgEnable", fourg));
        ability.put("batteryAbility", battery);
        ability.put("h24recordAbility", 0);
        JSONObject cfg = new JSONObject();
        cfg.put("product_type", type);
        cfg.put("product_ability", ability);
        cfg.put("dev_default_name", name);
        cfg.put("guide_way", 0);
        cfg.put("prepare_text", "Power on the " + name + " and wait until its indicator blinks.");
        JSONObject p = new JSONObject();
        p.put("type", type);
        p.put("dev_name", name);
        p.put("product_config", cfg);
        p.put("channels", channels);
        PRODUCTS.put(type, p);
    }

    /** The code the last auth-code request for this phone or e-mail issued (the stand-in sends no SMS/mail). */
    public static String lastCode(String account) {
        return LAST_CODES.get(key(account));
    }

    /** Lets every access token lapse (callers then get 3000 and sign in again). */
    public static void expireTokens() {
        for (Session s : SESSIONS.values()) {
            s.expires = 0;
        }
    }

    /** Lets every auth code issued so far lapse (a later check answers as for a wrong code). */
    public static void expireCodes() {
        for (Code c : CODES.values()) {
            c.expires = 0;
        }
    }

    /** Seeds a device of a product type, bound to the account (phone/e-mail/username) when not null. */
    /** An account that signed up earlier (e-mail or phone as its user name), for tests and the start. */
    public static User addUser(String account, String password) {
        User u = new User();
        u.username = account;
        if (account.contains("@")) {
            u.email = account;
        } else {
            u.phone = account;
        }
        u.password = password;
        USERS.put(u.id, u);
        return u;
    }

    public static Device addDevice(String sn, int type, String ownerAccount) {
        Device d = DEVICES.computeIfAbsent(sn, k -> new Device(k, type));
        d.type = type;
        User u = ownerAccount == null ? null : user(ownerAccount);
        if (u != null) {
            bind(d, u);
        }
        return d;
    }

    static void bind(Device d, User u) {
        d.owner = u.id;
        d.boundAt = System.currentTimeMillis();
        d.online = 1;
        if (d.name.isEmpty()) {
            d.name = product(d).getString("dev_name");
        }
        if (ability(d).getJSONObject("fourgAbility").getIntValue("fourgEnable") == 1 && d.fourg == null) {
            d.fourg = new JSONObject();
            d.fourg.put("iccid", "8986" + d.id + Math.abs(d.sn.hashCode()));
            d.fourg.put("package_name", "");
            d.fourg.put("end_time", "");
            d.fourg.put("state", 1);
            d.fourg.put("traffic", 0);
            d.fourg.put("used_traffic", 0);
        }
    }

    /** The device's product (the first one for an unknown type). */
    static JSONObject product(Device d) {
        return PRODUCTS.getOrDefault(d.type, PRODUCTS.values().iterator().next());
    }

    /** The device's own copy of its product's abilities, to change for it alone (otherAbility.newProtocol 0: an old-protocol device). */
    public static JSONObject ability(String sn) {
        Device d = device(sn);
        if (d.ability == null) {
            d.ability = JSON.parseObject(ability(d).toJSONString());
        }
        return d.ability;
    }

    static JSONObject ability(Device d) {
        return d.ability != null ? d.ability : product(d).getJSONObject("product_config").getJSONObject("product_ability");
    }

    public static Device device(String sn) {
        return sn == null ? null : DEVICES.get(sn);
    }

    static Device deviceById(String id) {
        for (Device d : DEVICES.values()) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase();
    }

    /** The user whose username, phone or e-mail this is. */
    public static User user(String account) {
        String k = key(account);
        if (k.isEmpty()) {
            return null;
        }
        for (User u : USERS.values()) {
            if (k.equals(key(u.username)) || k.equals(key(u.phone)) || k.equals(key(u.email))) {
                return u;
            }
        }
        return null;
    }

    static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RND.nextInt(10));
        }
        return sb.toString();
    }

    static String token() {
        return Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
    }

    static String issueCode(String purpose, String account) {
        Code c = new Code();
        c.code = random(6);
        c.expires = System.currentTimeMillis() + CODE_TTL;
        CODES.put(purpose + ":" + key(account), c);
        LAST_CODES.put(key(account), c.code);
        return c.code;
    }

    /** True when code is the live one issued for purpose and account; consume removes it. */
    static boolean checkCode(String purpose, String account, String code, boolean consume) {
        Code c = CODES.get(purpose + ":" + key(account));
        boolean ok = c != null && code != null && c.code.equals(code.trim()) && c.expires > System.currentTimeMillis();
        if (ok && consume) {
            CODES.remove(purpose + ":" + key(account));
        }
        return ok;
    }

    static Session newSession(User u) {
        Session s = new Session();
        s.access = token();
        s.idm = token();
        s.user = u.id;
        s.expires = System.currentTimeMillis() + TOKEN_TTL;
        SESSIONS.put(s.access, s);
        IDM.put(s.idm, s);
        return s;
    }

    static void revoke(Session s) {
        SESSIONS.remove(s.access);
        IDM.remove(s.idm);
    }

    static Session session(String access) {
        Session s = access == null ? null : SESSIONS.get(access);
        return s != null && s.expires > System.currentTimeMillis() ? s : null;
    }

    static User userForToken(String access) {
        Session s = session(access);
        return s == null ? null : USERS.get(s.user);
    }

    /** True for an idm (or access) token issued and not revoked. */
    static boolean issued(String token) {
        return token != null && (IDM.containsKey(token) || SESSIONS.containsKey(token));
    }

    /** A refresh pair {refresh_id, code} for the account, as an earlier sign-in by SMS code leaves on the phone. */
    public static String[] refreshCode(String account) {
        return java.util.Arrays.copyOf(newRefresh(user(account)), 2);
    }

    /** A new refresh code for the user: {id, code}. */
    static String[] newRefresh(User u) {
        String[] r = {token(), token(), u.id};
        REFRESH.put(r[0], r);
        return r;
    }

    static String saveFile(byte[] data, String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String id = token() + (dot < 0 ? "" : name.substring(dot));
        FILES.put(id, data);
        return CloudApiServer.url() + "/files/" + id;
    }
}
