/*
 * Stand-in backend (stubs/server): the account endpoints of api/ApiService (SMS codes, sign-up,
 * login, third-party sign-in, profile, passwords, follows, watch history, start reminders, coins,
 * products and orders, records, tasks, messages), computed from and written to the Store. Own code
 * written from the app's callers.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static tv.elvodex.stubserver.StubServer.fail;
import static tv.elvodex.stubserver.StubServer.needLogin;
import static tv.elvodex.stubserver.StubServer.obj;
import static tv.elvodex.stubserver.StubServer.ok;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        // ---- SMS codes, sign-up, login ----
        s.route("/mobile/sendMobileCode", r -> {
            String mobile = r.get("mobile", "");
            String type = r.get("type", "reg");
            if (!mobile.matches("\\d{6,15}")) {
                return fail("101", "invalid phone number");
            }
            if ("reg".equals(type) && st.userByMobile(mobile) != null) {
                return fail("102", "this number is already registered");
            }
            if ("find_pwd".equals(type) && st.userByMobile(mobile) == null) {
                return fail("103", "no account with this number");
            }
            st.newSmsCode(mobile, type);
            return ok("100", null, "verification code sent");
        });

        s.route("/userlogin/user_reg", r -> {
            String mobile = r.get("mobile", ""), pwd = r.get("user_pwd", "");
            if (!st.checkSmsCode(mobile, r.get("mobile_code"))) {
                return fail("104", "wrong verification code");
            }
            if (pwd.length() < 6 || !pwd.equals(r.get("confirm_pwd"))) {
                return fail("105", "passwords must match and have at least 6 characters");
            }
            Store.User u;
            synchronized (st) {
                if (st.userByMobile(mobile) != null) {
                    return fail("102", "this number is already registered");
                }
                if (st.userByName(r.get("nick_name")) != null) {
                    return fail("106", "this nickname is taken");
                }
                u = st.createUser(r.get("nick_name"), mobile, r.get("areacode"), pwd);
                st.issueToken(u);
                st.smsCodes.remove(mobile);
                st.addMessage(u, "Welcome", "Welcome to the app, " + u.name + "!");
            }
            StubServer.log("registered uid " + u.uid + " (" + u.mobile + ")");
            return st.session(u, "100", "registered");
        });

        s.route("/userlogin/user_login", r -> {
            Store.User u = st.userByName(r.get("username"));
            if (u == null || !Store.passwordMatches(u.password, r.get("passwd"))) {
                return fail("107", "wrong account or password");
            }
            st.issueToken(u);
            return st.session(u, "100", "login success");
        });

        // Google/Facebook id token: the account bound to that third-party id, created on first use.
        s.route("/userlogin/checkTokenSignIn", r -> {
            String idToken = r.get("idToken", "");
            if (idToken.isEmpty()) {
                return fail("108", "missing id token");
            }
            String thirdId = r.get("type", "google") + ":" + Integer.toHexString(idToken.hashCode());
            Store.User u;
            synchronized (st) {
                u = null;
                for (Store.User x : st.users.values()) {
                    if (thirdId.equals(x.thirdId)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = st.createUser(null, null, null, null);
                    u.thirdId = thirdId;
                    u.thirdName = r.get("type", "google");
                }
                st.issueToken(u);
            }
            JsonObject o = st.session(u, "100", "login success");
            return o;
        });

        // Third-party account -> phone: 109 logs in an account that has this phone, 110 creates one that still needs a password.
        s.route("/userlogin/bindMobile", r -> {
            String mobile = r.get("mobile", "");
            if (!st.checkSmsCode(mobile, r.get("mobile_code"))) {
                return fail("104", "wrong verification code");
            }
            Store.User u;
            String code;
            synchronized (st) {
                u = st.userByMobile(mobile);
                code = u != null ? "109" : "110";
                if (u == null) {
                    u = st.createUser(r.get("third_name"), mobile, r.get("area"), null);
                }
                u.thirdId = r.get("third_id", u.thirdId);
                u.thirdName = r.get("third_name", u.thirdName);
                st.issueToken(u);
                st.smsCodes.remove(mobile);
            }
            return st.session(u, code, "109".equals(code) ? "bound" : "set a password");
        });

        s.route("/userlogin/bindThirdAccount", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            u.thirdId = r.get("type", "google") + ":" + Integer.toHexString(r.get("idToken", "").hashCode());
            u.thirdName = r.get("type", "google");
            return ok("200", obj("third_id", u.thirdId, "third_name", u.thirdName, "type", r.get("type", "")), "linked");
        });

        s.route("/userlogin/findPwd", r -> {
            if (r.get("email") != null) {
                Store.User u = st.userByName(r.get("email"));
                return u == null ? fail("103", "no account with this e-mail") : ok("100", null, "reset mail sent");
            }
            String mobile = r.get("mobile", "");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                return fail("103", "no account with this number");
            }
            if (!st.checkSmsCode(mobile, r.get("mobile_yzm"))) {
                return fail("104", "wrong verification code");
            }
            String pwd = r.get("tel_pwd", "");
            if (pwd.length() < 6 || !pwd.equals(r.get("tel_pwd2"))) {
                return fail("105", "passwords must match and have at least 6 characters");
            }
            u.password = pwd;
            st.smsCodes.remove(mobile);
            return ok("100", null, "password changed");
        });

        s.route("/user/edit_passwd", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String pwd = r.get("new_pwd", "");
            if (u.password != null && !Store.passwordMatches(u.password, r.get("old_pwd"))) {
                return fail("107", "wrong old password");
            }
            if (pwd.length() < 6 || !pwd.equals(r.get("confirm_pwd"))) {
                return fail("105", "passwords must match and have at least 6 characters");
            }
            u.password = pwd;
            return ok("100", null, "password changed");
        });

        s.route("/userlogin/mobilePostApi", r -> {
            String mobile = r.get("mobile", "");
            if (!mobile.matches("\\d{6,15}")) {
                return fail("101", "invalid phone number");
            }
            st.newSmsCode(mobile, r.get("type", "bindmobile"));
            return ok("100", null, "verification code sent");
        });

        s.route("/user/updateMobile", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String mobile = r.get("mobile", "");
            if (!st.checkSmsCode(mobile, r.get("mobile_code"))) {
                return fail("104", "wrong verification code");
            }
            synchronized (st) {
                Store.User other = st.userByMobile(mobile);
                if (other != null && other != u) {
                    return fail("102", "this number is already registered");
                }
                u.mobile = mobile;
                u.area = r.get("areacode", u.area);
                st.smsCodes.remove(mobile);
            }
            JsonObject o = st.session(u, "100", "phone bound");
            return o;
        });

        // ---- profile ----
        s.route("/user/getUserInfo", r -> {
            Store.User u = r.user();
            return u == null ? needLogin() : ok("200", st.userJson(u));
        });

        s.route("/user/checknickname", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String name = r.get("nick_name", "").trim();
            synchronized (st) {
                Store.User other = st.userByName(name);
                if (name.isEmpty() || (other != null && other != u)) {
                    return fail("106", "this nickname is taken");
                }
                u.name = name;
            }
            return ok("100", null, "nickname saved");
        });

        s.route("/user/upload", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            u.avatar = "avatar" + u.uid + "_" + st.hex(2);
            return ok("200", obj("img", st.img(u.avatar), "type", "avatar"), "avatar saved");
        });

        s.route("/user/setFansName", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            u.fansName = r.get("fansName", "");
            return ok("200", obj("fansName", u.fansName), "saved");
        });

        // The push token of the device (DeviceTokenBean body), kept for the signed-in user and echoed back.
        s.route("/user/setDeviceToken", r -> {
            Store.User u = r.user();
            if (u != null) {
                u.deviceToken = r.get("deviceToken", "");
            }
            JsonObject o = ok("200", null);
            o.addProperty("deviceType", r.get("deviceType", ""));
            o.addProperty("deviceToken", r.get("deviceToken", ""));
            o.addProperty("clevertapId", r.get("clevertapId", ""));
            return o;
        });

        s.route("/user/submitFeedback", r -> {
            StubServer.log("FEEDBACK from uid " + (r.user() == null ? "guest" : r.user().uid) + " (" + r.get("way") + "): "
                    + r.get("content"));
            return ok("100", null, "thanks for the feedback");
        });

        // ---- follows ----
        s.route("/User/doSubscribe", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            // channel_id names the room and channel_uid its anchor; either may be the one given.
            Store.Room room = st.rooms.get(r.getInt("channel_id", -1));
            if (room == null) {
                room = st.roomOfAnchor(r.getInt("channel_uid", r.getInt("channel_id", -1)));
            }
            if (room == null) {
                return fail("404", "no such room");
            }
            boolean followed;
            synchronized (st) {
                followed = !u.follows.remove(room.cid);
                if (followed) {
                    u.follows.add(room.cid);
                    room.followers++;
                    room.newFollowersThisLive++;
                    u.tasksDone.add("3");
                } else {
                    room.followers = Math.max(0, room.followers - 1);
                    u.reminds.remove(room.cid);
                }
            }
            return ok(followed ? "130" : "1300", obj("is_subscribe", followed ? 1 : 0, "fans", room.followers, "url", ""),
                    followed ? "followed" : "unfollowed");
        });

        s.route("/User/getUsersSubscribe", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            return ok("200", roomList(st, u, new ArrayList<>(u.follows), r.getInt("page", 1)));
        });

        s.route("/user/getGuanzhu", r -> {
            Store.User u = r.user();
            return u == null ? needLogin() : ok("200", reminders(st, u));
        });

        s.route("/user/setGuanzhu", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            int cid = r.getInt("cid", -1);
            if (!u.follows.contains(cid)) {
                return fail("300", "follow the room first");
            }
            boolean on = "1".equals(r.get("is_send"));
            synchronized (st) {
                if (on) {
                    u.reminds.add(cid);
                } else {
                    u.reminds.remove(cid);
                }
            }
            return ok("200", reminders(st, u), on ? "reminder on" : "reminder off");
        });

        // ---- watch history ----
        s.route("/User/getRecentWatch", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            List<Integer> cids = new ArrayList<>(u.history.keySet());
            java.util.Collections.reverse(cids);
            return ok("200", roomList(st, u, cids, r.getInt("page", 1)));
        });

        s.route("/User/delRecentWatch", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String cids = r.get("cid", "");
            synchronized (st) {
                if (cids.isEmpty() || "all".equals(cids)) {
                    u.history.clear();
                } else {
                    for (String c : cids.split(",")) {
                        try {
                            u.history.remove(Integer.parseInt(c.trim()));
                        } catch (NumberFormatException ignored) {
                            // not a room id
                        }
                    }
                }
            }
            return ok("200", null, "deleted");
        });

        // A guest's history is kept on the device; this answers which of its rooms are live.
        s.route("/channels/getChannelIsLive", r -> {
            List<Integer> cids = new ArrayList<>();
            for (String c : r.get("cids", "").split(",")) {
                try {
                    cids.add(Integer.parseInt(c.trim()));
                } catch (NumberFormatException ignored) {
                    // not a room id
                }
            }
            return ok("200", roomList(st, null, cids, 1));
        });

        // ---- followed categories (one who has chosen none, or a guest, follows them all) ----
        s.route("/User/get_games", r -> {
            Store.User u = r.user();
            JsonArray sub = new JsonArray(), dis = new JsonArray();
            int i = 0;
            for (JsonElement e : st.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = obj("gid", c.get("gid").getAsString(), "cname", c.get("name"), "images", st.img(c.get("icon").getAsString()),
                        "index", i++);
                if (u == null || u.subGames.isEmpty() || u.subGames.contains(c.get("gid").getAsString())) {
                    sub.add(o);
                } else {
                    dis.add(o);
                }
            }
            return ok("200", obj("isSub", sub, "disSub", dis));
        });

        s.route("/User/setSubGame", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            synchronized (st) {
                u.subGames.clear();
                for (String g : r.get("gids", "").split(",")) {
                    if (!g.trim().isEmpty()) {
                        u.subGames.add(g.trim());
                    }
                }
            }
            return ok("200", null, "saved");
        });

        s.route("/user/getSubscribeList", r -> {
            Store.User u = r.user();
            JsonArray tags = new JsonArray();
            if (u != null) {
                for (String g : u.subGames) {
                    tags.add(g);
                }
            }
            return ok("200", tags);
        });

        // ---- coins: products, orders, receipts, records ----
        s.route("/content/getProductList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("products")) {
                JsonObject p = e.getAsJsonObject();
                out.add(obj("product_id", p.get("product_id"), "id", p.get("product_id"), "name", p.get("name"),
                        "number", p.get("coins"), "price", p.get("price"), "currency", p.get("currency")));
            }
            return ok("200", out);
        });

        s.route("/memberpay/generateOrder", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            JsonObject p = st.find("products", "product_id", r.get("product_id", ""));
            if (p == null) {
                return fail("404", "no such product");
            }
            String orderId = "ORD" + System.currentTimeMillis() + st.hex(2);
            synchronized (st) {
                st.orders.put(orderId, obj("orderId", orderId, "uid", u.uid, "product_id", p.get("product_id").getAsString(),
                        "coins", p.get("coins").getAsInt(), "price", p.get("price").getAsString(),
                        "paid", false, "time", Store.now()));
            }
            JsonObject o = ok("200", obj("orderId", orderId, "order_id", orderId));
            o.addProperty("orderId", orderId);
            return o;
        });

        // A receipt names an order of this user (developerPayload = orderId) and its product (productId = the Play SKU, which
        // is the product_id): coins are credited once.
        s.route("/notifypay/appCallback", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            JsonObject receipt;
            try {
                receipt = new JsonParser().parse(r.get("inapp_purchase_data", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail("400", "unreadable purchase data");
            }
            String orderId = receipt.has("developerPayload") ? receipt.get("developerPayload").getAsString()
                    : r.get("pc_id", "");
            synchronized (st) {
                JsonObject order = st.orders.get(orderId);
                if (order == null || order.get("uid").getAsInt() != u.uid) {
                    return fail("404", "no such order");
                }
                if (!receipt.has("productId") || !order.get("product_id").getAsString().equals(receipt.get("productId").getAsString())
                        || (receipt.has("purchaseState") && receipt.get("purchaseState").getAsInt() != 0)) {
                    return fail("402", "the purchase does not match the order");
                }
                if (order.get("paid").getAsBoolean()) {
                    return ok("200", RoomHandlers.wallet(u), "already credited");
                }
                order.addProperty("paid", true);
                u.coins += order.get("coins").getAsInt();
                u.recharges.add(0, obj("time", date(Store.now()), "amount", order.get("coins").getAsInt(),
                        "pay_money", order.get("price").getAsString(), "acount", u.name, "memberpay_type_act", "Google Play",
                        "room_number", ""));
            }
            return ok("200", RoomHandlers.wallet(u), "coins added");
        });

        s.route("/user/showUserRechargeRecord", r -> records(r, r.user() == null ? null : r.user().recharges));
        s.route("/user/showUserPayRecord", r -> records(r, r.user() == null ? null : r.user().payments));

        // HostBean: the user's fan badges; setFanMedal wears the one of the given room (or none).
        s.route("/user/anchor", r -> {
            Store.User u = r.user();
            return u == null ? needLogin() : ok("200", RoomHandlers.badges(st, u));
        });

        s.route("/user/setFanMedal", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.rooms.get(r.getInt("cid", -1));
            u.wornBadge = room == null || u.wornBadge == room.cid ? 0 : room.cid;
            return ok("200", RoomHandlers.badges(st, u));
        });

        // ---- tasks ----
        s.route("/task/getAllTaskStat", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                String tid = t.get("tid").getAsString();
                boolean done = "100".equals(tid) ? today().equals(u.signDay) : u.tasksDone.contains(tid);
                out.add(obj("tid", tid, "name", t.get("name"), "icon", st.img("task" + tid), "reward", t.get("reward"),
                        "type", t.get("type"), "complete_stat", done ? "yes" : "no",
                        "is_get", u.tasksDone.contains("claimed:" + tid) || ("100".equals(tid) && done) ? 1 : 0));
            }
            return ok("200", out);
        });

        s.route("/task/getTaskFreeBean", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String tid = r.get("task_id", "");
            JsonObject t = st.find("tasks", "tid", tid);
            synchronized (st) {
                if (t == null || !u.tasksDone.contains(tid)) {
                    return fail("300", "task not completed");
                }
                if (!u.tasksDone.add("claimed:" + tid)) {
                    return fail("301", "reward already claimed");
                }
                u.beans += t.get("reward").getAsInt();
            }
            return ok("200", obj("credits", t.get("reward").getAsInt(), "bean", u.beans), "reward claimed");
        });

        s.route("/user/userSignIn", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            int reward = st.find("tasks", "tid", "100").get("reward").getAsInt();
            synchronized (st) {
                if (today().equals(u.signDay)) {
                    return fail("301", "already signed in today");
                }
                u.signDay = today();
                u.beans += reward;
            }
            return ok("200", obj("credits", reward, "bean", u.beans), "signed in");
        });

        // ---- messages ----
        s.route("/user/getMessageList", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("page_size", 20));
            JsonArray list = new JsonArray();
            synchronized (st) {
                for (int i = (page - 1) * size; i < Math.min(u.messages.size(), page * size); i++) {
                    JsonObject m = u.messages.get(i);
                    String time = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(new Date(m.get("time").getAsLong() * 1000));
                    list.add(obj("id", m.get("id"), "token", m.get("messageToken"), "messageToken", m.get("messageToken"),
                            "title", m.get("title"), "message", m.get("content"), "content", m.get("content"), "time", time,
                            "readStatus", m.get("is_read").getAsInt() == 1 ? "yes" : "no", "deleted", false));
                }
            }
            return ok("100", obj("messageList", list, "total_page", (u.messages.size() + size - 1) / size,
                    "unread", st.unread(u), "total", u.messages.size()));
        });

        s.route("/user/readMessage/{messageToken}", r -> message(st, r, false));
        s.route("/user/delMessage/{messageToken}", r -> message(st, r, true));

        // ---- carrier phone lookup: no carrier here ----
        s.route("/plugs/getUserPhone", r -> fail("0", "no carrier number"));
        s.route("/plugs/freeKingCard", r -> fail("0", "no carrier data plan"));
    }

    /** The followed rooms with their go-live reminder switch (StartRemindBean rows). */
    static JsonArray reminders(Store st, Store.User u) {
        JsonArray out = new JsonArray();
        for (Integer cid : u.follows) {
            Store.Room room = st.rooms.get(cid);
            JsonObject cat = st.find("categories", "gid", String.valueOf(room.gid));
            JsonObject o = st.roomJson(room, u);
            o.addProperty("anchorName", st.users.get(room.uid).name);
            o.addProperty("game", cat.get("name").getAsString());
            o.addProperty("icon", st.img(st.users.get(room.uid).avatar));
            o.addProperty("is_send", u.reminds.contains(cid) ? 1 : 0);
            o.addProperty("roomID", String.valueOf(cid));
            out.add(o);
        }
        return out;
    }

    /** One page (12) of the given rooms, as a bare list (the app reads these answers' data as a list). */
    static JsonArray roomList(Store st, Store.User viewer, List<Integer> cids, int page) {
        List<Store.Room> rooms = new ArrayList<>();
        for (Integer cid : cids) {
            Store.Room room = st.rooms.get(cid);
            if (room != null) {
                rooms.add(room);
            }
        }
        return HomeHandlers.page(st, rooms, page, viewer).getAsJsonArray("list");
    }

    static JsonObject records(StubServer.Req r, List<JsonObject> all) {
        if (all == null) {
            return needLogin();
        }
        int page = Math.max(0, r.getInt("page", 0)) + 1; // the records screen counts its pages from 0
        List<JsonObject> month = new ArrayList<>();
        for (JsonObject o : all) {
            if (inMonth(r, o.get("time").getAsString())) {
                month.add(o);
            }
        }
        all = month;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
            list.add(all.get(i));
        }
        JsonObject o = ok("200", list);
        o.addProperty("total_page", (all.size() + 19) / 20);
        return o;
    }

    static JsonObject message(Store st, StubServer.Req r, boolean delete) {
        Store.User u = r.user();
        if (u == null) {
            return needLogin();
        }
        String token = r.get("messageToken", "");
        synchronized (st) {
            for (int i = 0; i < u.messages.size(); i++) {
                JsonObject m = u.messages.get(i);
                if (token.equals(m.get("messageToken").getAsString()) || token.equals(m.get("id").getAsString())) {
                    if (delete) {
                        u.messages.remove(i);
                    } else {
                        m.addProperty("is_read", 1);
                    }
                    return ok("200", null, delete ? "deleted" : "read");
                }
            }
        }
        return fail("404", "no such message");
    }

    /** Whether a "yyyy-MM-dd HH:mm" date falls in the year and month the request asks for (any, when it names none). */
    static boolean inMonth(StubServer.Req r, String date) {
        return r.get("month") == null || date.startsWith(r.get("year", "") + String.format("-%02d", r.getInt("month", 0)));
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
