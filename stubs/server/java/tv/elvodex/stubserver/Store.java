/*
 * Stand-in backend state (stubs/server): accounts, rooms and catalogues, loaded from
 * stubs/server/data/seed.json and then changed by the requests; also the JSON shapes of a room and
 * of a user that the handlers hand out. Own code written from the app's callers.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Holds every account and room in memory: load reads the seed JSON from the classpath resource
 * /seed.json, or from the seed file path when that resource is absent, and turns its users and
 * rooms into User and Room objects; request handlers then change them. Each room in the seed must
 * name a seeded user as its owner, or loading fails with IllegalStateException. The lookups walk
 * every entry under the Store's lock. img, streamUrl and the JSON builders read baseUrl, which
 * load leaves unset, so it must be set first.
 */
public class Store {

    public static class User {
        public int uid;
        public String name, mobile, area = "91", password, avatar, email = "", token, thirdId, thirdName;
        public String fansName = "", deviceToken;
        public long expires;
        public int coins, beans, level = 1, exp, lives = 3;
        public boolean anchor;
        public int cid;
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final Set<Integer> reminds = new LinkedHashSet<>();
        public final LinkedHashMap<Integer, Long> history = new LinkedHashMap<>();
        public final Map<Integer, Long> guards = new LinkedHashMap<>();
        public final List<JsonObject> messages = new ArrayList<>();
        public final List<JsonObject> recharges = new ArrayList<>();
        public final List<JsonObject> payments = new ArrayList<>();
        public final Map<Integer, Integer> bag = new LinkedHashMap<>();
        public final Set<String> tasksDone = new LinkedHashSet<>();
        public final Set<String> subGames = new LinkedHashSet<>();
        public String signDay = "";
        public int wornBadge;
    }

    public static class Room {
        public int cid, uid, gid, labelid, baseViews, screenType = 1, followers, quizId;
        public String title, notice = "", country = "IN", cover, language = "en";
        public boolean live;
        public long liveStart, coinsThisLive;
        public int newFollowersThisLive;
        public final Set<Integer> admins = new LinkedHashSet<>();
        public final Map<Integer, Long> adminSince = new ConcurrentHashMap<>();
        public final Map<Integer, Long> gagged = new ConcurrentHashMap<>();
        public final Map<Integer, Long> contribution = new ConcurrentHashMap<>();
        public final List<JsonObject> income = new ArrayList<>();
        public final List<JsonObject> chat = new ArrayList<>();
    }

