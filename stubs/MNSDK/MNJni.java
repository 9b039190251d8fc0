// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
// The cloud session accepts the tokens the cloud API stand-in issued; devices answer tunnel requests
// from a per-device config store; tasks report status but carry no video (nothing is decoded, no network).
package MNSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import MNSDK.MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t;
import MNSDK.MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t;
import MNSDK.inface.IMNAPPIDMFace;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;
import MNSDK.inface.IMNVideoFace;
import cloudstub.CloudApiServer;
import cloudstub.State;

public class MNJni {

    public static class MNServerInfo {
        public String EtsIP;
        public String IdmIP;
        public String EtsDomain;
        public String IdmDomain;
        public int P2pType;
    }

    public static class MN24CloudRecordInfo {
        public String url;
        public String startTime;
        public String endTime;

        public MN24CloudRecordInfo(String url, String startTime, String endTime) {
            this.url = url;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public static class MNTaskType {
        // Ordinals: live 0, TF card 1, talk 2, cloud 3 (PrilaLixPlayControl checks 0, 1 and 3).
        public enum MNAV_TASK_TYPE_t { MTT_P2P_REALPLAY, MTT_P2P_SD_PLAYBACK, MTT_P2P_VOICE_TALK, MTT_CLOUD_ALARM }

        final int value;

        public MNTaskType(int value) {
            this.value = value;
        }
    }

    public static class MNCloudTaskType {
        public enum MN_CLOUD_TASK_TYPE { MCTT_PLAY, MCTT_DOWNLOAD }

        final int value;

        public MNCloudTaskType(int value) {
            this.value = value;
        }
    }

    public static class MNOutputDataType {
        public enum MN_OUTPUT_DATA_TYPE { MODT_FFMPEG_YUV420 }

        final int value;

        public MNOutputDataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MNPlayRateType {
        public enum MN_PLAY_RATE_TYPE { MPRT_NORMAL, MPRT_SLOW, MPRT_FAST }

        final int value;

        public MNPlayRateType(int value) {
            this.value = value;
        }
    }

    public static class MNTaskStatusCode {
        // UNINITIALIZED is 0 (the callers' "no status yet"); the rest in the order the callers test them.
        public enum MNTASK_STATUS_CODE_t {
            MNTS_UNINITIALIZED, MNTS_READY, MNTS_CONNECTING, MNTS_RUNNING, MNTS_STOPPED, MNTS_DESTROYED,
            MNTS_DEVICE_OFFLINE, MNTS_CONNECT_FAILED, MNTS_PAUSED, MNTS_CANCELING
        }
    }

    public static class MNDeviceLinkStatusCode {
        public enum MNDEVICE_LINK_STATUS_CODE_t {
            MNP2P_SESSION_STATUS_UNEXIST, MNP2P_SESSION_STATUS_LINKING, MNP2P_SESSION_STATUS_LINKED, MNP2P_SESSION_STATUS_FAILED
        }
    }

    public static class MNSessionCtrlType {
        public enum MNSESSION_CTRL_TYPE_t { MNSCT_REAL_PLAY, MNSCT_QUERY_SD_CARD, MNSCT_YT }
    }

    private static final class Task {
        final int type;
        final long userData;
        String sn, from;
        int channel;
        boolean download;
        volatile boolean paused;
        int played; // frames of a cloud clip sent so far (see frames)
        int rate = MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_NORMAL.ordinal();

        Task(int type, long userData) {
            this.type = type;
            this.userData = userData;
        }
    }

    /** Devices that came online (serial to serial); the player takes a serial out once it has used it. */
    public static final ConcurrentHashMap<String, String> devOnlinehashMap = new ConcurrentHashMap<>();

    private static volatile boolean inited;
    private static volatile boolean loggedIn;
    private static volatile String loginDomain;
    private static volatile String logPath;
    private static volatile String pemPath;
    private static final Map<String, MNDEVICE_LINK_STATUS_CODE_t> links = new ConcurrentHashMap<>();
    /** Per device: the configManager tree under "configManager", and other stored params by method stem. */
    private static final Map<String, Map<String, Object>> configs = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> cryptorPasswords = new ConcurrentHashMap<>();
    private static final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private static final AtomicLong lastTaskId = new AtomicLong(1000);
    private static final AtomicInteger lastHandle = new AtomicInteger();
    /** One callback thread, so callbacks arrive in the order they were raised. */
    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MNSDK-callback");
        t.setDaemon(true);
        return t;
    });
    private static final ScheduledExecutorService frameClock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MNSDK-frames");
        t.setDaemon(true);
        return t;
    });
    private static final int PTZ_LIMIT = 5;
    /** Frames a stream sends when it (re)starts; a cloud clip is this long. */
    private static final int BURST = 3;

    // ---- SDK and session ----

    public static void Init() {
        inited = true;
    }

    public static void UnInit() {
        Logout();
        tasks.clear();
        inited = false;
    }

    public static void SdkSetLogPath(String path) {
        logPath = path;
    }

    public static void SetPEMPath(String path) {
        pemPath = path;
    }

    /** Logs in when the token is one the cloud API issued; the outcome (1 online, 0 refused) goes to IMNAPPIDMFace. */
    public static void Login(String userId, String token, String domain, String countryCode) {
        boolean ok = inited && userId != null && !userId.isEmpty() && CloudApiServer.isIssued(token);
        loggedIn = ok;
        loginDomain = ok ? domain : null;
        int status = ok ? 1 : 0;
        post(() -> {
            for (IMNAPPIDMFace face : MNAPPIDMProcessor.getInstance().faces) {
                face.OnIDMServerLoginStatus(status);
            }
        });
    }

    public static void Logout() {
        loggedIn = false;
        loginDomain = null;
        links.clear();
        devOnlinehashMap.clear();
    }

    public static int GetP2pConnectionStatus() {
        return loggedIn ? 1 : 0;
    }

    // ---- devices ----

    /** Links at once when logged in (else the link fails); a device newly linked is reported online. */
    public static void LinkToDevice(String sn, boolean isShare) {
        if (sn == null) {
            return;
        }
        if (!loggedIn) {
            links.put(sn, MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED);
            return;
        }
        if (links.put(sn, MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED) != MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED) {
            devOnlinehashMap.put(sn, sn);
            String msg = "{\"sn\":\"" + sn + "\",\"status\":\"online\"}";
            post(() -> {
                for (IMNRingFace face : MNRingProcessor.getInstance().faces) {
                    face.OnDevOnline(msg, 1);
                }
            });
        }
    }

    public static void DestroyLink(String sn) {
        if (sn != null) {
            links.remove(sn);
            devOnlinehashMap.remove(sn);
        }
    }

    public static int GetDeviceLinkStatus(String sn) {
        MNDEVICE_LINK_STATUS_CODE_t status = sn == null ? null : links.get(sn);
        return (status != null ? status : MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST).ordinal();
    }

    private static boolean linked(String sn) {
        return sn != null && links.get(sn) == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED;
    }

    /**
     * The domains are the login domain; a linked device's servers are the cloud stand-in on this machine,
     * so its IPs are that server's address; a device that is not linked has none.
     */
    public static MNServerInfo GetDeviceServerInfo(String sn, MNServerInfo info) {
        if (info == null) {
            info = new MNServerInfo();
        }
        boolean linked = linked(sn);
        String ip = linked ? URI.create(CloudApiServer.url()).getHost() : null;
        info.EtsDomain = loginDomain;
        info.IdmDomain = loginDomain;
        info.EtsIP = ip;
        info.IdmIP = ip;
        info.P2pType = linked ? 1 : 0;
        return info;
    }

    /** The device's base info as stored for it ({"result":true,"params":{...}}), null when not logged in. */
    public static String GetDeviceBaseInfo(String sn, int timeout) {
        return request(sn, "DeviceBaseInfo.", "{\"method\":\"getConfig\"}");
    }

    /** No device is on the air to hear the configuration; sending itself succeeds. */
    public static int SendWifiConfig(String ssid, String password, String extra, String userId, String authInfo, String domain) {
        return ssid == null ? -1 : 0;
    }

    public static void ResponseBindDevice(String sn, String json, int code) {
    }

    public static void FirmwareUpgradeRequest(String sn, String url, long size, String md5) {
        if (sn != null) {
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("size", size);
            params.put("md5", md5);
            Map<String, Object> cfg = configs.computeIfAbsent(sn, k -> new ConcurrentHashMap<>());
            cfg.put("FirmwareUpgrade", params);
            // The device fetches the package: a firmware the cloud published for it (same url and md5) is installed
            // and reported to the cloud; anything else does not match (upgrader.getState answers the outcome).
            State.Device d = State.device(sn);
            String version = null;
            for (Object o : d == null ? new JSONArray() : State.FIRMWARES.getOrDefault(d.type, new JSONArray())) {
                JSONObject f = (JSONObject) o;
                version = url != null && url.equals(f.getString("url")) && String.valueOf(md5).equals(f.getString("md5")) ? f.getString("version") : version;
            }
            if (version != null) {
                d.firmware = version;
            }
            cfg.put("upgrader.State", new JSONObject().fluentPut("state", version != null ? "Succeeded" : "FileUnmatch").fluentPut("progress", version != null ? 100 : 0));
        }
    }

    // ---- message tunnel: JSON-RPC style requests answered from the device's config store ----

    /** Answers asynchronously through every registered IMNEtsTunnelFace; nothing when logged out or unparsable. */
    public static void RequestWithMsgTunnel(String sn, String json) {
        String answer = request(sn, "", json);
        if (answer == null) {
            return;
        }
        post(() -> {
            for (IMNEtsTunnelFace face : MNEtsTtunelProcessor.getInstance().faces) {
                face.OnEtsTunnel(sn, answer, answer.length());
            }
        });
    }

    public static String RequestAlarmAsossiatedConfig(String sn, String json, int timeout) {
        return request(sn, "AlarmAsossiatedConfig.", json);
    }

    public static String RequestAlarmAudioConfig(String sn, String json, int timeout) {
        return request(sn, "AlarmAudioConfig.", json);
    }

    public static String RequestAudioOutputVolume(String sn, String json, int timeout) {
        return request(sn, "AudioOutputVolume.", json);
    }

    public static String RequestBlineDetect(String sn, String json, int timeout) {
        return request(sn, "BlineDetect.", json);
    }

    public static String RequestMNAlarmCloudRecord(String sn, String json, int timeout) {
        return request(sn, "MNAlarmCloudRecord.", json);
    }

    /**
     * The recordings on the device's memory card that overlap the window: the ones stored under "TFRecords"
     * ([{channel, starttime, endtime, videotype}], "yyyy-MM-dd HH:mm:ss") while "TFState" holds a card in state Normal.
     */
    public static String QueryMicroSDCardAlarms(String sn, int channel, int type, int flag, String startTime, String endTime) {
        if (!loggedIn || sn == null) {
            return null;
        }
        Object card = config(sn, "TFState"), all = config(sn, "TFRecords");
        JSONArray info = new JSONArray();
        if (card instanceof JSONObject && "Normal".equals(((JSONObject) card).getString("State")) && all instanceof JSONArray) {
            for (Object o : (JSONArray) all) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("channel") == channel && r.getString("endtime").compareTo(startTime) > 0 && r.getString("starttime").compareTo(endTime) < 0) {
                    info.add(r);
                }
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("channel", channel).fluentPut("found", info.size()).fluentPut("info", info).toJSONString();
    }

    /** Test hook: what a device holds under a request's key ("DeviceBaseInfo.Config", "LightCompensationConfig", "configManager"). */
    public static Object config(String sn, String key) {
        return configs.computeIfAbsent(sn, k -> new ConcurrentHashMap<>()).get(key);
    }

    /** Test hook: a value the device itself has (its network, language, firmware), as its get requests answer it. */
    public static void putConfig(String sn, String key, Object value) {
        configs.computeIfAbsent(sn, k -> new ConcurrentHashMap<>()).put(key, value);
    }

    private static synchronized String request(String sn, String prefix, String json) {
        if (!loggedIn || sn == null || json == null) {
            return null;
        }
        try {
            JSONObject req = JSON.parseObject(json);
            String answer = answer(configs.computeIfAbsent(sn, k -> new ConcurrentHashMap<>()), prefix, req).toJSONString();
            if ("magicBox.reboot".equals(req.getString("method"))) {
                DestroyLink(sn); // it restarts: its session is gone until the app links again
            }
            return answer;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject answer(Map<String, Object> cfg, String prefix, JSONObject req) {
        String method = prefix + (req.getString("method") == null ? "" : req.getString("method"));
        Object params = req.get("params");
        JSONObject ans = new JSONObject();
        ans.put("id", req.get("id"));
        ans.put("result", true);
        if (method.equals("system.multicall")) {
            // Each call is answered in turn; the answers travel as JSON texts in "params".
            JSONArray out = new JSONArray();
            JSONArray calls = params instanceof JSONArray ? (JSONArray) params : new JSONArray();
            for (int i = 0; i < calls.size(); i++) {
                out.add(answer(cfg, "", calls.getJSONObject(i)).toJSONString());
            }
            ans.put("params", out);
        } else if (method.equals("storage.getDevice")) {
            // The card's handle: a new number, open until devStorage.releaseDevice frees it.
            Integer handle = lastHandle.incrementAndGet();
            handles(cfg).add(handle);
            ans.put("result", handle);
        } else if (method.equals("devStorage.releaseDevice")) {
            ans.put("result", handles(cfg).remove(((JSONObject) params).get("pointer")));
        } else if (method.equals("devStorage.formatPatition")) {
            // The card is emptied: its free space becomes its size; without a card or an open handle nothing is formatted.
            JSONObject info = (JSONObject) cfg.get("devStorage.DeviceInfo");
            JSONArray parts = info == null || info.getJSONObject("device") == null ? null : info.getJSONObject("device").getJSONArray("partitions");
            parts = handles(cfg).contains(((JSONObject) params).get("pointer")) ? parts : null;
            ans.put("result", parts != null && !parts.isEmpty());
            if (parts != null && !parts.isEmpty()) {
                cfg.put("workDirectory.FreeSpace", new JSONObject().fluentPut("freeSpace", parts.getJSONObject(0).getLongValue("total")));
            }
            ans.put("params", new JSONObject());
        } else if (method.startsWith("configManager.")) {
            // {"name":"A.B[0].C","table":value}: setConfig stores value at that path, getConfig answers it.
            JSONObject p = params instanceof JSONObject ? (JSONObject) params : new JSONObject();
            String name = p.getString("name");
            JSONObject tree = (JSONObject) cfg.computeIfAbsent("configManager", k -> new JSONObject());
            JSONObject out = new JSONObject();
            if (method.endsWith(".setConfig")) {
                if (name == null) {
                    ans.put("result", false);
                } else {
                    setPath(tree, name, p.get("table"));
                }
            } else if (method.endsWith(".getConfig")) {
                Object value = name == null ? null : getPath(tree, name);
                if (value != null) {
                    out.put("table", value);
                }
            }
            ans.put("params", out);
        } else if (method.equals("getNVRIPCInfo") && !(cfg.get("NVRIPCInfo") instanceof JSONArray)) {
            // Before a channel table is set: one entry per asked channel, online where a camera is on it.
            JSONArray out = new JSONArray();
            for (Object channel : req.getJSONArray("channel")) {
                out.add(new JSONObject().fluentPut("Channel", channel).fluentPut("Online", !noCamera(cfg.get("configManager"), (Integer) channel)));
            }
            ans.put("params", out);
        } else if (method.startsWith("faceManager.")) {
            face(cfg, method.substring(12), params instanceof JSONObject ? (JSONObject) params : new JSONObject(), ans);
        } else {
            ans.put("params", store(cfg, method, params));
        }
        return ans;
    }

    /**
     * A face clock's library and punches: persons [{GroupID, PersonID, Name}] under "faceManager.Persons" (findPerson,
     * modifyPerson, deletePerson; result false for one it lacks), punches [{name, startTime, endTime, imgUrl}] under
     * "faceManager.PunchRecords" (findPunchRecord: those clocked in between StartTime and EndTime).
     */
    private static void face(Map<String, Object> cfg, String verb, JSONObject p, JSONObject ans) {
        JSONArray persons = (JSONArray) cfg.computeIfAbsent("faceManager.Persons", k -> new JSONArray()), out = new JSONArray();
        if (verb.equals("findPunchRecord")) {
            for (Object o : (JSONArray) cfg.getOrDefault("faceManager.PunchRecords", new JSONArray())) {
                String in = ((JSONObject) o).getString("startTime");
                if (in != null && in.compareTo(p.getString("StartTime")) >= 0 && in.compareTo(p.getString("EndTime")) <= 0) {
                    out.add(o);
                }
            }
        }
        JSONObject person = null;
        for (Object o : persons) {
            JSONObject x = (JSONObject) o;
            person = x.getString("PersonID").equals(p.getString("PersonID")) && x.getString("GroupID").equals(p.getString("GroupID")) ? x : person;
        }
        if (verb.equals("modifyPerson") && person != null) {
            person.put("Name", p.getString("Name"));
        } else if (verb.equals("deletePerson")) {
            persons.remove(person);
        }
        ans.put("result", person != null || !verb.endsWith("Person") || verb.equals("findPerson"));
        ans.put("params", verb.equals("findPerson") ? persons : out);
    }

    private static JSONArray handles(Map<String, Object> cfg) {
        return (JSONArray) cfg.computeIfAbsent("devStorage.Handles", k -> new JSONArray());
    }

    /** "x.setY" stores params under "x.Y", "x.getY" answers what "x.Y" holds ({} before any set), other methods {}. */
    private static Object store(Map<String, Object> cfg, String method, Object params) {
        int dot = method.lastIndexOf('.') + 1;
        String verb = method.substring(dot);
        String key = method.substring(0, dot) + (verb.length() > 3 ? verb.substring(3) : "");
        if (verb.startsWith("set") && params != null) {
            cfg.put(key, params);
        } else if (verb.startsWith("get") && cfg.get(key) != null) {
            return cfg.get(key);
        }
        return new JSONObject();
    }

    /** "A.B[0].C" as keys: "A", "B", 0, "C". */
    private static List<Object> path(String name) {
        List<Object> keys = new ArrayList<>();
        for (String part : name.split("\\.")) {
            int open = part.indexOf('[');
            keys.add(open < 0 ? part : part.substring(0, open));
            while (open >= 0) {
                int close = part.indexOf(']', open);
                keys.add(Integer.valueOf(part.substring(open + 1, close)));
                open = part.indexOf('[', close);
            }
        }
        return keys;
    }

    private static Object getPath(JSONObject tree, String name) {
        Object node = tree;
        for (Object key : path(name)) {
            if (key instanceof Integer && node instanceof JSONArray && (Integer) key < ((JSONArray) node).size()) {
                node = ((JSONArray) node).get((Integer) key);
            } else if (key instanceof String && node instanceof JSONObject) {
                node = ((JSONObject) node).get(key);
            } else {
                return null;
            }
        }
        return node;
    }

    private static void setPath(JSONObject tree, String name, Object value) {
        List<Object> keys = path(name);
        Object node = tree;
        for (int i = 0; i < keys.size(); i++) {
            boolean last = i == keys.size() - 1;
            Object key = keys.get(i);
            Object child = last ? value : keys.get(i + 1) instanceof Integer ? new JSONArray() : new JSONObject();
            if (key instanceof Integer) {
                JSONArray array = (JSONArray) node;
                int index = (Integer) key;
                while (array.size() <= index) {
                    array.add(null);
                }
                if (last || array.get(index) == null || array.get(index).getClass() != child.getClass()) {
                    array.set(index, child);
                }
                node = array.get(index);
            } else {
                JSONObject object = (JSONObject) node;
                if (last || object.get(key) == null || object.get(key).getClass() != child.getClass()) {
                    object.put((String) key, child);
                }
                node = object.get(key);
            }
        }
    }

    // ---- tasks ----

    static boolean hasTask(long taskContext) {
        return tasks.containsKey(taskContext);
    }

    public static long PrepareTask(MNTaskType type, int userData) {
        long id = lastTaskId.incrementAndGet();
        tasks.put(id, new Task(type == null ? -1 : type.value, userData));
        return id;
    }

    private static void configure(long taskContext, String sn, boolean download) {
        Task task = tasks.get(taskContext);
        if (task != null) {
            task.sn = sn;
            task.download = download;
        }
    }

    public static void ConfigCloudAlarmTaskNew(long taskContext, String sn, String url, int offset, long fileSize,
                                               MNOutputDataType outputType, MNCloudTaskType cloudType) {
        configure(taskContext, sn, isDownload(cloudType));
    }

    public static void Config24HCloudRecordAutoTaskNew(long taskContext, String sn, MN24CloudRecordInfo[] records, String startTime,
                                                       String endTime, MNOutputDataType outputType, MNCloudTaskType cloudType) {
        configure(taskContext, sn, isDownload(cloudType));
    }

    private static boolean isDownload(MNCloudTaskType cloudType) {
        return cloudType != null && cloudType.value == MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal();
    }

    public static void ConfigPlayBackAutoTask(long taskContext, String sn, String recordJson, String startTime, String endTime,
                                              int flag, int channel, int stream, MNOutputDataType outputType) {
        configure(taskContext, sn, false);
        if (hasTask(taskContext)) {
            tasks.get(taskContext).from = startTime;
        }
    }

    public static void ConfigRealPlayTask(long taskContext, String sn, int channel, int stream, MNOutputDataType outputType) {
        configure(taskContext, sn, false);
        if (hasTask(taskContext)) {
            tasks.get(taskContext).channel = channel;
        }
    }

    public static void ConfigVoiceTalkTask(long taskContext, String sn, int channel) {
        configure(taskContext, sn, false);
    }

    /** 0 while the talk task exists (the stand-in device plays nothing). */
    public static int SendVoiceTalkData(long taskContext, byte[] data, int length) {
        return ifTask(taskContext);
    }

    /**
     * Pan/tilt: a move goes one step (answered with its code only at the border, PTZ_LIMIT steps out),
     * 25 turns back to the start, presets (set 30 + 2·id, go to 31 + 2·id, delete 70 + id) keep positions;
     * answers come through IMNVideoFace.OnSessionCtrl as {"result", "value": the command}. The device keeps its
     * position under "PtzPosition" (int[2], steps from the initial angle) and presets under "PtzPresets" (id → int[2]).
     */
    public static int PTZControl(long taskContext, int channel, int command) {
        Task task = tasks.get(taskContext);
        if (task == null || !loggedIn) {
            return -1;
        }
        Map<String, Object> cfg = configs.computeIfAbsent(String.valueOf(task.sn), k -> new ConcurrentHashMap<>());
        int[] pos = (int[]) cfg.computeIfAbsent("PtzPosition", k -> new int[2]);
        JSONObject presets = (JSONObject) cfg.computeIfAbsent("PtzPresets", k -> new JSONObject());
        boolean ok = true;
        int[] move = command == 0 ? new int[]{0, 1} : command == 2 ? new int[]{0, -1} : command == 4 ? new int[]{-1, 0}
                : command == 6 ? new int[]{1, 0} : command >= 90 && command <= 93 ? new int[]{command < 92 ? -1 : 1, command % 2 == 0 ? 1 : -1} : null;
        if (move != null) {
            if (Math.abs(pos[0] + move[0]) <= PTZ_LIMIT && Math.abs(pos[1] + move[1]) <= PTZ_LIMIT) {
                pos[0] += move[0];
                pos[1] += move[1];
                return 0; // moved: only a move at the border is answered
            }
        } else if (command == 25) {
            pos[0] = pos[1] = 0;
        } else if (command >= 30 && command <= 41) {
            String id = String.valueOf((command - 30) / 2);
            if (command % 2 == 0) {
                presets.put(id, pos.clone());
            } else if ((ok = presets.containsKey(id))) {
                System.arraycopy((int[]) presets.get(id), 0, pos, 0, 2);
            }
        } else if (command >= 70 && command <= 75) {
            ok = presets.remove(String.valueOf(command - 70)) != null;
        } else {
            return 0; // stop
        }
        String answer = "{\"result\":" + ok + ",\"value\":" + command + "}";
        post(() -> {
            for (IMNVideoFace face : MNVideoProcessor.getInstance().faces) {
                face.OnSessionCtrl(taskContext, 0, MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal(), answer, answer.length());
            }
        });
        return 0;
    }

    /**
     * Reports CONNECTING, then RUNNING (a device task links its device first), and for a download
     * RUNNING at 100 % and STOPPED (a cloud clip's play task reports them as its frames play, see frames);
     * CONNECT_FAILED when logged out or the task has no device,
     * DEVICE_OFFLINE for a device the cloud lists offline.
     */
    public static int StartTask(long taskContext) {
        Task task = tasks.get(taskContext);
        if (task == null) {
            return -1;
        }
        // the outcome comes a moment later, as over a network (the caller keeps the handle first)
        frameClock.schedule(() -> run(taskContext, task), 100, TimeUnit.MILLISECONDS);
        return 0;
    }

    private static void run(long taskContext, Task task) {
        if (!hasTask(taskContext)) {
            return;
        }
        status(taskContext, MNTASK_STATUS_CODE_t.MNTS_CONNECTING, 0);
        boolean device = task.type != MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal();
        if (!loggedIn || (device && task.sn == null)) {
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED, 0);
            return;
        }
        State.Device cloudDevice = device ? State.device(task.sn) : null;
        if (cloudDevice != null && cloudDevice.online == 0) {
            // a device the cloud lists offline does not answer
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE, 0);
            return;
        }
        if (device) {
            LinkToDevice(task.sn, false);
        }
        status(taskContext, MNTASK_STATUS_CODE_t.MNTS_RUNNING, 0);
        frames(taskContext);
        if (task.download) {
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_RUNNING, 100);
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_STOPPED, 100);
        }
    }

    public static void PauseTask(long taskContext) {
        Task task = tasks.get(taskContext);
        if (task != null) {
            synchronized (task) { // in order with the frames: none is sent after PAUSED
                task.paused = true;
                status(taskContext, MNTASK_STATUS_CODE_t.MNTS_PAUSED, 0);
            }
        }
    }

    public static void ResumeTask(long taskContext) {
        Task task = tasks.get(taskContext);
        if (task != null) {
            task.paused = false;
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_RUNNING, task.played / (float) BURST);
            frames(taskContext);
        }
    }

    /** 0 when the task existed; MNTS_DESTROYED follows through IMNVideoFace. */
    public static int DestroyTask(long taskContext) {
        Task task = tasks.get(taskContext);
        if (task == null) {
            return -1;
        }
        status(taskContext, MNTASK_STATUS_CODE_t.MNTS_DESTROYED, 0);
        tasks.remove(taskContext);
        return 0;
    }

    public static int GetTaskType(long taskContext) {
        Task task = tasks.get(taskContext);
        return task == null ? -1 : task.type;
    }

    public static String GetTaskDeviceSn(long taskContext) {
        Task task = tasks.get(taskContext);
        return task == null ? null : task.sn;
    }

    private static void status(long taskContext, MNTASK_STATUS_CODE_t status, float progress) {
        Task task = tasks.get(taskContext);
        long userData = task == null ? 0 : task.userData;
        post(() -> {
            for (IMNVideoFace face : MNVideoProcessor.getInstance().faces) {
                face.OnTaskStatus(taskContext, userData, status.ordinal(), progress);
            }
        });
    }

    private static int ifTask(long taskContext) {
        return hasTask(taskContext) ? 0 : -1;
    }

    public static int Change24CloudRecordAutoPlayTime(long taskContext, String startTime, String endTime) {
        return ifTask(taskContext);
    }

    /** A seek: the task plays on from startTime (reported RUNNING again). */
    public static int ChangePlayBackAutoPlayTime(long taskContext, String startTime, String endTime, int flag) {
        Task task = tasks.get(taskContext);
        if (task != null) {
            task.from = startTime;
            status(taskContext, MNTASK_STATUS_CODE_t.MNTS_RUNNING, 0);
            frames(taskContext);
        }
        return ifTask(taskContext);
    }

    public static void SwitchPlayRate(long taskContext, MNPlayRateType rate) {
        Task task = tasks.get(taskContext);
        if (task != null && rate != null) {
            task.rate = rate.value;
        }
    }

    /** Test hook: the time a card playback task plays from and its rate (MN_PLAY_RATE_TYPE ordinal); null without the task. */
    public static Object[] playback(long taskContext) {
        Task task = tasks.get(taskContext);
        return task == null ? null : new Object[]{task.from, task.rate};
    }

    public static int SwitchStreamMode(long taskContext, int channel, int stream) {
        frames(taskContext);
        return ifTask(taskContext);
    }

    /** An NVR channel whose RemoteDevice entry (in the configManager tree) is disabled has no camera on it. */
    private static boolean noCamera(Object tree, int channel) {
        return tree instanceof JSONObject && Boolean.FALSE.equals(getPath((JSONObject) tree, "RemoteDevice.Cam_" + channel + ".Enable"));
    }

    /**
     * The stand-in camera sees no scene: when a live stream or a playback (re)starts it sends a short burst of
     * frames of snow (random luma, no colour), 320x180 YUV420P, through IMNVideoFace (none from an NVR
     * channel whose RemoteDevice entry is disabled); a device with a video password ("VideoEncryptionConfig")
     * first reports through IMNEncryptedFace whether a password the SDK was given opens it, and sends frames only then.
     * A paused task sends none. A cloud clip is one burst long: each of its frames reports RUNNING with the fraction
     * played (0 to 1), and the last one STOPPED; a resumed clip sends the rest.
     */
    private static void frames(long taskContext) {
        Task task = tasks.get(taskContext);
        if (task == null || task.download || task.type == MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal()) {
            return;
        }
        if (noCamera(task.sn == null ? null : config(task.sn, "configManager"), task.channel)) {
            return; // an NVR channel with no camera on it sends nothing
        }
        Object enc = task.sn == null ? null : config(task.sn, "VideoEncryptionConfig");
        String pwd = enc instanceof JSONObject ? ((JSONObject) enc).getString("Password") : null;
        if (pwd != null && !pwd.isEmpty()) {
            // encrypted with the device's video password: decrypted (status 1) only with a password the SDK was given, else 0
            boolean known = cryptorPasswords.getOrDefault(task.sn, new ArrayList<>()).contains(pwd);
            frameClock.schedule(() -> post(() -> {
                for (IMNEncryptedFace face : MNEncryptedProcessor.getInstance().faces) {
                    face.OnDecryptStatus(taskContext, task.sn, task.channel, taskContext, known ? pwd : "", known ? 1 : 0);
                }
            }), 300L, TimeUnit.MILLISECONDS);
            if (!known) {
                return;
            }
        }
        boolean clip = task.type == MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal();
        // a playback's frames are stamped with the recording's time, from where it plays on
        long start = System.currentTimeMillis();
        try {
            start = task.from == null ? start : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(task.from).getTime();
        } catch (java.text.ParseException ignored) {
            // stamped with the present time
        }
        for (int i = 1; i <= BURST; i++) {
            long stamp = start + (i - 1) * 1000L;
            frameClock.schedule(() -> { synchronized (task) {
                if (!hasTask(taskContext) || task.paused || (clip && task.played == BURST)) {
                    return;
                }
                post(() -> {
                    int w = 320, h = 180, c = w * h / 4;
                    byte[] y = new byte[w * h], u = new byte[c], v = new byte[c];
                    ThreadLocalRandom.current().nextBytes(y);
                    java.util.Arrays.fill(u, (byte) 128);
                    java.util.Arrays.fill(v, (byte) 128);
                    for (IMNVideoFace face : MNVideoProcessor.getInstance().faces) {
                        if (hasTask(taskContext)) {
                            face.OnVideoDataByte(taskContext, 0, stamp, y.length + 2 * c, new byte[0], 0,
                                    y, u, v, w, w / 2, w / 2, w, h, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0);
                        }
                    }
                });
                if (clip) {
                    status(taskContext, MNTASK_STATUS_CODE_t.MNTS_RUNNING, ++task.played / (float) BURST);
                    if (task.played == BURST) {
                        status(taskContext, MNTASK_STATUS_CODE_t.MNTS_STOPPED, 1);
                    }
                }
            } }, 300L * i, TimeUnit.MILLISECONDS);
        }
    }

    public static void StartVoiceTalk(long taskContext) {
    }

    public static void StopVoiceTalk(long taskContext) {
    }

    /** A memory-card download task writing filePath (an empty file: the stand-in device records nothing). */
    public static long DownloadPlayBackVideoAuto(String sn, String recordJson, String startTime, String endTime,
                                                 int flag, int channel, int stream, String filePath) {
        long id = PrepareTask(new MNTaskType(MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal()), channel);
        configure(id, sn, true);
        if (loggedIn && filePath != null) {
            try {
                File file = new File(filePath);
                if (file.getAbsoluteFile().getParentFile() != null) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException ignored) {
                // StartTask below still reports; the caller finds no file
            }
        }
        StartTask(id);
        return id;
    }

    /** -1 when the device is not linked; else 0 and OnPicDownloadData follows with no data (the stand-in device keeps no pictures). */
    public static long DownloadAlarmPicData(String sn, int channel, String path, String alarmId) {
        if (!loggedIn || !linked(sn)) {
            return -1;
        }
        post(() -> {
            for (IMNDownloadFace face : MNDownloadProcessor.getInstance().faces) {
                face.OnPicDownloadData(sn, channel, null, 0, alarmId);
            }
        });
        return 0;
    }

    // ---- video passwords ----

    public static void InitDeviceCryptorPassword(String sn, List<String> passwords, boolean aes) {
        if (sn != null) {
            cryptorPasswords.put(sn, passwords == null ? new ArrayList<>() : new ArrayList<>(passwords));
        }
    }

    public static void SetActiveCryptorPassword(String sn, String password) {
        if (sn != null && password != null) {
            cryptorPasswords.computeIfAbsent(sn, k -> new ArrayList<>()).add(0, password);
        }
    }

    /** The task's stream is tried again with the password (see frames). */
    public static void SetTaskCryptorPassword(long taskContext, String sn, String password) {
        SetActiveCryptorPassword(sn, password);
        frames(taskContext);
    }

    /** -1: the picture is not encrypted (the stand-in devices encrypt nothing), so the caller keeps the raw bytes. */
    public static int DidDecryptPicData(String sn, String password, byte[] in, int inLen, byte[] out) {
        return -1;
    }

    // ---- media helpers ----

    /** The stand-in has no video encoder: always fails (non-zero). */
    public static int JPEG2MP4(int fps, String jpegDir, String mp4Path, String extra) {
        return -1;
    }

    /** Converts a YUV420 planar frame to a 24-bit BMP in out; returns the BMP size, or -1 when the buffers are too small. */
    public static int YUV420P2BMP(int width, int height, byte[] yuv, byte[] out) {
        int row = (width * 3 + 3) & ~3, size = 54 + row * height;
        int cw = (width + 1) / 2, ch = (height + 1) / 2, uOff = width * height, vOff = uOff + cw * ch;
        if (width <= 0 || height <= 0 || yuv == null || out == null || yuv.length < vOff + cw * ch || out.length < size) {
            return -1;
        }
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(out).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54).putInt(40).putInt(width).putInt(height)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = 0; y < height; y++) {
            int p = 54 + (height - 1 - y) * row;
            for (int x = 0; x < width; x++) {
                int c = (y / 2) * cw + x / 2;
                int l = yuv[y * width + x] & 0xff, u = (yuv[uOff + c] & 0xff) - 128, v = (yuv[vOff + c] & 0xff) - 128;
                out[p++] = clamp(l + 1.772 * u);
                out[p++] = clamp(l - 0.344 * u - 0.714 * v);
                out[p++] = clamp(l + 1.402 * v);
            }
        }
        return size;
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }

    static void post(Runnable callback) {
        callbacks.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }
}
