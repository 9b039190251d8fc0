/* Stand-in for the app's cloud HTTP API: accounts (auth codes, sign-up, sign-in, tokens, password, profile, phones, third-party, region). */
package cloudstub;

import static cloudstub.CloudApiServer.err;
import static cloudstub.CloudApiServer.ok;
import static cloudstub.CloudApiServer.route;

import cloudstub.State.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

class AccountApi {
    static JSONObject expired() {
        return err(3000, "invalid access token");
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The phone of a request, else its e-mail. */
    static String account(JSONObject b) {
        return empty(b.getString("phone")) ? b.getString("email") : b.getString("phone");
    }

    /** 5002 e-mail / 5003 phone already registered, else null. */
    static JSONObject taken(String acc, int emailCode, int phoneCode, User me) {
        User o = State.user(acc);
        return o == null || o == me ? null : acc.contains("@") ? err(emailCode, "email in use") : err(phoneCode, "phone in use");
    }

    static void trust(User u, JSONObject b) {
        JSONObject c = new JSONObject();
        c.put("uuid", b.getString("uuid"));
        c.put("model", b.getString("model"));
        c.put("app_type", b.getString("app_type"));
        u.clients.put(b.getString("uuid"), c);
    }

    /** Tokens for u; a phone uuid the user has not trusted gives 5005 (the first phone is trusted). refresh: the pair to rotate, or null for a new one. */
    static JSONObject signin(User u, JSONObject b, String[] refresh) {
        String uuid = b.getString("uuid");
        if (!empty(uuid)) {
            if (u.clients.isEmpty()) {
                trust(u, b);
            } else if (!u.clients.containsKey(uuid)) {
                return err(5005, "sign-in from a new phone");
            }
        }
        if (!empty(b.getString("area_code"))) {
            u.lastArea = b.getString("area_code");
        }
        if (refresh == null) {
            refresh = State.newRefresh(u);
        } else {
            refresh[1] = State.token();
        }
        State.Session s = State.newSession(u);
        JSONObject o = ok();
        o.put("access_token", s.access);
        o.put("idm_token", s.idm);
        o.put("user_id", u.id);
        o.put("refresh_id", refresh[0]);
        o.put("refresh_code", refresh[1]);
        return o;
    }

    /** A success reply with its fields moved under "data". */
    static JSONObject data(JSONObject r) {
        if (r.getIntValue("code") != 2000) {
            return r;
        }
        JSONObject o = ok();
        r.remove("code");
        r.remove("msg");
        o.put("data", r);
        return o;
    }

    static JSONObject userInfo(User u) {
        JSONObject i = new JSONObject();
        i.put("nickname", u.nickname);
        i.put("email", u.email);
        i.put("phone", u.phone);
        i.put("avatar", u.avatar);
        return ok().fluentPut("user", i);
    }

    /** The region of a country (nc) from the app's region table, else built from the JDK's country names. */
    static JSONObject area(String nc) {
        nc = empty(nc) ? "US" : nc.toUpperCase(Locale.ROOT);
        try {
            File f = new File(System.getProperty("cloudstub.areas", "src/main/assets/json/code_json.json"));
            for (Object o : JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getJSONArray("areas")) {
                if (nc.equals(((JSONObject) o).getString("nc"))) {
                    return (JSONObject) o;
                }
            }
        } catch (Exception ignored) {
            // no table: below
        }
        Locale l = new Locale("", nc);
        JSONObject a = new JSONObject();
        a.put("nc", nc);
        a.put("ac", "");
        a.put("domain", nc.toLowerCase(Locale.ROOT) + ".cloudhost.example");
        a.put("en_name", l.getDisplayCountry(Locale.ENGLISH));
        a.put("cn_name", l.getDisplayCountry(Locale.CHINESE));
        return a;
    }

    static String openId(String type, String code) {
        return UUID.nameUUIDFromBytes((type + ":" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    static User byOpenId(String type, String openId) {
        for (User u : State.USERS.values()) {
            if (openId != null && openId.equals(u.thirds.get(type))) {
                return u;
            }
        }
        return null;
    }

    static void register() {
        // ---- sign-up ----
        route("POST", "/api/v3/users/signup/authcode", q -> {
            String acc = account(q.body);
            if (empty(acc)) {
                return err(4000, "phone or email needed");
            }
            JSONObject t = taken(acc, 5002, 5003, null);
            if (t != null) {
                return t;
            }
            State.issueCode("signup", acc);
            return ok();
        });
        route("POST", "/api/v3/users/signup/verify", q ->
                State.checkCode("signup", account(q.body), q.body.getString("code"), false) ? ok() : err(5000, "wrong code"));
        route("POST", "/api/v3/users/signup", q -> {
            JSONObject b = q.body;
            String acc = account(b);
            JSONObject t = empty(acc) ? null : taken(acc, 5002, 5003, null);
            if (t != null) {
                return t;
            }
            if (!State.checkCode("signup", acc, b.getString("code"), false)) {
                return err(5000, "wrong code");
            }
            if (empty(b.getString("password"))) {
                return err(4000, "password needed");
            }
            State.checkCode("signup", acc, b.getString("code"), true);
            User u = new User();
            u.username = acc.trim();
            u.phone = empty(b.getString("phone")) ? "" : u.username;
            u.email = empty(b.getString("phone")) ? u.username : "";
            u.countryCode = empty(b.getString("country_code")) ? "" : b.getString("country_code");
            u.password = b.getString("password");
            State.USERS.put(u.id, u);
            return ok();
        });

        // ---- sign-in ----
        route("POST", "/api/v1/users/signin", q -> {
            User u = State.user(q.body.getString("username"));
            if (u == null || !u.password.equals(q.body.getString("password"))) {
                return err(5000, "wrong account or password");
            }
            return signin(u, q.body, null);
        });
        route("POST", "/api/v3/users/signin/sms_code", q -> {
            String phone = q.body.getString("phone");
            if (State.user(phone) == null) {
                return err(5001, "phone not registered");
            }
            State.issueCode("login", phone);
            return ok();
        });
        route("POST", "/api/v3/users/signin/authcode", q -> {
            String phone = q.body.getString("phone");
            User u = State.user(phone);
            if (u == null) {
                return err(5001, "phone not registered");
            }
            if (!State.checkCode("login", phone, q.body.getString("code"), false)) {
                return err(5002, "wrong code");
            }
            JSONObject r = signin(u, q.body, null);
            if (r.getIntValue("code") == 2000) {
                State.checkCode("login", phone, q.body.getString("code"), true);
            }
            return r;
        });
        route("POST", "/api/v3/users/signin/refresh", q -> {
            String id = q.body.getString("refresh_id"), code = q.body.getString("code");
            String[] r = empty(id) ? null : State.REFRESH.get(id);
            if (r == null) {
                for (String[] x : State.REFRESH.values()) {
                    r = x[1].equals(code) ? x : r;
                }
            }
            User u = r == null || !r[1].equals(code) ? null : State.USERS.get(r[2]);
            return u == null ? err(5001, "invalid refresh code") : signin(u, q.body, r);
        });
        route("POST", "/api/v1/users/signout", q -> {
            State.Session s = State.session(q.token());
            if (s == null) {
                return expired();
            }
            State.revoke(s);
            return ok();
        });

        // ---- password ----
        route("POST", "/api/v3/users/password/authcode", q -> {
            String acc = account(q.body);
            if (State.user(acc) == null) {
                return err(5001, "not registered");
            }
            State.issueCode("reset", acc);
            return ok();
        });
        route("POST", "/api/v3/users/password/reset", q -> {
            String acc = q.body.getString("username");
            User u = State.user(acc);
            if (u == null) {
                return err(5001, "not registered");
            }
            if (empty(q.body.getString("password"))) {
                return err(4000, "password needed");
            }
            if (!State.checkCode("reset", acc, q.body.getString("code"), true)) {
                return err(5000, "wrong code");
            }
            u.password = q.body.getString("password");
            for (State.Session s : new ArrayList<>(State.SESSIONS.values())) {
                if (s.user.equals(u.id)) {
                    State.revoke(s);
                }
            }
            return ok();
        });
        route("POST", "/api/v1/users/password/modify", q -> {
            User u = q.user();
            String pw = q.body.getString("new_password");
            if (u == null) {
                return expired();
            }
            if (!u.password.equals(q.body.getString("old_password"))) {
                return err(5000, "wrong old password");
            }
            if (empty(pw) || pw.length() > 32) {
                return err(4000, "password empty or too long");
            }
            u.password = pw;
            return ok();
        });

        // ---- profile and contacts ----
        route("GET", "/api/v1/users/info", q -> q.user() == null ? expired() : userInfo(q.user()));
        route("POST", "/api/v1/users/info/modify", q -> {
            User u = q.user();
            JSONObject b = q.body;
            if (u == null) {
                return expired();
            }
            for (String acc : new String[]{b.getString("email"), b.getString("phone")}) {
                if (!empty(acc)) {
                    JSONObject t = taken(acc, 5001, 5002, u);
                    if (t != null) {
                        return t;
                    }
                    State.issueCode("active", acc);
                }
            }
            if (b.getString("nickname") != null) {
                u.nickname = b.getString("nickname");
            }
            return userInfo(u);
        });
        route("POST", "/api/v1/users/active", q -> contact(q, "active", 5000));
        route("POST", "/api/v3/users/authcode", q -> {
            User u = q.user();
            String acc = account(q.body);
            if (u == null) {
                return expired();
            }
            JSONObject t = empty(acc) ? err(4000, "phone or email needed") : taken(acc, 5001, 5002, u);
            if (t != null) {
                return t;
            }
            State.issueCode("bind", acc);
            return ok();
        });
        route("POST", "/api/v3/users/contact/bind", q -> contact(q, "bind", 5001));
        route("POST", "/api/v1/users/avatar/upload", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            byte[] img = q.files.get("image");
            if (img == null) {
                return err(4000, "image needed");
            }
            u.avatar = State.saveFile(img, q.fileNames.get("image"));
            return ok();
        });

        // ---- push ----
        route("POST", "/api/v1/push/register", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            if (empty(q.body.getString("push_token"))) {
                return err(5001, "push token needed");
            }
            u.pushTokens.add(q.body.getString("push_token"));
            return ok();
        });
        route("POST", "/api/v1/push/unregister", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            u.pushTokens.remove(String.valueOf(q.body.getString("push_token")));
            return ok();
        });
        route("GET", "/api/v1/users/push_config", q -> q.user() == null ? expired() : ok().fluentPut("pushconfig", q.user().pushConfig));
        route("POST", "/api/v1/users/push_config/set", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            for (String k : new String[]{"pushenable", "sleepenable", "sleep_time_range"}) {
                if (q.body.containsKey(k)) {
                    u.pushConfig.put(k, q.body.get(k));
                }
            }
            return ok();
        });

        // ---- phones (clients) ----
        route("POST", "/api/v3/users/verify", q -> {
            String acc = account(q.body);
            if (State.user(acc) == null) {
                return err(5001, "not registered");
            }
            State.issueCode("client", acc);
            return ok();
        });
        route("POST", "/api/v3/users_client_dev/save", q -> {
            String acc = account(q.body);
            User u = State.user(acc);
            if (u == null) {
                return err(5001, "not registered");
            }
            if (empty(q.body.getString("uuid")) || !State.checkCode("client", acc, q.body.getString("active_code"), true)) {
                return err(5000, "wrong code");
            }
            trust(u, q.body);
            return data(signin(u, q.body, null));
        });
        route("POST", "/api/v3/users_client_dev/trust", q -> {
            User u = State.user(q.body.getString("username"));
            if (u == null || empty(q.body.getString("uuid"))) {
                return err(5001, "not registered");
            }
            trust(u, q.body);
            return ok();
        });
        route("POST", "/api/v3/users_client_dev/list", q ->
                q.user() == null ? expired() : ok().fluentPut("data", new ArrayList<>(q.user().clients.values())));
        route("POST", "/api/v3/users_client_dev/delete", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            return u.clients.remove(String.valueOf(q.body.getString("uuid"))) == null ? err(5001, "no such phone") : ok();
        });