    // Sorted by id (the seed's order) and safe to walk while a request adds an account or a room.
    final Map<Integer, User> users = new ConcurrentSkipListMap<>();
    final Map<Integer, Room> rooms = new ConcurrentSkipListMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<Integer, Map<Integer, Integer>> quizAnswers = new ConcurrentHashMap<>();
    final Map<Integer, Set<Integer>> quizWinners = new ConcurrentHashMap<>();
    /** The quiz player registered from each address: the answers carry no user. */
    final Map<String, Integer> quizPlayers = new ConcurrentHashMap<>();
    JsonObject seed;
    String imHost, baseUrl;
    private int nextUid = 5000, nextCid = 9000, nextMsg = 1;
    private final SecureRandom random = new SecureRandom();

    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            String text;
            if (in != null) {
                text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            } else {
                text = new String(Files.readAllBytes(new File("stubs/server/data/seed.json").toPath()), StandardCharsets.UTF_8);
            }
            Store s = new Store();
            s.seed = new JsonParser().parse(text).getAsJsonObject();
            s.loadSeed();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsInt();
            u.name = o.get("name").getAsString();
            u.mobile = o.get("mobile").getAsString();
            u.password = o.get("password").getAsString();
            u.coins = o.has("coins") ? o.get("coins").getAsInt() : 0;
            u.level = o.has("level") ? o.get("level").getAsInt() : 1;
            u.avatar = "avatar" + u.uid;
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.cid = o.get("cid").getAsInt();
            r.uid = o.get("uid").getAsInt();
            r.gid = o.get("gid").getAsInt();
            r.labelid = o.get("labelid").getAsInt();
            r.title = o.get("title").getAsString();
            r.country = o.get("country").getAsString();
            r.language = o.get("language").getAsString();
            r.baseViews = o.get("views").getAsInt();
            r.live = o.get("live").getAsBoolean();
            r.liveStart = r.live ? System.currentTimeMillis() / 1000 - 600 : 0;
            r.followers = o.get("followers").getAsInt();
            r.notice = o.has("notice") ? o.get("notice").getAsString() : "";
            r.quizId = o.has("quiz") ? o.get("quiz").getAsInt() : 0;
            r.screenType = o.has("screenType") ? o.get("screenType").getAsInt() : 1;
            r.cover = "cover" + r.cid;
            rooms.put(r.cid, r);
            User anchor = users.get(r.uid);
            anchor.anchor = true;
            anchor.cid = r.cid;
            nextCid = Math.max(nextCid, r.cid + 1);
        }
    }

    String img(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    // ---- accounts ----

    synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token) && u.expires > System.currentTimeMillis() / 1000) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equals(u.name) || name.equals(u.mobile) || name.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    synchronized User createUser(String name, String mobile, String area, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.name = name == null || name.isEmpty() ? "user" + u.uid : name;
        u.mobile = mobile;
        u.area = area == null || area.isEmpty() ? "91" : area;
        u.password = password;
        u.avatar = "avatar" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    /** A new access token, valid for 30 days. */
    synchronized void issueToken(User u) {
        u.token = hex(16);
        u.expires = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
    }

    /** A new six-digit SMS code for this number, printed to the log (the SMS gateway stand-in). */
    String newSmsCode(String mobile, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        StubServer.log("SMS code for " + mobile + " (" + type + "): " + code);
        return code;
    }

    boolean checkSmsCode(String mobile, String code) {
        return code != null && mobile != null && code.equals(smsCodes.get(mobile));
    }

    /** A password as sent (plain, or the MD5 hex AppUtils.encryptPassword makes) against the stored one. */
    static boolean passwordMatches(String stored, String given) {
        return stored != null && given != null && (stored.equals(given) || md5(stored).equals(given) || stored.equals(md5(given)));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    synchronized Room roomOfAnchor(int uid) {
        for (Room r : rooms.values()) {
            if (r.uid == uid) {
                return r;
            }
        }
        return null;
    }

    /** The anchor's own room, created on first go-live for a user who has none. */
    synchronized Room ensureRoom(User u) {
        Room r = roomOfAnchor(u.uid);
        if (r == null) {
            r = new Room();
            r.cid = nextCid++;
            r.uid = u.uid;
            r.gid = 1;
            r.labelid = 1;
            r.title = u.name + "'s room";
            r.cover = "cover" + r.cid;
            rooms.put(r.cid, r);
            u.anchor = true;
            u.cid = r.cid;
        }
        return r;
    }

    synchronized void addMessage(User to, String title, String content) {
        JsonObject m = StubServer.obj("id", nextMsg, "messageToken", "m" + nextMsg, "title", title, "content", content,
                "is_read", 0, "status", 0, "create_time", now(), "time", now());
        nextMsg++;
        to.messages.add(0, m);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- JSON shapes (field names as the app's beans read them; several names where callers differ) ----

    int viewers(Room r) {
        return r.live ? r.baseViews + ImServer.countIn(r) : 0;
    }

    JsonObject roomJson(Room r, User viewer) {
        User a = users.get(r.uid);
        String avatar = img(a.avatar), cover = img(r.cover);
        JsonObject label = find("labels", "labelid", String.valueOf(r.labelid));
        JsonObject cat = find("categories", "gid", String.valueOf(r.gid));
        int views = viewers(r);
        boolean followed = viewer != null && viewer.follows.contains(r.cid);
        return StubServer.obj(
                "id", String.valueOf(r.cid), "cid", String.valueOf(r.cid), "rid", String.valueOf(r.cid),
                "room_number", String.valueOf(r.cid), "uid", String.valueOf(r.uid), "anchor_id", String.valueOf(r.uid),
                "gid", String.valueOf(r.gid), "category_id", String.valueOf(r.gid),
                "category", cat == null ? "" : cat.get("name").getAsString(),
                "gname", cat == null ? "" : cat.get("name").getAsString(),
                "labelid", String.valueOf(r.labelid), "lid", String.valueOf(r.labelid),
                "labelname", label == null ? "" : label.get("labelname").getAsString(),
                "listcolor", label == null ? "#888888" : label.get("listcolor").getAsString(),
                "type", r.screenType == 2 ? "2" : "1", "screenType", r.screenType, "platType", 1,
                "username", a.name, "nickname", a.name, "name", a.name, "anchorName", a.name,
                "avatar", avatar, "head_img", avatar, "headimg", avatar, "level", String.valueOf(a.level),
                "channel", r.title, "channel_name", r.title, "title", r.title, "content", r.notice, "notice", r.notice,
                "biography", r.notice,
                "img", cover, "image", cover, "cover_img", cover, "mobile_img", cover, "images", cover,
                "views", String.valueOf(views), "popval", String.valueOf(views), "online", String.valueOf(views),
                "viewNum", String.valueOf(views),
                "is_live", r.live ? "1" : "0", "isLive", r.live ? 1 : 0, "live_status", r.live ? 1 : 0,
                "start_time", String.valueOf(r.liveStart), "is_auto_vod", "0", "is_square", "0",
                "country", r.country, "language", r.language, "iso", r.country,
                "follow", String.valueOf(r.followers), "fans", String.valueOf(r.followers),
                "subscriber_count", r.followers, "is_followed", followed ? "1" : "0",
                "is_subscribe", followed ? 1 : 0, "isSubscribe", followed ? 1 : 0,
                "is_quiz", r.quizId > 0 ? 1 : 0, "quiz_id", r.quizId,
                "default_bitrate", "hd", "default_line", 0, "eggs", "0", "fansName", a.fansName,
                "stream", streamUrl(r), "play_url", streamUrl(r));
    }

    String streamUrl(Room r) {
        return baseUrl.replace("http://", "rtmp://") + "live/" + r.cid;
    }

    JsonObject userJson(User u) {
        Room own = roomOfAnchor(u.uid);
        String avatar = img(u.avatar);
        return StubServer.obj(
                "uid", String.valueOf(u.uid), "id", String.valueOf(u.uid), "user_id", String.valueOf(u.uid),
                "username", u.name, "nickname", u.name, "nick_name", u.name, "name", u.name,
                "avatar", avatar, "head_img", avatar, "headimg", avatar,
                "mobile", u.mobile == null ? "" : u.mobile, "phone", u.mobile == null ? "" : u.mobile,
                "areacode", u.area, "email", u.email, "level", String.valueOf(u.level), "exp", u.exp,
                "money", String.valueOf(u.coins), "coins", String.valueOf(u.coins), "ye", String.valueOf(u.beans),
                "money_one", String.valueOf(u.coins), "beans", String.valueOf(u.beans),
                "is_anchor", u.anchor ? 1 : 0, "room_number", own == null ? "" : String.valueOf(own.cid),
                "cid", own == null ? "" : String.valueOf(own.cid), "channel", own == null ? "" : own.title,
                "fansName", u.fansName, "third_id", u.thirdId == null ? "" : u.thirdId,
                "subscriber_count", own == null ? 0 : own.followers, "anchor_experience", u.exp, "allDay", broadcastDays(own),
                "third_name", u.thirdName == null ? "" : u.thirdName,
                "subscribe_count", u.follows.size(), "unread", unread(u));
    }

    /** The days the anchor broadcast: the server keeps only the last broadcast's start. */
    static int broadcastDays(Room own) {
        return own == null || own.liveStart == 0 ? 0 : 1;
    }

    int unread(User u) {
        int n = 0;
        for (JsonObject m : u.messages) {
            if (m.get("is_read").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }

    /** The login answer: the user's fields and the session at the top level, and again under data. */
    JsonObject session(User u, String code, String message) {
        JsonObject o = userJson(u);
        o.addProperty("access_token", u.token);
        o.addProperty("expires_time", u.expires);
        o.addProperty("code", code);
        o.addProperty("status", 1);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        JsonObject data = userJson(u);
        data.addProperty("access_token", u.token);
        data.addProperty("expires_time", u.expires);
        o.add("data", data);
        return o;
    }

    byte[] installer() {
        return ("stub installer for version " + seed.getAsJsonObject("update").get("code").getAsInt()).getBytes(StandardCharsets.UTF_8);
    }
}
