/* Part of the stand-in for the app's cloud HTTP API (ServerApi.HOST): sharing, alarms, cloud plans, contacts, notices,
 * feedback, scenes, faces, app upgrade, usage points and adverts, on in-memory state. The public static methods are
 * test hooks for what only a device, the shop's payment side or the operator would create. */
package cloudstub;

import static cloudstub.AccountApi.empty;
import static cloudstub.CloudApiServer.err;
import static cloudstub.CloudApiServer.ok;
import static cloudstub.CloudApiServer.route;

import cloudstub.CloudApiServer.Req;
import cloudstub.State.Device;
import cloudstub.State.User;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class CloudApiMore {
    interface UserRoute {
        Object handle(Req q, User u) throws Exception;
    }

    static final long DAY = 86_400_000L, INVITE_TTL = 5 * 60_000L; // the app shows an invite QR code for 5 minutes
    static final int SHARE_LIMIT = 3, SHARE_LIMIT_PLAN = 10, FACE_LIMIT = 10, FEEDBACK_MAX = 500, ALARM_RIGHT = 1 << 2;
    static final AtomicLong SEQ = new AtomicLong(100);
    /** Shares: {id, device_id, owner, user_id, phone, email, authority, share_time, start_time, end_time (0: no limit),
     * use_state (0 waiting for an answer, 1 accepted, 2 refused or left), watch_time}. Accepted ones are also in Device.shares. */
    static final List<JSONObject> SHARES = State.area(new CopyOnWriteArrayList<>());
    /** Invite code → {device_id, owner, authority, expires}. */
    static final Map<String, JSONObject> INVITES = State.area(new ConcurrentHashMap<>());
    /** Alarms (AlarmsBean keys + personName), usage points, feedback, adverts, app releases. */
    static final List<JSONObject> ALARMS = State.area(new CopyOnWriteArrayList<>()), POINTS = State.area(new CopyOnWriteArrayList<>()),
            FEEDBACKS = State.area(new CopyOnWriteArrayList<>()), ADVERTS = State.area(new CopyOnWriteArrayList<>()),
            RELEASES = State.area(new CopyOnWriteArrayList<>());

    static long now() {
        return System.currentTimeMillis();
    }

    static String next() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    /** A route for a signed-in user (3000 otherwise); time-limited shares that ran out end first. */
    static void my(String method, String path, UserRoute r) {
        route(method, path, q -> {
            User u = q.user();
            if (u == null) {
                return AccountApi.expired();
            }
            expireShares();
            return r.handle(q, u);
        });
    }

    /** DeviceApi.dev (a device of the user by sn or device_id, else 5001) after ending the shares that ran out. */
    static void dev(String method, String path, DeviceApi.DevRoute r) {
        DeviceApi.dev(method, path, (q, u, d) -> {
            expireShares();
            return DeviceApi.mine(u, d) ? r.handle(q, u, d) : err(5001, "no such device");
        });
    }

    /** The list stored under key (created empty). */
    static JSONArray bag(JSONObject extra, String key) {
        JSONArray a = extra.getJSONArray(key);
        if (a == null) {
            extra.put(key, a = new JSONArray());
        }
        return a;
    }

    static JSONArray list(JSONObject b, String key) {
        JSONArray a = b.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject byId(JSONArray a, String key, String id) {
        for (int i = 0; i < a.size(); i++) {
            if (a.getJSONObject(i).getString(key).equals(id)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    static int num(Req q, String name) {
        String v = q.param(name);
        return empty(v) ? 0 : Integer.parseInt(v.trim());
    }

    /** The points every camera offers to scenes: {point_id, name, value}. */
    static final Object[][] IF_POINTS = {{1, "Motion detected", "1"}, {2, "Person detected", "1"}},
            DO_POINTS = {{101, "Sound the siren", "1"}, {102, "Turn the light on", "1"}};

    static JSONArray points(Object[][] table) {
        JSONArray a = new JSONArray();
        for (Object[] p : table) {
            a.add(new JSONObject().fluentPut("point_id", p[0]).fluentPut("name", p[1]).fluentPut("value", p[2]));
        }
        return a;
    }

    static Object[] point(Object[][] table, int id) {
        for (Object[] p : table) {
            if ((int) p[0] == id) {
                return p;
            }
        }
        return null;
    }

    static boolean same(String a, String b) {
        return !empty(a) && a.equalsIgnoreCase(b);
    }

    // ---- sharing ----

    static boolean expired(JSONObject s) {
        return s.getLongValue("end_time") > 0 && s.getLongValue("end_time") < now();
    }

    /** Drops shares of devices unbound or passed to another owner, and ends the time-limited shares that ran out. */
    public static void expireShares() {
        for (JSONObject s : SHARES) {
            Device d = State.deviceById(s.getString("device_id"));
            if (d == null || !s.getString("owner").equals(d.owner)) {
                SHARES.remove(s);
            } else if (expired(s)) {
                d.shares.remove(s.getString("user_id"));
            }
        }
    }

    /** An invite code to share the device, as its owner's app asks for one, valid for ms. */
    public static String invite(String sn, int authority, long ms) {
        Device d = State.device(sn);
        String code;
        do {
            code = State.random(8);
        } while (INVITES.containsKey(code));
        INVITES.put(code, new JSONObject().fluentPut("device_id", d.id).fluentPut("owner", d.owner)
                .fluentPut("authority", authority).fluentPut("expires", now() + ms));
        return code;
    }

    static List<JSONObject> shares(Device d) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : SHARES) {
            if (d.id.equals(s.getString("device_id"))) {
                l.add(s);
            }
        }
        return l;
    }

    static JSONObject find(Device d, String userId, int useState) {
        for (JSONObject s : shares(d)) {
            if (s.getString("user_id").equals(userId) && s.getIntValue("use_state") == useState && !expired(s)) {
                return s;
            }
        }
        return null;
    }

    static int limit(Device d) {
        return current(d, 6) != null ? SHARE_LIMIT_PLAN : SHARE_LIMIT;
    }

    /** The device may not be shared with one more user. */
    static boolean full(Device d) {
        int n = 0;
        for (JSONObject s : shares(d)) {
            n += s.getIntValue("use_state") != 2 && !expired(s) ? 1 : 0;
        }
        return n >= limit(d);
    }

    /** A new share of d with user to (older records for that user go); authority 0 would read as owner, so it gets live view. */
    static JSONObject share(Device d, User to, int authority, int minutes, int useState) {
        for (JSONObject s : shares(d)) {
            if (s.getString("user_id").equals(to.id)) {
                SHARES.remove(s);
            }
        }
        long t = now();
        JSONObject s = new JSONObject();
        s.put("id", next());
        s.put("device_id", d.id);
        s.put("owner", d.owner);
        s.put("user_id", to.id);
        s.put("phone", to.phone);
        s.put("email", to.email);
        s.put("authority", authority == 0 ? 1 : authority);
        s.put("share_time", t);
        s.put("start_time", minutes > 0 ? t : 0);
        s.put("end_time", minutes > 0 ? t + minutes * 60_000L : 0);
        s.put("use_state", useState);
        s.put("watch_time", 0);
        SHARES.add(s);
        if (useState == 1) {
            d.shares.put(to.id, s.getIntValue("authority"));
        }
        return s;
    }

    // ---- alarms ----

    static boolean seesAlarms(User u, Device d) {
        return d != null && (u.id.equals(d.owner) || (d.shares.getOrDefault(u.id, 0) & ALARM_RIGHT) != 0);
    }

    static boolean typeMatch(JSONArray types, JSONObject a) {
        for (int i = 0; i < types.size(); i++) {
            JSONObject t = types.getJSONObject(i);
            String sub = t.getString("subAlarmType");
            if (t.getIntValue("alarmType") == a.getIntValue("alarmType") && (empty(sub) || sub.trim().equals(a.getString("subAlarmType")))) {
                return true;
            }
        }
        return types.isEmpty();
    }

    /** The user's alarms matching the body's deviceSns, startTime, endTime, alarmTypes, personName (and status when given),
     * newest first; null when the devices asked for give no right to see alarms. */
    static List<JSONObject> alarms(Req q, User u, String status) {
        JSONObject b = q.body;
        JSONArray sns = list(b, "deviceSns"), types = list(b, "alarmTypes");
        long from = b.getLongValue("startTime"), to = b.getLongValue("endTime");
        String person = b.getString("personName");
        Set<String> allowed = new HashSet<>();
        for (Device d : State.DEVICES.values()) {
            if (seesAlarms(u, d) && (sns.isEmpty() || sns.contains(d.sn))) {
                allowed.add(d.sn);
            }
        }
        if (allowed.isEmpty() && !sns.isEmpty()) {
            return null;
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : ALARMS) {
            long t = a.getLongValue("alarmTime");
            if (allowed.contains(a.getString("deviceSn")) && (from == 0 || t >= from) && (to == 0 || t <= to) && typeMatch(types, a)
                    && (status == null || status.equals(a.getString("status"))) && (person == null || person.equals(a.getString("personName")))) {
                l.add(a);
            }
        }
        l.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("alarmTime")).reversed());
        return l;
    }

    static JSONObject alarm(User u, String id) {
        for (JSONObject a : ALARMS) {
            if (a.getString("alarmId").equals(id) && seesAlarms(u, State.device(a.getString("deviceSn")))) {
                return a;
            }
        }
        return null;
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Test hook: the stored alarm (status 1 once read), null when there is none (deleted). */
    public static JSONObject findAlarm(String id) {
        for (JSONObject a : ALARMS) {
            if (a.getString("alarmId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Test hook standing in for a device's upload: an unread alarm of device sn; picture and clip may be null. Returns its id. */
    public static String addAlarm(String sn, int alarmType, int subAlarmType, long alarmTime, String personName, byte[] picture, byte[] clip) {
        JSONObject a = new JSONObject();
        a.put("alarmId", State.token());
        a.put("deviceSn", sn);
        a.put("alarmTime", alarmTime);
        a.put("alarmType", alarmType);
        a.put("subAlarmType", subAlarmType);
        a.put("status", 0);
        a.put("personName", personName);
        a.put("imageUrl", picture == null ? "/null" : State.saveFile(picture, "alarm.jpg"));
        String key = clip == null ? "" : State.token() + ".mp4"; // a storage key, made into a url by presignedurl
        if (clip != null) {
            State.FILES.put(key, clip);
        }
        a.put("videoUrl", key);
        a.put("recordUrl", "");
        a.put("vStartTime", alarmTime);
        a.put("vEndTime", clip == null ? alarmTime : alarmTime + 10_000); // a device uploads 10 s clips
        ALARMS.add(a);
        return a.getString("alarmId");
    }

    // ---- cloud plans ----

    /** Plans of a device: {service_type (1 cloud video, 2 pictures, 3 4G, 5 capacity, 6 more shares), package_name, package_desc,
     * storage_type (1 events, 2 24 h), charge_type (1 paid, 2 free), alarm_storage_days, start_time, end_time}. */
    static List<JSONObject> plans(Device d, int service) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : bag(d.extra, "plans")) {
            if (service == 0 || ((JSONObject) o).getIntValue("service_type") == service) {
                l.add((JSONObject) o);
            }
        }
        return l;
    }

    /** 0 not started, 1 in use, 2 expired. */
    static int planState(JSONObject p) {
        return now() < p.getLongValue("start_time") ? 0 : now() < p.getLongValue("end_time") ? 1 : 2;
    }

    /** The plan of a service in use that lasts longest, or null. */
    static JSONObject current(Device d, int service) {
        JSONObject c = null;
        for (JSONObject p : plans(d, service)) {
            if (planState(p) == 1 && (c == null || p.getLongValue("end_time") > c.getLongValue("end_time"))) {
                c = p;
            }
        }
        return c;
    }

    /** The latest end per service type. */
    static Map<Integer, Long> ends(Device d) {
        Map<Integer, Long> m = new TreeMap<>();
        for (JSONObject p : plans(d, 0)) {
            m.merge(p.getIntValue("service_type"), p.getLongValue("end_time"), Math::max);
        }
        return m;
    }

    static boolean received(Device d) {
        return d.extra.getBooleanValue("received") || !plans(d, 0).isEmpty();
    }

    /** Test hook standing in for the shop's payment side: a plan for device sn (fields as in plans()). */
    public static void addPlan(String sn, int service, String name, int storageType, int chargeType, int storageDays, long start, long end) {
        Device d = State.device(sn);
        JSONObject p = new JSONObject();
        p.put("service_type", service);
        p.put("package_name", name);
        p.put("package_desc", "");
        p.put("storage_type", storageType);
        p.put("charge_type", chargeType);
        p.put("alarm_storage_days", storageDays);
        p.put("start_time", start);
        p.put("end_time", end);
        bag(d.extra, "plans").add(p);
        // what the device list and devices/capacity (core) read
        JSONObject c = current(d, 5) != null ? current(d, 5) : current(d, 1);
        d.cloud.put("storage_received", 1);
        if (c != null) {
            for (String k : new String[]{"storage_type", "charge_type", "end_time", "package_name"}) {
                d.cloud.put(k, c.get(k));
            }
        }
    }

    // ---- other test hooks ----

    /** A service notice for the account (alarm_type 1000: sub type 3 plan, 4 data, 5 excess; others: system). */
    public static void addNotice(String account, int alarmType, int subAlarmType, String title, String content) {
        JSONObject n = new JSONObject();
        n.put("id", next());
        n.put("title", title);
        n.put("content", content);
        n.put("ctime", now());
        n.put("status", 0);
        n.put("alarm_type", alarmType);
        n.put("sub_alarm_type", subAlarmType);
        bag(State.user(account).extra, "notices").add(n);
    }

    /** An advert at position (1 splash, 2 banner): resource_url, resource_href, content, resource_type, resource_time, href_type, end_time (0: none). */
    public static void addAdvert(int position, JSONObject advert) {
        ADVERTS.add(((JSONObject) advert.clone()).fluentPut("position", position));
    }

    /** A published app version ("3.9.0"), its download url and notes. */
    public static void publishApp(String version, String url, String desc) {
        RELEASES.add(new JSONObject().fluentPut("version", version).fluentPut("url", url).fluentPut("desc", desc));
    }

    /** A person with one face photo in the account's face library (null while it has none). Returns the person id. */
    public static String addFacePerson(String account, String name, byte[] photo) {
        JSONObject g = State.user(account).extra.getJSONObject("face_group");
        if (g == null) {
            return null;
        }
        JSONObject face = new JSONObject().fluentPut("face_id", next()).fluentPut("image_url", State.saveFile(photo, "face.jpg")).fluentPut("angle_type", 0);
        JSONObject p = new JSONObject().fluentPut("person_id", next()).fluentPut("person_name", name).fluentPut("faces", new JSONArray(Arrays.asList(face)));
        bag(g, "persons").add(p);
        return p.getString("person_id");
    }

    /** The usage points the app sent (body + kind: firm, login, bind, video + user_id), oldest first. */
    public static List<JSONObject> points() {
        return new ArrayList<>(POINTS);
    }

    /** The feedback the app sent (body + user_id, time). */
    public static List<JSONObject> feedbacks() {
        return new ArrayList<>(FEEDBACKS);
    }

    static void register() {
        String v1 = "/api/v1/", v3 = "/api/v3/";

        // ---- sharing: 5000 user, 5001 device or share, 5002 invite code expired/unknown, 5003 shared already,
        // 5004 own device, 5006 limit ----
        dev("POST", v3 + "share/invite_code", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            }
            return ok().fluentPut("invite_code", invite(d.sn, q.body.getIntValue("authority"), INVITE_TTL));
        });
        my("POST", v3 + "share/invite_bind", (q, u) -> {
            JSONObject inv = INVITES.get(String.valueOf(q.param("invite_code")).trim());
            Device d = inv == null ? null : State.deviceById(inv.getString("device_id"));
            if (!u.id.equals(q.param("user_id"))) {
                return err(5000, "not this user");
            } else if (inv == null || inv.getLongValue("expires") < now()) {
                return err(5002, "invite code expired or unknown");
            } else if (d == null || !inv.getString("owner").equals(d.owner)) {
                return err(5001, "device no longer shared");
            } else if (u.id.equals(d.owner)) {
                return err(5004, "own device");
            } else if (d.shares.containsKey(u.id)) {
                return err(5003, "shared with this user already");
            } else if (full(d)) {
                return err(5006, "share limit reached");
            }
            share(d, u, inv.getIntValue("authority"), 0, 1);
            return ok();
        });
        dev("POST", v1 + "share/account", (q, u, d) -> {
            String phone = q.param("phone");
            User to = State.user(empty(phone) ? q.param("email") : phone);
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            } else if (to == null) {
                return err(5000, "no account with this phone or e-mail");
            } else if (to == u) {
                return err(5004, "own account");
            } else if (d.shares.containsKey(to.id) || find(d, to.id, 0) != null) {
                return err(5003, "shared with this account already");
            } else if (full(d)) {
                return err(5006, "share limit reached");
            }
            share(d, to, q.body.getIntValue("authority"), q.body.getIntValue("time_limit"), 0);
            return ok();
        });
        my("POST", v1 + "share/receive", (q, u) -> {
            Device d = State.device(q.param("sn"));
            JSONObject s = d == null ? null : find(d, u.id, 0);
            if (s == null) {
                return err(5001, "no share waiting");
            }
            boolean yes = num(q, "received") == 1;
            s.put("use_state", yes ? 1 : 2);
            if (yes) {
                d.shares.put(u.id, s.getIntValue("authority"));
            }
            return ok();
        });
        my("POST", v3 + "share/devices", (q, u) -> {
            JSONArray a = new JSONArray();
            for (JSONObject s : SHARES) {
                if (u.id.equals(s.getString("user_id")) && s.getIntValue("use_state") == 0 && !expired(s)) {
                    a.add(DeviceApi.bean(State.deviceById(s.getString("device_id")), u).fluentPut("authority", s.getIntValue("authority")));
                }
            }
            return ok().fluentPut("devices", a);
        });
        dev("POST", v3 + "share/users", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            }
            JSONArray a = new JSONArray();
            for (JSONObject s : shares(d)) {
                User to = State.USERS.get(s.getString("user_id"));
                a.add(new JSONObject().fluentPut("id", s.getString("id")).fluentPut("device_id", d.id)
                        .fluentPut("phone", s.getString("phone")).fluentPut("email", s.getString("email"))
                        .fluentPut("avatar", to == null ? "" : to.avatar).fluentPut("state", expired(s) ? 1 : 0)
                        .fluentPut("use_state", to == null ? 2 : s.getIntValue("use_state")));
            }
            JSONObject plan = current(d, 6);
            return ok().fluentPut("shareUserBeen", a).fluentPut("limit", limit(d))
                    .fluentPut("remain_time", plan == null ? 0 : plan.getLongValue("end_time") - now());
        });
        dev("POST", v3 + "share/unbind", (q, u, d) -> {
            String uid = empty(q.param("user_id")) ? u.id : q.param("user_id");
            if (!uid.equals(u.id) && !u.id.equals(d.owner) || d.shares.remove(uid) == null) {
                return err(5001, "not shared with this user");
            }
            JSONObject s = find(d, uid, 1);
            if (s != null) {
                s.put("use_state", 2);
            }
            return ok();
        });
        dev("POST", v3 + "share/cancel", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            }
            for (JSONObject s : shares(d)) {
                if (s.getString("id").equals(q.param("id")) || same(q.param("phone"), s.getString("phone")) || same(q.param("email"), s.getString("email"))) {
                    SHARES.remove(s);
                    d.shares.remove(s.getString("user_id"));
                    return ok();
                }
            }
            return err(5001, "no such share");
        });
        dev("POST", v3 + "share/watch_time", (q, u, d) -> {
            JSONObject s = find(d, u.id, 1);
            if (s == null) {
                return err(5001, "not shared with this user");
            }
            s.put("watch_time", q.body.getLongValue("watch_time"));
            return ok();
        });

        // ---- alarms: 5005 no right to see the devices' alarms, 5001 no such alarm ----
        my("POST", v1 + "alarms/list", (q, u) -> {
            List<JSONObject> l = alarms(q, u, q.body.getString("status"));
            if (l == null) {
                return err(5005, "no right to see these alarms");
            }
            int size = q.body.getIntValue("pageSize") > 0 ? q.body.getIntValue("pageSize") : l.size(), from = q.body.getIntValue("pageIndex") * size;
            JSONArray a = new JSONArray();
            for (int i = from; i < Math.min(l.size(), from + size); i++) {
                Device d = State.device(l.get(i).getString("deviceSn"));
                a.add(((JSONObject) l.get(i).clone()).fluentPut("devName", d.name));
            }
            return ok().fluentPut("alarms", a);
        });
        my("POST", v1 + "alarms/{id}/status/modify", (q, u) -> {
            JSONObject a = alarm(u, q.param("id"));
            if (a == null) {
                return err(5001, "no such alarm");
            }
            a.put("status", q.body.getIntValue("status"));
            return ok();
        });
        my("POST", v1 + "alarms/status/modify", (q, u) -> {
            int n = 0;
            for (Object id : list(q.body, "alarmIds")) {
                JSONObject a = alarm(u, String.valueOf(id));
                if (a != null) {
                    a.put("status", q.body.getIntValue("status"));
                    n++;
                }
            }
            return n == 0 ? err(5001, "no such alarm") : ok();
        });
        my("POST", v1 + "alarms/status/modify_all", (q, u) -> {
            List<JSONObject> l = alarms(q, u, null);
            if (l == null) {
                return err(5005, "no right to see these alarms");
            }
            for (JSONObject a : l) {
                a.put("status", q.body.getIntValue("status"));
            }
            return ok();
        });
        my("POST", v1 + "alarms/delete", (q, u) -> {
            for (Object id : list(q.body, "alarmIds")) {
                ALARMS.remove(alarm(u, String.valueOf(id)));
            }
            return ok();
        });
        my("POST", v1 + "alarms/delete_all", (q, u) -> {
            List<JSONObject> l = alarms(q, u, null);
            if (l == null) {
                return err(5005, "no right to see these alarms");
            }
            ALARMS.removeAll(l);
            return ok();
        });
        my("POST", v1 + "alarms/exist", (q, u) -> {
            List<JSONObject> l = alarms(q, u, null);
            if (l == null) {
                return err(5001, "no such device");
            }
            LocalDate last = day(q.body.getLongValue("endTime")), d = day(q.body.getLongValue("startTime"));
            JSONArray a = new JSONArray();
            for (d = d.isBefore(last.minusDays(366)) ? last.minusDays(366) : d; !d.isAfter(last); d = d.plusDays(1)) {
                int all = 0, unread = 0;
                for (JSONObject x : l) {
                    if (day(x.getLongValue("alarmTime")).equals(d)) {
                        all = 1;
                        unread |= x.getIntValue("status") == 0 ? 1 : 0;
                    }
                }
                a.add(new JSONObject().fluentPut("date", d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                        .fluentPut("alarmExist", all).fluentPut("unreadAlarmExist", unread));
            }
            return ok().fluentPut("alarmsForDates", a);
        });
        my("POST", v1 + "alarms/type/modify", (q, u) -> {
            JSONObject a = alarm(u, q.param("alarmId"));
            if (a == null) {
                return err(5001, "no such alarm");
            }
            a.put("alarmType", q.body.getIntValue("alarmType"));
            a.put("subAlarmType", q.body.getIntValue("subAlarmType"));
            return ok();
        });
        // urls of clips the user may see; file_size 0 and no url for others
        my("POST", v1 + "presignedurl", (q, u) -> {
            JSONArray a = new JSONArray();
            for (Object o : list(q.body, "urls")) {
                byte[] f = null;
                for (JSONObject x : ALARMS) {
                    if (!empty(String.valueOf(o)) && (o.equals(x.getString("videoUrl")) || o.equals(x.getString("recordUrl"))) && alarm(u, x.getString("alarmId")) != null) {
                        f = State.FILES.get(String.valueOf(o));
                    }
                }
                a.add(new JSONObject().fluentPut("presignedurl", f == null ? "" : CloudApiServer.url() + "/files/" + o).fluentPut("file_size", f == null ? 0 : f.length));
            }
            return ok().fluentPut("urls", a);
        });

        // ---- cloud services and plans (cloud/devices and devices/capacity are the core's) ----
        dev("POST", v1 + "cloud/validity", (q, u, d) -> {
            int svc = q.body.getIntValue("storage_package_type") == 2 ? 2 : 1;
            JSONObject last = null, next = null;
            for (JSONObject x : plans(d, svc)) {
                if (planState(x) == 2 && (last == null || x.getLongValue("end_time") > last.getLongValue("end_time"))) {
                    last = x;
                }
                if (planState(x) == 0 && (next == null || x.getLongValue("start_time") < next.getLongValue("start_time"))) {
                    next = x;
                }
            }
            JSONObject p = current(d, svc) != null ? current(d, svc) : last;
            JSONObject o = ok().fluentPut("forever", 0).fluentPut("storage_package_type", svc).fluentPut("storage_received", received(d) ? 1 : 0)
                    .fluentPut("next_package", next == null ? "" : next.getString("package_name")).fluentPut("end_time", 0);
            for (String k : p == null ? new String[0] : new String[]{"alarm_storage_days", "end_time", "package_desc", "charge_type", "storage_type"}) {
                o.put(k, p.get(k));
            }
            return o;
        });
        // service_state: 0 none, 3 in use, 6 expired
        dev("POST", v1 + "cloud/services", (q, u, d) -> {
            Map<Integer, Long> ends = ends(d);
            Set<Integer> types = new TreeSet<>(ends.keySet());
            types.addAll(d.fourg == null ? Arrays.asList(1, 2) : Arrays.asList(1, 2, 3));
            JSONArray a = new JSONArray();
            for (int t : types) {
                a.add(new JSONObject().fluentPut("service_type", t).fluentPut("service_state", current(d, t) != null ? 3 : ends.containsKey(t) ? 6 : 0)
                        .fluentPut("expiration_time", ends.getOrDefault(t, 0L)));
            }
            return ok().fluentPut("services", a);
        });
        my("POST", v1 + "cloud/services/list", (q, u) -> {
            JSONArray all = new JSONArray();
            for (Object id : list(q.body, "device_ids")) {
                Device d = State.deviceById(String.valueOf(id));
                if (DeviceApi.mine(u, d)) {
                    JSONArray l = new JSONArray();
                    ends(d).forEach((t, e) -> l.add(new JSONObject().fluentPut("device_id", d.id).fluentPut("service_type", t).fluentPut("expiration_time", e)));
                    all.add(l);
                }
            }
            return ok().fluentPut("device_service_list", all);
        });
        dev("POST", v1 + "cloud/packages", (q, u, d) -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : plans(d, Math.max(1, q.body.getIntValue("storage_type")))) {
                a.add(((JSONObject) p.clone()).fluentPut("state", planState(p)));
            }
            return ok().fluentPut("package_list", a);
        });
        dev("POST", v1 + "cloud/orders/h5", (q, u, d) -> ok().fluentPut("url", CloudApiServer.url() + "/h5/shop?device_id=" + d.id));
        // the shop page (ShopWebActivity): lists the device's plans; receive=1|2 takes the device's one free plan (video|pictures)
        route("GET", "/h5/shop", q -> {
            User u = q.user();
            Device d = State.deviceById(q.param("device_id"));
            if (u == null) {
                return AccountApi.expired();
            } else if (d == null || !u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            } else if (q.param("receive") != null) {
                if (received(d)) {
                    return err(5002, "the free plan was received already");
                }
                d.extra.put("received", true);
                addPlan(d.sn, num(q, "receive") == 2 ? 2 : 1, "Free 7-day event storage", 1, 2, 7, now(), now() + 30 * DAY);
            }
            return ok().fluentPut("package_list", plans(d, 0));
        });

        // ---- emergency contacts: 5001 same number again (the app takes it as added), 5002 no number ----
        my("POST", v3 + "contacts/add", (q, u) -> {
            JSONArray l = bag(u.extra, "contacts");
            if (empty(q.param("phone"))) {
                return err(5002, "phone number needed");
            } else if (byId(l, "phone", q.param("phone").trim()) != null) {
                return err(5001, "contact exists");
            }
            l.add(new JSONObject().fluentPut("id", next()).fluentPut("linkman", q.param("linkman")).fluentPut("phone", q.param("phone").trim()).fluentPut("desc", q.param("desc")));
            return ok();
        });
        my("POST", v3 + "contacts/list", (q, u) -> ok().fluentPut("list", bag(u.extra, "contacts")));
        my("POST", v3 + "contacts/delete", (q, u) -> {
            JSONArray ids = list(q.body, "ids");
            bag(u.extra, "contacts").removeIf(c -> ids.contains(((JSONObject) c).getString("id")));
            return ok();
        });
        my("POST", v3 + "contacts/modify", (q, u) -> {
            JSONObject c = byId(bag(u.extra, "contacts"), "id", q.param("id"));
            if (empty(q.param("phone"))) {
                return err(5002, "phone number needed");
            } else if (c == null) {
                return err(5001, "no such contact");
            }
            c.fluentPut("linkman", q.param("linkman")).fluentPut("phone", q.param("phone").trim()).fluentPut("desc", q.param("desc"));
            return ok();
        });

        // ---- service notices: the list gives the newest of each type (status 0 while one is unread); a page read marks it read ----
        my("GET", v1 + "notices/list", (q, u) -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>(bag(u.extra, "notices"));
            int unread = 0;
            for (int i = l.size() - 1; i >= 0; i--) {
                JSONObject n = (JSONObject) l.get(i);
                JSONObject g = groups.computeIfAbsent(n.getString("alarm_type") + ":" + n.getString("sub_alarm_type"), k -> (JSONObject) n.clone());
                unread += n.getIntValue("status") == 0 ? 1 : 0;
                g.put("status", Math.min(g.getIntValue("status"), n.getIntValue("status")));
            }
            return ok().fluentPut("count", unread).fluentPut("system_news", new ArrayList<>(groups.values()));
        });
        my("GET", v1 + "notices/sub_list", (q, u) -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : bag(u.extra, "notices")) {
                JSONObject n = (JSONObject) o;
                if (n.getIntValue("alarm_type") == num(q, "alarm_type") && n.getIntValue("sub_alarm_type") == num(q, "sub_alarm_type")) {
                    l.add(0, n);
                }
            }
            JSONArray a = new JSONArray();
            for (int i = num(q, "pageIndex") * num(q, "pageSize"); i < Math.min(l.size(), (num(q, "pageIndex") + 1) * num(q, "pageSize")); i++) {
                a.add(l.get(i).clone());
                l.get(i).put("status", 1);
            }
            return ok().fluentPut("system_news", a);
        });

        // ---- feedback: 4000 too long ----
        my("POST", v1 + "feedback", (q, u) -> {
            String c = q.param("content");
            if (empty(c)) {
                return err(4001, "content needed");
            } else if (c.length() > FEEDBACK_MAX) {
                return err(4000, "content too long");
            }
            FEEDBACKS.add(((JSONObject) q.body.clone()).fluentPut("user_id", u.id).fluentPut("time", now()));
            return ok();
        });

        // ---- scenes (linkage): 5001 no such scene or no name, 5002 a device not the user's, 5003 a point the device lacks;
        // a modify without conditions or actions keeps those ----
        my("GET", v3 + "scenes/list", (q, u) -> ok().fluentPut("scenes", bag(u.extra, "scenes")));
        UserRoute save = (q, u) -> {
            JSONArray l = bag(u.extra, "scenes");
            JSONObject s = q.path.endsWith("add") ? new JSONObject().fluentPut("id", (int) SEQ.incrementAndGet()) : byId(l, "id", q.param("id"));
            if (s == null || empty(q.param("name"))) {
                return err(5001, "no such scene or no name");
            }
            for (String k : new String[]{"conditions", "actions"}) {
                for (Object p : list(q.body, k)) {
                    if (!DeviceApi.mine(u, State.deviceById(((JSONObject) p).getString("device_id")))) {
                        return err(5002, "no such device");
                    } else if (point(k.equals("conditions") ? IF_POINTS : DO_POINTS, ((JSONObject) p).getIntValue("point_id")) == null) {
                        return err(5003, "no such point");
                    }
                }
                if (q.body.get(k) != null || !s.containsKey(k)) {
                    s.put(k, list(q.body, k));
                }
            }
            s.fluentPut("name", q.param("name")).put("state", q.body.getIntValue("state"));
            if (!l.contains(s)) {
                l.add(s);
            }
            return ok();
        };
        my("POST", v3 + "scenes/add", save);
        my("POST", v3 + "scenes/modify", save);
        my("POST", v3 + "scenes/delete", (q, u) -> bag(u.extra, "scenes").remove(byId(bag(u.extra, "scenes"), "id", q.param("id"))) ? ok() : err(5001, "no such scene"));
        my("POST", v3 + "scenes/state/modify", (q, u) -> {
            JSONObject s = byId(bag(u.extra, "scenes"), "id", q.param("id"));
            if (s == null) {
                return err(5001, "no such scene");
            }
            s.put("state", q.body.getIntValue("state"));
            return ok();
        });
        UserRoute devices = (q, u) -> {
            JSONArray a = new JSONArray();
            for (Device d : State.DEVICES.values()) {
                if (DeviceApi.mine(u, d)) {
                    a.add(new JSONObject().fluentPut("device_id", d.id).fluentPut("dev_name", d.name));
                }
            }
            return ok().fluentPut("data", a);
        };
        my("GET", v3 + "scenes/conditions", devices);
        my("GET", v3 + "scenes/actions", devices);
        dev("GET", v3 + "scenes/device/conditions", (q, u, d) -> ok().fluentPut("data", points(IF_POINTS)));
        dev("GET", v3 + "scenes/device/actions", (q, u, d) -> ok().fluentPut("data", points(DO_POINTS)));

        // ---- faces: one family library per account (5002 when it exists) ----
        my("POST", v3 + "faces/groups/create", (q, u) -> {
            if (u.extra.containsKey("face_group")) {
                return err(5002, "the account has a face library");
            }
            JSONObject g = new JSONObject().fluentPut("group_id", next()).fluentPut("name", q.param("name")).fluentPut("desc", q.param("desc"))
                    .fluentPut("persons", new JSONArray());
            u.extra.put("face_group", g);
            return ok().fluentPut("group_id", g.getString("group_id"));
        });
        my("POST", v3 + "faces/groups/list", (q, u) -> {
            JSONObject g = u.extra.getJSONObject("face_group");
            String id = q.param("group_id");
            return ok().fluentPut("groups", g == null || id != null && !id.equals(g.getString("group_id")) ? new JSONArray() : new JSONArray(Arrays.asList(g)));
        });
        my("GET", v3 + "faces/quantity", (q, u) -> ok().fluentPut("quantity", FACE_LIMIT));
        // a JPEG or PNG picture is stored and its face gets a token (the stand-in finds one face in any picture); others: no face
        my("POST", v3 + "faces/detect", (q, u) -> {
            byte[] img = q.files.get("image");
            boolean pic = img != null && img.length > 3 && (img[0] == (byte) 0xFF && img[1] == (byte) 0xD8 || img[0] == (byte) 0x89 && img[1] == 'P');
            JSONArray faces = new JSONArray();
            JSONObject o = ok().fluentPut("faces", faces);
            if (pic) {
                String token = State.token(), url = State.saveFile(img, q.fileNames.get("image"));
                bag(u.extra, "face_tokens").add(new JSONObject().fluentPut("face_token", token).fluentPut("url", url));
                faces.add(new JSONObject().fluentPut("face_token", token));
                o.put("url", url);
            }
            return o;
        });
        // persons of the family library: 5001 no such library or person, 5002 no name, 5003 no face or one not detected, 5006 library full
        for (String op : new String[]{"create", "modify", "delete"}) {
            my("POST", v3 + "faces/persons/" + op, (q, u) -> {
                JSONObject g = u.extra.getJSONObject("face_group");
                JSONArray persons = g == null ? null : bag(g, "persons");
                JSONObject p = op.equals("create") ? new JSONObject().fluentPut("person_id", next()).fluentPut("faces", new JSONArray())
                        : persons == null ? null : byId(persons, "person_id", String.valueOf(q.param("person_id")));
                if (g == null || !g.getString("group_id").equals(q.param("group_id")) || p == null) {
                    return err(5001, "no such face library or person");
                } else if (op.equals("delete")) {
                    persons.remove(p);
                    return ok();
                } else if (empty(q.param("person_name"))) {
                    return err(5002, "name needed");
                } else if (op.equals("create") && persons.size() >= FACE_LIMIT) {
                    return err(5006, "the face library is full");
                }
                JSONArray faces = (JSONArray) p.getJSONArray("faces").clone(), added = list(q.body, "faces");
                faces.removeIf(f -> list(q.body, "delete_face_ids").contains(((JSONObject) f).getString("face_id")));
                for (Object o : added) {
                    JSONObject f = (JSONObject) o, seen = byId(bag(u.extra, "face_tokens"), "face_token", String.valueOf(f.getString("face_token")));
                    if (seen == null) {
                        return err(5003, "face not detected");
                    }
                    faces.add(new JSONObject().fluentPut("face_id", seen.getString("face_token")).fluentPut("image_url", seen.getString("url"))
                            .fluentPut("angle_type", f.getIntValue("angle_type")));
                }
                if (faces.isEmpty()) {
                    return err(5003, "a face needed");
                }
                p.fluentPut("person_name", q.param("person_name").trim()).put("faces", faces);
                if (op.equals("create")) {
                    persons.add(p);
                }
                return ok().fluentPut("person_id", p.getString("person_id"));
            });
        }

        // ---- without a token: usage points, adverts, app upgrade ----
        for (String kind : new String[]{"firm", "login", "bind", "video"}) {
            route("POST", v3 + "points/" + kind, q -> {
                POINTS.add(((JSONObject) q.body.clone()).fluentPut("kind", kind).fluentPut("user_id", q.user() == null ? null : q.user().id));
                return ok();
            });
        }
        route("POST", v1 + "adverts/list", q -> {
            JSONArray a = new JSONArray(), list = new JSONArray();
            for (JSONObject ad : ADVERTS) {
                if (ad.getIntValue("position") == q.body.getIntValue("position") && (ad.getLongValue("end_time") == 0 || ad.getLongValue("end_time") > now())) {
                    a.add(ad);
                }
            }
            if (!a.isEmpty()) {
                list.add(new JSONObject().fluentPut("position", q.body.getIntValue("position")).fluentPut("adverts", a));
            }
            return ok().fluentPut("list", list);
        });
        // the newest release above the asked version ("3-8-3"), else the asked version itself
        route("POST", v1 + "app/upgrade", q -> {
            JSONObject best = new JSONObject().fluentPut("version", String.valueOf(q.param("version")));
            for (JSONObject r : RELEASES) {
                best = DeviceApi.compareVersions(r.getString("version"), best.getString("version")) > 0 ? r : best;
            }
            JSONObject o = ok();
            o.putAll(best);
            return o;
        });
    }
}
