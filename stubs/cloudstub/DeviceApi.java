/* Stand-in for the app's cloud HTTP API: devices (products, bind, list, settings, presets, firmware, 4G, battery, sensor readings). */
package cloudstub;

import static cloudstub.CloudApiServer.err;
import static cloudstub.CloudApiServer.ok;
import static cloudstub.CloudApiServer.route;

import cloudstub.CloudApiServer.Req;
import cloudstub.State.Device;
import cloudstub.State.User;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class DeviceApi {
    interface DevRoute {
        Object handle(Req q, User u, Device d) throws Exception;
    }

    static boolean mine(User u, Device d) {
        return d != null && (u.id.equals(d.owner) || d.shares.containsKey(u.id));
    }

    /** Routes a call on one device of the user (by sn or device_id): 3000 without a valid token, 5001 for a device not theirs. */
    static void dev(String method, String path, DevRoute r) {
        route(method, path, q -> {
            User u = q.user();
            if (u == null) {
                return AccountApi.expired();
            }
            String sn = q.param("sn");
            Device d = sn != null ? State.device(sn) : State.deviceById(q.param("device_id"));
            return mine(u, d) ? r.handle(q, u, d) : err(5001, "no such device");
        });
    }

    /** A product as the catalogue answers it, with its pictures served here: the tip picture, then the product's own. */
    static JSONObject pictured(JSONObject product) {
        String at = CloudApiServer.url() + "/products/" + product.getIntValue("type");
        product.put("product_image", at + ".png");
        product.getJSONObject("product_config").put("images", new JSONArray(Arrays.asList(at + "_tip.png", at + ".png")));
        return product;
    }

    /** A product picture: a square coloured from its name (the stand-in has no product art). */
    static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One device as the list beans (DevicesBean) read it, seen by viewer. */
    static JSONObject bean(Device d, User viewer) {
        boolean own = viewer.id.equals(d.owner);
        User owner = State.USERS.get(String.valueOf(d.owner));
        JSONObject ability = State.ability(d);
        JSONObject o = new JSONObject();
        o.put("id", d.id);
        o.put("sn", d.sn);
        o.put("dev_name", d.name);
        o.put("type", d.type);
        o.put("authority", own ? 0 : d.shares.getOrDefault(viewer.id, 0));
        o.put("online", d.online);
        o.put("logo", d.logo);
        o.put("logo_type", d.logoType);
        o.put("encryption", d.encryption);
        o.put("from", own || owner == null ? "" : owner.username);
        o.put("channels", State.product(d).getIntValue("channels"));
        o.put("model_alias", State.product(d).getString("dev_name"));
        o.put("storage_received", d.cloud.getIntValue("storage_received"));
        o.put("support_ability", ability);
        JSONArray battery = new JSONArray();
        if (ability.getIntValue("batteryAbility") == 1) {
            battery.add(d.battery);
        }
        o.put("battery", battery);
        o.put("iot_points", d.iotPoints);
        o.put("channel_images", new JSONArray());
        JSONArray users = new JSONArray();
        for (String id : own ? d.shares.keySet() : new ArrayList<String>()) {
            User s = State.USERS.get(id);
            if (s != null) {
                users.add(new JSONObject().fluentPut("user_id", s.id).fluentPut("username", s.username).fluentPut("authority", d.shares.get(id)));
            }
        }
        o.put("users", users);
        return o;
    }

    /** The user's devices, owned and shared, in the order they were bound. */
    static JSONObject list(User u) {
        List<Device> ds = new ArrayList<>();
        for (Device d : State.DEVICES.values()) {
            if (mine(u, d)) {
                ds.add(d);
            }
        }
        ds.sort(Comparator.comparingLong(d -> d.boundAt));
        JSONArray a = new JSONArray();
        for (Device d : ds) {
            a.add(bean(d, u));
        }
        return ok().fluentPut("devices", a);
    }

    /** Bind state of a serial for u (0 free, 1 u's, 2 another account's, with that account) and its online state. */
    static JSONObject bindState(JSONObject o, Device d, User u) {
        User owner = d == null || d.owner == null ? null : State.USERS.get(d.owner);
        o.put("bind_state", owner == null ? 0 : owner == u ? 1 : 2);
        o.put("online", d == null ? 0 : d.online);
        if (owner != null && owner != u) {
            o.put("bind_user", new JSONObject().fluentPut("phone", owner.phone).fluentPut("email", owner.email));
        }
        return o;
    }

    static JSONObject preset(User u, String id) {
        for (Device d : State.DEVICES.values()) {
            if (mine(u, d) && d.presets.containsKey(id)) {
                return d.presets.get(id);
            }
        }
        return null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) {
                return Long.compare(p, r);
            }
        }
        return 0;
    }

    static void register() {
        // ---- products and adding (only serials the factory registered, State.addDevice, are known) ----
        route("POST", "/api/v3/app_add_product/list", q -> q.user() == null ? AccountApi.expired()
                : ok().fluentPut("data", State.PRODUCTS.values().stream().map(DeviceApi::pictured).collect(Collectors.toList())));
        route("GET", "/products/{name}", q -> picture(q.param("name")));
        route("POST", "/api/v3/device_info/product/sn", q -> {
            User u = q.user();
            String sn = q.param("sn");
            if (u == null) {
                return AccountApi.expired();
            }
            Device d = State.device(sn);
            if (d == null) {
                return err(5000, "invalid sn");
            }
            JSONObject o = ok();
            o.putAll(pictured(State.product(d)));
            return bindState(o, d, u);
        });
        route("GET", "/api/v1/devices/state", q -> {
            User u = q.user();
            return u == null ? AccountApi.expired() : bindState(ok(), State.device(q.param("sn")), u);
        });
        route("POST", "/api/v1/devices/add", q -> {
            User u = q.user();
            String sn = q.param("sn");
            if (u == null) {
                return AccountApi.expired();
            }
            Device d = State.device(sn);
            if (d == null) {
                return err(5000, "invalid sn");
            }
            if (d.owner != null && !d.owner.equals(u.id)) {
                return err(5001, "bound to another account");
            }
            if (d.owner == null) {
                d.vn = q.param("vn") == null ? "" : q.param("vn");
                d.shares.remove(u.id);
                State.bind(d, u);
            }
            return ok();
        });
        dev("POST", "/api/v1/devices/{sn}/unbind", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                d.shares.remove(u.id);
                return ok();
            }
            d.owner = null;
            d.name = "";
            d.logo = "";
            d.logoType = 0;
            d.encryption = 0;
            d.shares.clear();
            d.presets.clear();
            d.pushConfigs.clear();
            return ok();
        });

        // ---- list and info ----
        route("GET", "/api/v1/devices/sort_list", q -> q.user() == null ? AccountApi.expired() : list(q.user()));
        route("GET", "/api/v1/cloud/devices", q -> q.user() == null ? AccountApi.expired() : list(q.user()));
        dev("GET", "/api/v1/devices/info", (q, u, d) -> ok().fluentPut("device", bean(d, u)));
        dev("POST", "/api/v1/devices/{sn}/modify", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            }
            if (q.body.containsKey("dev_name")) {
                d.name = q.body.getString("dev_name");
            }
            if (q.body.containsKey("logo_type")) {
                d.logoType = q.body.getIntValue("logo_type");
            }
            return ok();
        });
        dev("POST", "/api/v1/devices/logo/upload", (q, u, d) -> {
            byte[] img = q.files.get("image");
            if (img == null) {
                return err(4000, "image needed");
            }
            d.logo = State.saveFile(img, q.fileNames.get("image"));
            return ok();
        });

        // ---- state ----
        dev("POST", "/api/v1/devices/online", (q, u, d) -> ok().fluentPut("state", d.online));
        dev("POST", "/api/v1/devices/wakeup", (q, u, d) -> {
            if (d.online == 0) {
                return err(5002, "device offline");
            }
            d.online = 1;
            return ok();
        });
        dev("POST", "/api/v1/devices/battery", (q, u, d) -> {
            JSONArray a = new JSONArray();
            if (State.ability(d).getIntValue("batteryAbility") == 1) {
                a.add(d.battery);
            }
            return ok().fluentPut("battery", a);
        });
        dev("POST", "/api/v3/devices/capacity", (q, u, d) -> {
            JSONObject c = new JSONObject();
            for (String k : new String[]{"storage_received", "storage_type", "charge_type", "used_capacity", "capacity", "end_time"}) {
                c.put(k, 0);
            }
            c.put("package_name", "");
            c.putAll(d.cloud);
            return ok().fluentPut("data", c);
        });
        dev("POST", "/api/v3/fourg/info", (q, u, d) -> {
            if (d.fourg == null) {
                return err(5002, "no 4G card");
            }
            int used = 0;
            for (int v : d.fourgUsed.values()) {
                used += v;
            }
            d.fourg.put("used_traffic", used);
            return ok().fluentPut("data", d.fourg);
        });
        route("POST", "/api/v3/fourg/week_used", q -> {
            User u = q.user();
            if (u == null) {
                return AccountApi.expired();
            }
            for (Device d : State.DEVICES.values()) {
                if (mine(u, d) && d.fourg != null && d.fourg.getString("iccid").equals(q.param("iccid"))) {
                    JSONArray a = new JSONArray();
                    for (int i = 6; i >= 0; i--) {
                        String day = LocalDate.now().minusDays(i).toString();
                        a.add(new JSONObject().fluentPut("date", day).fluentPut("used", d.fourgUsed.getOrDefault(day, 0)));
                    }
                    return ok().fluentPut("data", a);
                }
            }
            return err(5002, "no such card");
        });

        // ---- push settings ----
        dev("POST", "/api/v1/devices/push_config/get", (q, u, d) -> {
            JSONObject c = d.pushConfigs.get(q.body.getIntValue("channelId"));
            if (c == null) {
                c = new JSONObject();
                c.put("alarmTypeOptions", (1 << 12) - 2);
                c.put("level", 2);
                c.put("sleepenable", 0);
                c.put("sleep_time_range", new JSONArray());
            }
            return ok().fluentPut("pushconfig", c);
        });
        dev("POST", "/api/v1/devices/push_config/set", (q, u, d) -> {
            JSONObject c = new JSONObject();
            for (String k : new String[]{"alarmTypeOptions", "level", "sleepenable", "sleep_time_range"}) {
                c.put(k, q.body.get(k));
            }
            if (c.get("sleep_time_range") == null) {
                JSONObject old = d.pushConfigs.get(q.body.getIntValue("channelId"));
                c.put("sleep_time_range", old == null ? new JSONArray() : old.get("sleep_time_range"));
            }
            d.pushConfigs.put(q.body.getIntValue("channelId"), c);
            return ok();
        });

        // ---- presets ----
        dev("GET", "/api/v3/presets/list", (q, u, d) -> {
            List<JSONObject> l = new ArrayList<>(d.presets.values());
            l.sort(Comparator.comparing(p -> p.getString("postion_id")));
            return ok().fluentPut("list", l);
        });
        dev("POST", "/api/v3/presets/save", (q, u, d) -> {
            String slot = q.param("position_id");
            JSONObject p = null;
            for (JSONObject x : d.presets.values()) {
                p = x.getString("postion_id").equals(slot) ? x : p;
            }
            boolean had = p != null;
            if (p == null) {
                p = new JSONObject().fluentPut("id", State.token()).fluentPut("postion_id", slot);
            }
            p.put("name", q.param("name"));
            p.put("desc", q.param("desc"));
            if (q.files.containsKey("image")) {
                p.put("image_url", State.saveFile(q.files.get("image"), q.fileNames.get("image")));
            }
            d.presets.put(p.getString("id"), p);
            return had ? err(5002, "slot saved again") : ok();
        });
        route("POST", "/api/v3/presets/modify", q -> {
            User u = q.user();
            if (u == null) {
                return AccountApi.expired();
            }
            JSONObject p = preset(u, q.param("id"));
            if (p == null) {
                return err(5001, "no such preset");
            }
            p.put("name", q.param("name"));
            p.put("desc", q.param("desc"));
            return ok();
        });
        route("POST", "/api/v3/presets/delete", q -> {
            User u = q.user();
            if (u == null) {
                return AccountApi.expired();
            }
            JSONArray ids = q.body.getJSONArray("ids");
            for (Object id : ids == null ? new JSONArray() : ids) {
                for (Device d : State.DEVICES.values()) {
                    if (mine(u, d)) {
                        d.presets.remove(String.valueOf(id));
                    }
                }
            }
            return ok();
        });

        // ---- firmware and encryption ----
        dev("POST", "/api/v1/firmware/version", (q, u, d) -> {
            JSONArray newer = new JSONArray();
            for (Object o : State.FIRMWARES.getOrDefault(d.type, new JSONArray())) {
                if (compareVersions(((JSONObject) o).getString("version"), d.firmware) > 0) {
                    newer.add(o);
                }
            }
            newer.sort((a, b) -> compareVersions(((JSONObject) b).getString("version"), ((JSONObject) a).getString("version")));
            return ok().fluentPut("currentVersion", d.firmware).fluentPut("firmwares", newer);
        });
        dev("POST", "/api/v3/devices/encryption", (q, u, d) -> {
            if (!u.id.equals(d.owner)) {
                return err(5001, "not the owner");
            }
            State.issueCode("encryption", u.username);
            return ok();
        });
    }
}