        // ---- third-party accounts (QQ, WeChat) ----
        route("POST", "/api/v3/oauth2/user_info", q -> {
            String type = q.body.getString("third_party_type"), code = q.body.getString("code");
            if (empty(type) || empty(code)) {
                return err(5000, "code needed");
            }
            String openId = openId(type, code);
            User u = byOpenId(type, openId);
            JSONObject d = new JSONObject();
            d.put("open_id", openId);
            d.put("phone", u == null ? "" : u.phone);
            d.put("email", u == null ? "" : u.email);
            d.put("last_domain_name", u == null || empty(u.lastArea) ? "" : area(u.lastArea).getString("domain"));
            d.put("last_area_code", u == null ? "" : u.lastArea);
            return ok().fluentPut("data", d);
        });
        route("POST", "/api/v3/oauth2/signin", q -> {
            User u = byOpenId(q.body.getString("third_party_type"), q.body.getString("open_id"));
            return u == null ? err(5001, "open id not bound") : data(signin(u, q.body, null));
        });
        route("POST", "/api/v3/oauth2/verify_regist", q -> {
            String acc = account(q.body);
            if (empty(acc)) {
                return err(4000, "phone or email needed");
            }
            State.issueCode("third", acc);
            return ok().fluentPut("data", new JSONObject().fluentPut("user_type", State.user(acc) == null ? 1 : 0));
        });
        route("POST", "/api/v3/oauth2/bind_user", q -> {
            JSONObject b = q.body;
            String acc = account(b), type = b.getString("third_party_type"), openId = b.getString("open_id");
            if (empty(acc) || !State.checkCode("third", acc, b.getString("code"), false)) {
                return err(5000, "wrong code");
            }
            User u = State.user(acc);
            if (empty(type) || empty(openId) || byOpenId(type, openId) != null || (u != null && u.thirds.containsKey(type))) {
                return err(3003, "already bound");
            }
            if (u == null) {
                String pw = b.getString("password");
                if (empty(pw) || !pw.equals(b.getString("confirm_password"))) {
                    return err(4000, "passwords differ");
                }
                u = new User();
                u.username = acc.trim();
                u.phone = acc.contains("@") ? "" : u.username;
                u.email = acc.contains("@") ? u.username : "";
                u.countryCode = empty(b.getString("country_code")) ? "" : b.getString("country_code");
                u.password = pw;
                State.USERS.put(u.id, u);
            }
            State.checkCode("third", acc, b.getString("code"), true);
            u.thirds.put(type, openId);
            return ok();
        });
        route("POST", "/api/v3/oauth2/bind_third", q -> {
            User u = q.user();
            String type = q.body.getString("third_party_type"), code = q.body.getString("code");
            if (u == null) {
                return expired();
            }
            if (empty(type) || empty(code)) {
                return err(5000, "code needed");
            }
            User o = byOpenId(type, openId(type, code));
            if (o != null && o != u) {
                return err(3003, "bound to another account");
            }
            u.thirds.put(type, openId(type, code));
            return ok();
        });
        route("POST", "/api/v3/oauth2/unbind", q -> {
            User u = q.user();
            if (u == null) {
                return expired();
            }
            return u.thirds.remove(String.valueOf(q.body.getString("third_party_type"))) == null ? err(5001, "not bound") : ok();
        });
        route("POST", "/api/v3/oauth2/list_thirdUser", q ->
                q.user() == null ? expired() : ok().fluentPut("data", new JSONArray(new ArrayList<>(q.user().thirds.keySet()))));

        // ---- region and server ----
        route("POST", "/api/v1/users/last_domain", q -> {
            User u = State.user(q.body.getString("username"));
            if (u == null) {
                return err(5001, "not registered");
            }
            JSONObject o = ok();
            o.put("last_domain_name", empty(u.lastArea) ? "" : area(u.lastArea).getString("domain"));
            o.put("last_area_code", u.lastArea);
            if (!empty(u.lastArea)) {
                o.put("area", area(u.lastArea));
            }
            return o;
        });
        route("GET", "/api/v1/domain", q -> {
            String loc = q.param("locale");
            int i = loc == null ? -1 : loc.indexOf('_');
            return ok().fluentPut("area", area(i < 0 ? null : loc.substring(i + 1)));
        });
        route("GET", "/api/v1/server/status", q -> ok().fluentPut("upgrade_state", State.upgradeState));
    }

    /** Confirms a new phone or e-mail for the signed-in user with the code issued for purpose. */
    private static JSONObject contact(CloudApiServer.Req q, String purpose, int wrongCode) {
        User u = q.user();
        JSONObject b = q.body;
        String acc = account(b);
        if (u == null) {
            return expired();
        }
        if (empty(acc) || !State.checkCode(purpose, acc, b.getString("code"), false)) {
            return err(wrongCode, "wrong code");
        }
        JSONObject t = taken(acc, 5002, 5002, u);
        if (t != null) {
            return t;
        }
        State.checkCode(purpose, acc, b.getString("code"), true);
        if (acc.contains("@")) {
            u.email = acc.trim();
        } else {
            u.phone = acc.trim();
            String cc = empty(b.getString("country_code")) ? b.getString("countryCode") : b.getString("country_code");
            u.countryCode = empty(cc) ? u.countryCode : cc;
        }
        return ok();
    }
}
