/*
 * Stand-in backend (stubs/server): the live-room endpoints of api/ApiService (room info, gifts,
 * chat, beans, guards, moderators, ranks, recommendations, going live, quiz, replays), computed from
 * and written to the Store; chat, gifts, joins and viewer counts are fanned out over the ImServer.
 * Own code written from the app's callers.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static tv.elvodex.stubserver.StubServer.arr;
import static tv.elvodex.stubserver.StubServer.fail;
import static tv.elvodex.stubserver.StubServer.needLogin;
import static tv.elvodex.stubserver.StubServer.obj;
import static tv.elvodex.stubserver.StubServer.ok;

final class RoomHandlers {

    private RoomHandlers() {
    }

    static Store.Room room(Store st, StubServer.Req r) {
        Store.Room room = st.rooms.get(r.getInt("cid", -1));
        if (room == null) {
            room = st.roomOfAnchor(r.getInt("uid", -1));
        }
        return room;
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        // ---- room info ----
        s.route("/channels/channelDetail", r -> {
            Store.Room room = room(st, r);
            if (room == null) {
                return fail("404", "no such room");
            }
            Store.User viewer = r.user();
            if (viewer != null) {
                synchronized (st) {
                    viewer.history.remove(room.cid);
                    viewer.history.put(room.cid, Store.now());
                }
            }
            return ok("200", playerInfo(st, room, viewer));
        });

        s.route("/content/detail", r -> {
            Store.User u = r.user();
            Store.Room room = u != null ? st.ensureRoom(u) : st.roomOfAnchor(r.getInt("uid", -1));
            if (room == null) {
                return fail("404", "no such room");
            }
            JsonObject detail = playerInfo(st, room, u);
            detail.add("play_stream", streams(st, room, "TD", "HD", "SD", "BD", "original"));
            return ok("200", obj("detail", detail));
        });

        s.route("/indexchannel/channelExtraInfo", r -> {
            Store.Room room = room(st, r);
            JsonArray live = new JsonArray();
            for (Store.Room o : HomeHandlers.sorted(st)) {
                if (room != null && o.cid != room.cid && o.live && live.size() < 4) {
                    live.add(st.roomJson(o, r.user()));
                }
            }
            return ok("200", obj("recData", obj("live", live, "video", videos(st, room == null ? 0 : room.cid))));
        });

        StubServer.Handler recommend = r -> {
            Store.Room room = room(st, r);
            List<Store.Room> rec = new ArrayList<>();
            for (Store.Room o : HomeHandlers.sorted(st)) {
                if ((room == null || o.cid != room.cid) && o.live) {
                    rec.add(o);
                }
            }
            JsonArray list = new JsonArray();
            for (Store.Room o : rec) {
                list.add(st.roomJson(o, r.user()));
            }
            return ok("200", list);
        };
        s.route("/channels/getRec", recommend);

        s.route("/channels/getChannelViews", r -> {
            Store.Room room = room(st, r);
            return room == null ? fail("404", "no such room")
                    : ok("200", obj("views", st.viewers(room), "num", st.viewers(room), "cid", String.valueOf(room.cid)));
        });

        s.route("/channels/shareChannel", r -> {
            Store.Room room = room(st, r);
            String url = st.baseUrl + "web/share.html?cid=" + (room == null ? r.get("id", "") : room.cid);
            return ok("200", obj("url", url, "title", room == null ? "" : room.title, "content",
                    room == null ? "" : st.users.get(room.uid).name + " is live", "img", room == null ? "" : st.img(room.cover)));
        });

        // ---- gifts, coins, beans ----
        s.route("/channels/GiftInfo", r -> {
            JsonArray gifts = new JsonArray();
            for (JsonElement e : st.list("gifts")) {
                gifts.add(gift(st, e.getAsJsonObject(), 1));
            }
            return ok("200", gifts);
        });

        s.route("/chatnew/sendgift", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = room(st, r);
            JsonObject g = st.find("gifts", "gift_id", r.get("gift", ""));
            int count = Math.max(1, r.getInt("t_count", 1));
            if (room == null || g == null) {
                return fail("404", "no such room or gift");
            }
            int cost = g.get("price").getAsInt() * count;
            boolean fromBag = "1".equals(r.get("isbag"));
            synchronized (st) {
                if (fromBag) {
                    int have = u.bag.getOrDefault(g.get("gift_id").getAsInt(), 0);
                    if (have < count) {
                        return fail("300", "not enough gifts in the backpack");
                    }
                    u.bag.put(g.get("gift_id").getAsInt(), have - count);
                } else {
                    if (u.coins < cost) {
                        return fail("300", "余额不足"); // "balance too low": the rooms compare this message
                    }
                    u.coins -= cost;
                    u.payments.add(0, obj("time", UserHandlers.date(Store.now()), "amount", cost, "pay_money", String.valueOf(cost),
                            "acount", u.name, "memberpay_type_act", "gift", "room_number", String.valueOf(room.cid)));
                }
                u.exp += cost;
                u.level = 1 + u.exp / 100;
                room.contribution.merge(u.uid, (long) cost, Long::sum);
                room.income.add(0, obj("add_date", UserHandlers.date(Store.now()), "money_num", cost, "uid", u.uid));
                room.coinsThisLive += cost;
                st.users.get(room.uid).beans += cost;
                u.tasksDone.add("4");
            }
            JsonObject payload = obj("user", imUser(st, u), "anchor", imUser(st, st.users.get(room.uid)), "gift", gift(st, g, count),
                    "channel", imChannel(room), "upgrade", imUpgrade(st, u, room), "extend", imExtend(st, u, room),
                    "fans", obj("level", 0, "name", ""));
            s.im.broadcast(room, imMessage("300001", "gift", payload));
            return ok("200", wallet(u), "gift sent");
        });

        s.route("/chatnew/sendBeans", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            if (u == null) {
                return needLogin();
            }
            if (room == null) {
                return fail("404", "no such room");
            }
            synchronized (st) {
                if (u.beans < 1) {
                    return fail("300", "no beans to send");
                }
                u.beans--;
                st.users.get(room.uid).beans++;
            }
            s.im.broadcast(room, imMessage("300005", "beans", obj("user", imUser(st, u), "anchor", imUser(st, st.users.get(room.uid)), "num", 1,
                    "channel", imChannel(room), "upgrade", imUpgrade(st, u, room), "extend", imExtend(st, u, room), "fans", obj("level", 0, "name", ""))));
            return ok("200", wallet(u), "bean sent");
        });

        s.route("/task/minTaskGet", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            synchronized (st) {
                u.beans += 1;
            }
            return ok("200", obj("next_key", beanKey(), "next_times", 300, "key", beanKey(), "time", Store.now(),
                    "ye", u.beans, "money", u.coins, "poor", 0, "num", 1, "bean", String.valueOf(u.beans),
                    "today_date", Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()))),
                    "1 bean collected");
        });

        s.route("/user/getUserMoneyInfo", r -> {
            Store.User u = r.user();
            return u == null ? needLogin() : ok("200", wallet(u));
        });

        s.route("/bag/getUserBag", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            JsonArray bag = new JsonArray();
            for (Map.Entry<Integer, Integer> e : u.bag.entrySet()) {
                if (e.getValue() > 0) {
                    JsonObject g = gift(st, st.find("gifts", "gift_id", String.valueOf(e.getKey())), e.getValue());
                    g.addProperty("bag_id", String.valueOf(e.getKey()));
                    g.addProperty("num", e.getValue());
                    bag.add(g);
                }
            }
            return ok("200", bag);
        });

        // Chat colours the user's level unlocks: data {color_cfg:[{color_css, key}], card_num} as bean.DanmuColorInfoBean reads.
        s.route("/bag/userFontColor", r -> {
            Store.User u = r.user();
            JsonArray colors = new JsonArray();
            for (JsonElement e : st.list("danmuColors")) {
                JsonObject c = e.getAsJsonObject();
                if (u != null && u.level >= c.get("level").getAsInt()) {
                    colors.add(obj("color_css", c.get("color"), "key", c.get("id")));
                }
            }
            return ok("200", obj("color_cfg", colors, "card_num", 0));
        });

        // ---- chat ----
        s.route("/chatnew/msg", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            if (u == null) {
                return needLogin();
            }
            if (room == null) {
                return fail("404", "no such room");
            }
            Long until = room.gagged.get(u.uid);
            if (until != null && until > Store.now()) {
                return fail("403", "you are muted in this room");
            }
            String text = r.get("data", "");
            if (text.trim().isEmpty()) {
                return fail("400", "empty message");
            }
            boolean guard = isGuard(st, u, room);
            // color_barrage names one of the chat colours (0 or none: a plain line, no colour)
            JsonObject colour = st.find("danmuColors", "id", r.get("color_barrage", "0"));
            JsonObject speak = obj("user", imUser(st, u), "barrage", obj("msg", text, "type", "1".equals(r.get("color_barrage")) ? 2 : 1,
                    "color", colour == null ? "" : colour.get("color").getAsString(), "num", 0), "extend", imExtend(st, u, room), "fans", obj("level", 0, "name", ""),
                    "channel", imChannel(room), "guard_barrage", guard && "1".equals(r.get("guard_barrage")) ? 1 : 0);
            synchronized (st) {
                room.chat.add(speak);
                u.tasksDone.add("2");
            }
            s.im.broadcast(room, imMessage("100001", "speak", speak));
            return ok("200", obj("lastTime", Store.now(), "advanve", 0), "sent");
        });

        s.route("/user/join_message_ent", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            if (u == null || room == null) {
                return fail("400", "no user or room");
            }
            s.im.broadcast(room, imMessage("400001", "join", obj("user", imUser(st, u), "extend", imExtend(st, u, room),
                    "fans", obj("level", 1 + room.contribution.getOrDefault(u.uid, 0L) / 100, "name", ""), "channel", imChannel(room))));
            s.im.broadcast(room, imMessage("999998", "hot", obj("viewNum", st.viewers(room))));
            return ok("200", null);
        });

        // ---- guards ----
        s.route("/guard/getGuardByAnchor", r -> {
            int anchor = r.getInt("uid", -1);
            JsonArray out = new JsonArray();
            synchronized (st) {
                for (Store.User u : st.users.values()) {
                    Long exp = u.guards.get(anchor);
                    if (exp != null && exp > Store.now()) {
                        out.add(guardRow(st, u, st.roomOfAnchor(anchor), exp));
                    }
                }
            }
            return ok("200", out);
        });

        s.route("/guard/getGuardByUid", r -> {
            Store.User u = st.users.get(r.getInt("uid", -1));
            JsonArray out = new JsonArray();
            if (u != null) {
                synchronized (st) {
                    for (Map.Entry<Integer, Long> e : u.guards.entrySet()) {
                        Store.Room room = st.roomOfAnchor(e.getKey());
                        if (room != null && e.getValue() > Store.now()) {
                            JsonObject row = guardRow(st, st.users.get(e.getKey()), room, e.getValue());
                            out.add(row);
                        }
                    }
                }
            }
            return ok("200", out);
        });

        s.route("/guard/checkGurad", r -> {
            Store.User u = st.users.get(r.getInt("uid", -1));
            int anchor = r.getInt("anchor_id", -1);
            Long exp = u == null ? null : u.guards.get(anchor);
            boolean g = exp != null && exp > Store.now();
            return ok("200", obj("is_guard", g ? 1 : 0, "expire", g ? exp : 0, "type", g ? "1" : "0", "msgNum", "0"));
        });

        // Buying a guard (the H5 guardBuy page posts here): coins for days of guard on an anchor.
        s.route("/guard/guardBuy", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            JsonObject plan = st.find("guardPlans", "type", r.get("type", "1"));
            if (u == null) {
                return needLogin();
            }
            if (room == null || plan == null) {
                return fail("404", "no such room or plan");
            }
            synchronized (st) {
                int price = plan.get("price").getAsInt();
                if (u.coins < price) {
                    return fail("300", "not enough coins");
                }
                u.coins -= price;
                long from = Math.max(Store.now(), u.guards.getOrDefault(room.uid, 0L));
                u.guards.put(room.uid, from + plan.get("days").getAsLong() * 86400);
            }
            s.im.broadcast(room, imMessage(plan.get("type").getAsInt() == 2 ? "500001" : "500002", "guard",
                    obj("user", imUser(st, u), "anchor", imUser(st, st.users.get(room.uid)), "channel", imChannel(room),
                            "extend", imExtend(st, u, room), "upgrade", imUpgrade(st, u, room))));
            return ok("200", wallet(u), "guard opened");
        });

        // ---- fans badge ----
        s.route("/userFan/getUserFanlv", r -> fans(st, r));
        s.route("/userFan/setFanPlatform", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = room(st, r);
            synchronized (st) {
                u.wornBadge = "1".equals(r.get("type")) && room != null ? room.cid : 0;
            }
            return fans(st, r);
        });

        // ---- moderators and mutes ----
        s.route("/channels/getAdminUsers", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return fail("404", "you have no room");
            }
            JsonArray out = new JsonArray();
            for (Integer a : room.admins) {
                out.add(moderator(st, room, a));
            }
            JsonObject o = ok("100", out);
            o.addProperty("maxCount", 10);
            return o;
        });

        s.route("/user/setRoomAdministrator", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return fail("404", "you have no room");
            }
            Store.User target = r.get("user_id") != null ? st.users.get(r.getInt("user_id", -1)) : st.userByName(r.get("nickname"));
            if (target == null) {
                return fail("404", "no such user");
            }
            synchronized (st) {
                if (room.admins.size() >= 10) {
                    return fail("300", "at most 10 moderators");
                }
                room.admins.add(target.uid);
                room.adminSince.put(target.uid, Store.now());
                st.addMessage(target, "Moderator", "You are now a moderator of " + room.title);
            }
            systemMessage(s, room, target, "200");
            return ok("200", moderator(st, room, target.uid), "moderator added");
        });

        s.route("/user/delRoomAdministrator", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            Store.User target = r.get("user_id") != null ? st.users.get(r.getInt("user_id", -1)) : st.userByName(r.get("nickname"));
            if (room == null || target == null || !room.admins.remove(target.uid)) {
                return fail("404", "not a moderator");
            }
            systemMessage(s, room, target, "201");
            return ok("4000", null, "moderator removed");
        });

        s.route("/user/setCommChannelGag", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            if (u == null || room == null || !(room.uid == u.uid || room.admins.contains(u.uid))) {
                return fail("403", "not allowed");
            }
            int target = r.getInt("user_id", -1);
            // status "0" (the moderation dialog's Always Mute; "102" or "2" too) mutes for good, anything else for 24 hours.
            boolean forever = "0".equals(r.get("status")) || "102".equals(r.get("status")) || "2".equals(r.get("status"));
            room.gagged.put(target, forever ? Long.MAX_VALUE : Store.now() + 24 * 3600);
            systemMessage(s, room, st.users.get(target), forever ? "102" : "100");
            return ok("200", null, "muted");
        });

        s.route("/user/delCommUserGag", r -> {
            Store.User u = r.user();
            Store.Room room = room(st, r);
            if (u == null || room == null || !(room.uid == u.uid || room.admins.contains(u.uid))) {
                return fail("403", "not allowed");
            }
            room.gagged.remove(r.getInt("user_id", -1));
            systemMessage(s, room, st.users.get(r.getInt("user_id", -1)), "101");
            return ok("200", null, "unmuted");
        });

        s.route("/user/report", r -> {
            StubServer.log("REPORT room " + r.get("cid") + " user " + r.get("user_uid") + ": " + r.get("msg"));
            return ok("200", null, "reported");
        });

        // ---- ranks ----
        s.route("/channels/getRankListWeek", r -> rank(st, r));
        s.route("/channels/getRankListAll", r -> rank(st, r));

        s.route("/top/broadcasters/100", r -> {
            List<Store.Room> byCoins = new ArrayList<>(st.rooms.values());
            byCoins.sort((a, b) -> Long.compare(total(b), total(a)));
            // "uid": the anchor (the broadcaster's screen) or the room (the vertical room's overlay sends its cid)
            int uid = r.getInt("uid", -1);
            JsonObject o = ok("200", obj("ranking", 0, "tcoins_to_next", 0));
            for (int i = 0; i < byCoins.size(); i++) {
                if (byCoins.get(i).uid == uid || byCoins.get(i).cid == uid) {
                    long next = i == 0 ? 0 : total(byCoins.get(i - 1)) - total(byCoins.get(i)) + 1;
                    o = ok("200", obj("ranking", i + 1, "tcoins_to_next", next));
                    break;
                }
            }
            // the leaderboard host (ApiClient.getByEnvironment(1)) answers with status 200, as its callers check
            o.addProperty("status", 200);
            return o;
        });

        // ---- going live ----
        s.route("/user/startLive", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.ensureRoom(u);
            synchronized (st) {
                room.title = r.get("channel_name", room.title);
                room.gid = r.getInt("category_id", room.gid);
                room.screenType = r.getInt("screenType", room.screenType);
                room.live = true;
                room.liveStart = Store.now();
                room.coinsThisLive = 0;
                room.newFollowersThisLive = 0;
                for (Store.User f : st.users.values()) {
                    if (f.reminds.contains(room.cid)) {
                        st.addMessage(f, "Live now", u.name + " started a live: " + room.title);
                    }
                }
            }
            s.im.broadcast(room, imMessage("999999", "play", obj("status", 1, "cid", String.valueOf(room.cid))));
            JsonObject o = ok("200", obj("stream_url", pushUrl(st, room), "cid", String.valueOf(room.cid)), "live started");
            o.addProperty("stream_url", pushUrl(st, room));
            return o;
        });

        StubServer.Handler pushStream = r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.ensureRoom(u);
            JsonObject o = ok("200", obj("stream_url", pushUrl(st, room), "url", pushUrl(st, room), "cid", String.valueOf(room.cid)));
            o.addProperty("stream_url", pushUrl(st, room));
            return o;
        };
        s.route("/user/pushStreamForMobile", pushStream);
        s.route("/stream/getStream", pushStream);

        StubServer.Handler closeLive = r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return needLogin();
            }
            JsonObject summary;
            synchronized (st) {
                room.live = false;
                summary = obj("views", room.baseViews + ImServer.countIn(room), "new_follow", room.newFollowersThisLive,
                        "moneyAdd", room.coinsThisLive, "eggs", 0, "nickName", u.name, "subs_count", room.followers,
                        "experience", u.exp,
                        "duration", Store.now() - room.liveStart);
            }
            s.im.broadcast(room, imMessage("999999", "play", obj("status", 0, "cid", String.valueOf(room.cid))));
            return ok("200", summary, "live closed");
        };
        s.route("/User/closeLive", closeLive);
        s.route("/user/stopLive", closeLive);

        s.route("/channels/stream_refresh", r -> {
            String stream = r.get("stream", "");
            return ok("200", obj("url", stream.isEmpty() ? r.get("url", "") : stream, "list", new JsonArray()));
        });

        s.route("/user/updateOutdoorLive", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return needLogin();
            }
            room.screenType = r.getInt("screenType", room.screenType);
            return ok("200", null);
        });

        s.route("/content/editRoomDescription", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.ensureRoom(u);
            room.notice = r.get("content", "");
            return ok("200", room.notice, "saved");
        });

        s.route("/channels/editNotice", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.ensureRoom(u);
            room.notice = r.get("notice", "");
            return ok("100", null, "saved");
        });

        StubServer.Handler cover = r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            Store.Room room = st.ensureRoom(u);
            room.cover = "cover" + room.cid + "_" + st.hex(2);
            return ok("200", obj("img", st.img(room.cover), "type", "cover"), "uploaded");
        };
        s.route("/user/upload/cover", cover);
        s.route("/imageblur/upSqChannelImg", cover);
        s.route("/user/uploadChannelImg", cover);
        s.route("/user/uploadMobileImg", cover);

        // ---- guess, treasure ----
        s.route("/channels/getGuessInfo", r -> ok("200", obj("guessInfo", new JsonArray(), "discount", 0)));
        s.route("/channels/isHaveTreasure", r -> ok("200", new JsonArray()));
        s.route("/chatnew/getTreasure", r -> fail("404", "no treasure in this room"));

        // ---- replays ----
        s.route("/video/getVideoRec", r -> ok("200", obj("list", videos(st, r.getInt("cid", 0)), "total_page", 1)));
        s.route("/video/videoDetail", r -> {
            JsonObject v = st.find("videos", "vid", r.get("vid", ""));
            if (v == null) {
                return fail("404", "no such video");
            }
            Store.Room room = st.rooms.get(v.get("cid").getAsInt());
            Store.User a = st.users.get(room.uid);
            JsonObject cat = st.find("categories", "gid", String.valueOf(room.gid));
            Store.User viewer = r.user();
            return ok("100", obj("video", video(st, v), "anchor_info", obj("nickname", a.name, "headimg", st.img(a.avatar),
                    "gamename", cat.get("name"), "uid", String.valueOf(a.uid), "cid", String.valueOf(room.cid),
                    "is_live", room.live, "is_sub", viewer != null && viewer.follows.contains(room.cid)),
                    "ad_info", obj("ad_exist", 0), "list", videos(st, room.cid), "rec_list", videos(st, 0)));
        });
        s.route("/video/getNextVideoRecById", r -> {
            JsonArray all = st.list("videos");
            int i = 0;
            for (; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("vid").getAsString().equals(r.get("vid"))) {
                    break;
                }
            }
            return ok("100", video(st, all.get((i + 1) % all.size()).getAsJsonObject()));
        });
        // A video's barrages are kept in the order of their time in the video (rtime, seconds); they are answered with
        // that time as the player's clock shows it ("mm:ss"): a page of 20 for the list, or those from rtime on.
        s.route("/video/getVodBarrage", r -> {
            List<JsonObject> all = barrages(st, r.get("vid"), 0);
            int page = Math.max(1, r.getInt("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
                list.add(all.get(i));
            }
            return ok("200", obj("list", list, "total_page", Math.max(1, (all.size() + 19) / 20)));
        });
        s.route("/video/getVodBarrageByTime", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : barrages(st, r.get("vid"), r.getInt("rtime", 0))) {
                list.add(b);
            }
            return ok("200", obj("list", list, "total_page", 1));
        });
        s.route("/videoBarrage/create", r -> {
            Store.User u = r.user();
            if (u == null) {
                return needLogin();
            }
            String key = "barrage_" + r.get("vid");
            synchronized (st) {
                if (!st.seed.has(key)) {
                    st.seed.add(key, new JsonArray());
                }
                st.seed.getAsJsonArray(key).add(obj("content", r.get("content", ""), "rtime", Math.max(0, r.getInt("rtime", 0)),
                        "create_time", Store.now(), "uid", String.valueOf(u.uid), "nickname", u.name));
            }
            return ok("100", null, "sent");
        });

        // ---- quiz (the second host of getByEnvironment(2)); options are numbered 1..3, ids may be a quiz or its room ----
        s.route("/trivia/quiz/register", r -> {
            Store.User u = st.users.get(r.getInt("user_id", r.getInt("uid", 0)));
            Store.Room live = null;
            for (Store.Room room : st.rooms.values()) {
                if (room.quizId > 0 && room.live && live == null) {
                    live = room;
                }
            }
            if (u != null) {
                st.quizPlayers.put(r.caller, u.uid);
            }
            // lives are extra lives: a player without any still plays until a wrong answer
            boolean can = u != null && live != null;
            String reason = u == null ? "please log in" : live == null ? "no quiz is running" : "";
            return ok("200", obj("active_quiz", live == null ? 0 : live.quizId, "can_participate", can, "reason", reason,
                    "question_freeze", 10, "answer_gap", 10, "answer_display", 5));
        });
        s.route("/trivia/quiz/{quiz_id}", r -> {
            JsonObject q = quiz(st, r);
            if (q == null) {
                return fail("404", "no such quiz");
            }
            JsonObject last = null;
            for (JsonElement e : q.getAsJsonArray("questions")) {
                if (st.quizAnswers.containsKey(key(q, e.getAsJsonObject()))) {
                    last = e.getAsJsonObject();
                }
            }
            return ok("200", answerCounts(st, q, last == null ? q.getAsJsonArray("questions").get(0).getAsJsonObject() : last));
        });
        s.route("/trivia/quiz/{quiz_id}/summary", r -> {
            JsonObject q = quiz(st, r);
            if (q == null) {
                return fail("404", "no such quiz");
            }
            int winners = st.quizWinners.getOrDefault(q.get("quiz_id").getAsInt(), new java.util.HashSet<>()).size();
            int pool = q.get("prize").getAsInt();
            return obj("money_pool", pool, "winner_count", winners, "individual_payout",
                    String.valueOf(winners == 0 ? 0 : pool / winners));
        });
        s.route("/trivia/quiz/{quiz_id}/winners", r -> {
            JsonObject q = quiz(st, r);
            JsonArray w = new JsonArray();
            if (q != null) {
                for (Integer uid : st.quizWinners.getOrDefault(q.get("quiz_id").getAsInt(), new java.util.HashSet<>())) {
                    w.add(st.userJson(st.users.get(uid)));
                }
            }
            return ok("200", w);
        });
        s.route("/trivia/quiz/{quiz_id}/{question_id}", r -> {
            JsonObject q = quiz(st, r);
            JsonObject question = q == null ? null : question(q, r.getInt("question_id", 0));
            return question == null ? fail("404", "no such question") : ok("200", answerCounts(st, q, question));
        });
        s.route("/trivia/quiz/{quiz_id}/{question_id}/add_answer", r -> {
            JsonObject q = quiz(st, r);
            JsonObject question = q == null ? null : question(q, r.getInt("question_id", 0));
            int uid = r.getInt("user_id", r.getInt("uid", st.quizPlayers.getOrDefault(r.caller, 0)));
            int answer = r.getInt("answer", 0);
            if (question == null) {
                return fail("404", "no such question");
            }
            Map<Integer, Integer> answers = st.quizAnswers.computeIfAbsent(key(q, question), k -> new java.util.concurrent.ConcurrentHashMap<>());
            answers.put(uid, answer);
            // data: how many players chose the same answer (a wrong answer costs an extra life through /trivia/lives)
            return ok("200", String.valueOf(java.util.Collections.frequency(answers.values(), answer)));
        });
        s.route("/trivia/quiz/{quiz_id}/add_winner", r -> {
            JsonObject q = quiz(st, r);
            int uid = r.getInt("user_id", r.getInt("uid", 0));
            if (q == null) {
                return fail("404", "no such quiz");
            }
            for (JsonElement e : q.getAsJsonArray("questions")) {
                Integer a = st.quizAnswers.getOrDefault(key(q, e.getAsJsonObject()), new java.util.HashMap<>()).get(uid);
                if (a == null || a != e.getAsJsonObject().get("answer").getAsInt() + 1) {
                    return fail("300", "not every answer was right");
                }
            }
            st.quizWinners.computeIfAbsent(q.get("quiz_id").getAsInt(), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(uid);
            JsonArray w = new JsonArray();
            for (Integer id : st.quizWinners.get(q.get("quiz_id").getAsInt())) {
                w.add(st.userJson(st.users.get(id)));
            }
            return ok("200", w, "you won");
        });
        s.route("/trivia/lives/{user_id}", r -> lives(st, r, false));
        s.route("/trivia/lives/{user_id}/decrement", r -> lives(st, r, true));

        // ---- anchor records ----
        s.route("/anchorUser/surveyLive", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return needLogin();
            }
            JsonObject cat = st.find("categories", "gid", String.valueOf(room.gid));
            return ok("200", arr(obj("cname", cat.get("name"), "allTime",
                    room.live ? Store.now() - room.liveStart : 0, "active", Store.broadcastDays(room))));
        });
        s.route("/anchorUser/playrecord", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            long end = room.live ? Store.now() : room.liveStart;
            if (room.liveStart == 0 || !UserHandlers.inMonth(r, UserHandlers.date(room.liveStart))) {
                return ok("200", obj("array", new JsonArray()));
            }
            list.add(obj("start_time", room.liveStart, "end_time", end));
            return ok("200", obj("array", arr(obj("day", UserHandlers.date(room.liveStart).substring(0, 10),
                    "time", String.valueOf((end - room.liveStart) / 60) + " min", "list", list))));
        });
        s.route("/anchorUser/giftsrecord", r -> {
            Store.User u = r.user();
            Store.Room room = u == null ? null : st.roomOfAnchor(u.uid);
            if (room == null) {
                return needLogin();
            }
            JsonArray list = new JsonArray();
            long total = 0;
            synchronized (st) {
                for (JsonObject e : room.income) {
                    if (UserHandlers.inMonth(r, e.get("add_date").getAsString())) {
                        list.add(e);
                        total += e.get("money_num").getAsLong();
                    }
                }
            }
            JsonObject o = ok("200", list);
            o.addProperty("total_money", total);
            return o;
        });
    }

    // ---- shapes ----

    /** A moderator of the room with the time it was made one (ModeratorsItem's addTime). */
    static JsonObject moderator(Store st, Store.Room room, int uid) {
        JsonObject o = st.userJson(st.users.get(uid));
        o.addProperty("addTime", UserHandlers.date(room.adminSince.getOrDefault(uid, Store.now())));
        return o;
    }

    static JsonObject playerInfo(Store st, Store.Room room, Store.User viewer) {
        JsonObject o = st.roomJson(room, viewer);
        Store.User a = st.users.get(room.uid);
        o.addProperty("channel_uid", String.valueOf(room.uid));
        o.addProperty("tj_pic", st.img(room.cover));
        o.addProperty("freeCDN", -1);
        o.addProperty("is_desrc", viewer != null && viewer.follows.contains(room.cid) ? 1 : 0);
        o.addProperty("desrc_count", room.followers);
        o.addProperty("is_notice", room.notice.isEmpty() ? 0 : 1);
        o.add("noticeInfo", obj("notice_title", "Notice", "notice_content", room.notice, "notice_url", "", "notice_h5_title", "",
                "is_click", 0));
        o.addProperty("is_entertainment", room.gid == 3 || room.gid == 4 ? 1 : 0);
        o.addProperty("is_activity", 0);
        o.addProperty("activeExist", 0);
        o.add("activeList", new JsonArray());
        o.addProperty("isBeginGuess", 0);
        o.addProperty("cdn_key", 0);
        o.addProperty("defaultBitRate", "hd");
        o.addProperty("next_key", beanKey());
        o.addProperty("next_times", 300);
        o.addProperty("ye", viewer == null ? "0" : String.valueOf(viewer.beans));
        o.addProperty("poor", "0");
        o.addProperty("experience", viewer == null ? 0 : viewer.exp);
        o.addProperty("credits_2_get_vip", viewer == null ? 100 : Math.max(0, 100 - viewer.exp % 100));
        // the viewer's role in the room: 3 its anchor, 2 a moderator, 1 another user (0 logged out)
        o.addProperty("manager", viewer == null ? 0 : viewer.uid == room.uid ? 3 : room.admins.contains(viewer.uid) ? 2 : 1);
        o.addProperty("is_guard", viewer != null && isGuard(st, viewer, room) ? 1 : 0);
        o.addProperty("anchor_level", a.level);
        o.add("streamList", streams(st, room, "original", "160P", "350P", "360P", "550P", "900P"));
        // a room may add a tab of its own beside Anchor, Chat and Rank (the seed's extra_tab names it)
        JsonObject seeded = st.find("rooms", "cid", String.valueOf(room.cid));
        boolean extra = seeded != null && seeded.has("extra_tab");
        o.addProperty("extraTab", extra);
        o.add("extraTabInfo", extra ? arr(obj("extraTabTitle", seeded.get("extra_tab").getAsString())) : new JsonArray());
        return o;
    }

    /** The key of the next free bean (GetBeanInfoBean.next_key is an int). */
    static int beanKey() {
        return 1000 + new java.util.Random().nextInt(9000);
    }

    /** Two playback lines (CDNs) of the room, each with the given bit rates. */
    static JsonArray streams(Store st, Store.Room room, String... names) {
        JsonArray a = new JsonArray();
        for (int line = 1; line <= 2; line++) {
            JsonObject one = new JsonObject();
            for (String n : names) {
                one.addProperty(n, st.streamUrl(room) + "_" + n + (line == 1 ? "" : "?line=2"));
            }
            a.add(one);
        }
        return a;
    }

    static String pushUrl(Store st, Store.Room room) {
        return st.baseUrl.replace("http://", "rtmp://") + "push/" + room.cid;
    }

    static JsonObject gift(Store st, JsonObject g, int count) {
        String id = g.get("gift_id").getAsString();
        return obj("gift_id", id, "id", id, "name", g.get("name"), "price", g.get("price"), "price1", g.get("price"),
                "img", st.img("gift" + id), "image", st.img("gift" + id), "resource_path", "", "screen_effect", 0,
                "send_count", count, "is_critical", 0, "critical_count", 0, "word", "",
                "barrage", obj("img", st.img("gift" + id), "effect_mobile", ""));
    }

    static JsonObject wallet(Store.User u) {
        JsonObject money = obj("uid", String.valueOf(u.uid), "ye", String.valueOf(u.beans), "coin", String.valueOf(u.coins),
                "bean", String.valueOf(u.beans), "poor", "0");
        return obj("money", money, "ye", String.valueOf(u.beans), "coin", String.valueOf(u.coins),
                "bean", String.valueOf(u.beans), "freebean", String.valueOf(u.beans), "card_num", 0);
    }

    static boolean isGuard(Store st, Store.User u, Store.Room room) {
        Long exp = u.guards.get(room.uid);
        return exp != null && exp > Store.now();
    }

    static JsonObject guardRow(Store st, Store.User u, Store.Room room, long expire) {
        JsonObject o = obj("uid", String.valueOf(u.uid), "nickname", u.name, "headimg", st.img(u.avatar), "type", 1,
                "expire", expire, "id", String.valueOf(u.uid));
        if (room != null) {
            o.addProperty("cid", String.valueOf(room.cid));
            o.addProperty("channel", room.title);
            o.addProperty("is_live", room.live ? "1" : "0");
            o.addProperty("room_number", String.valueOf(room.cid));
            o.addProperty("screenType", room.screenType);
            o.addProperty("platType", 1);
            o.addProperty("is_channel", 1);
            o.addProperty("liveType", room.live ? 1 : 0);
        }
        return o;
    }

    /** The user's fan badges, one per room he gave to (bean.FansBean): level from the coins given there. */
    static JsonArray badges(Store st, Store.User u) {
        JsonArray list = new JsonArray();
        if (u != null) {
            for (Store.Room o : st.rooms.values()) {
                Long c = o.contribution.get(u.uid);
                if (c != null) {
                    Store.User a = st.users.get(o.uid);
                    long lv = 1 + c / 100;
                    list.add(obj("id", String.valueOf(o.cid), "cid", String.valueOf(o.cid), "anchorNickName", a.name,
                            "name", a.fansName, "fansName", a.fansName, "lv", lv, "lv_new", lv, "level", lv,
                            "note", c + " coins given", "is_sel", u.wornBadge == o.cid ? 1 : 0));
                }
            }
        }
        return list;
    }

    /** FansInfo: the badge state in one room (fanStatus, lv) and all the user's badges. */
    static JsonObject fans(Store st, StubServer.Req r) {
        Store.User u = r.user();
        Store.Room room = room(st, r);
        long given = u == null || room == null ? 0 : room.contribution.getOrDefault(u.uid, 0L);
        return ok("200", obj("fanStatus", given > 0 ? 1 : 0, "lv", 1 + given / 100, "note", "Send gifts to raise your fan level",
                "list", badges(st, u)));
    }

    static JsonObject rank(Store st, StubServer.Req r) {
        Store.Room room = room(st, r);
        JsonArray out = new JsonArray();
        if (room != null) {
            List<Map.Entry<Integer, Long>> entries = new ArrayList<>(room.contribution.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            for (Map.Entry<Integer, Long> e : entries) {
                Store.User u = st.users.get(e.getKey());
                out.add(obj("uid", String.valueOf(u.uid), "nickname", u.name, "avatar", st.img(u.avatar),
                        "headimg", st.img(u.avatar), "coins", e.getValue(), "fanname", st.users.get(room.uid).fansName,
                        "fan_lv_new", 1 + e.getValue() / 100, "status", isGuard(st, u, room) ? 1 : 0));
            }
        }
        return ok("200", out);
    }

    static long total(Store.Room r) {
        long t = 0;
        for (Long v : r.contribution.values()) {
            t += v;
        }
        return t;
    }

    static JsonArray videos(Store st, int cid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (cid == 0 || v.get("cid").getAsInt() == cid) {
                out.add(video(st, v));
            }
        }
        return out;
    }

    /** The barrages of a video from rtime (seconds) on, by their time in the video, their time shown as "mm:ss". */
    static List<JsonObject> barrages(Store st, String vid, int from) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (st) {
            for (JsonElement e : st.seed.has("barrage_" + vid) ? st.seed.getAsJsonArray("barrage_" + vid) : new JsonArray()) {
                if (e.getAsJsonObject().get("rtime").getAsInt() >= from) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        out.sort((a, b) -> a.get("rtime").getAsInt() - b.get("rtime").getAsInt());
        for (JsonObject b : out) {
            int t = b.get("rtime").getAsInt();
            b.addProperty("rtime", t >= 3600 ? String.format("%d:%02d:%02d", t / 3600, t % 3600 / 60, t % 60)
                    : String.format("%02d:%02d", t / 60, t % 60));
        }
        return out;
    }

    static JsonObject video(Store st, JsonObject v) {
        Store.Room room = st.rooms.get(v.get("cid").getAsInt());
        return obj("id", v.get("vid").getAsString(), "vid", v.get("vid").getAsString(), "title", v.get("title"),
                "cover", st.img("video" + v.get("vid").getAsString()), "image", st.img("video" + v.get("vid").getAsString()),
                "duration", v.get("duration"), "views", "0", "videoLabel", "replay", "barrageNumbers",
                st.seed.has("barrage_" + v.get("vid").getAsString()) ? st.seed.getAsJsonArray("barrage_" + v.get("vid").getAsString()).size() : 0, "cid", String.valueOf(room.cid),
                "uid", String.valueOf(room.uid), "nickname", st.users.get(room.uid).name, "username", st.users.get(room.uid).name, "gid", String.valueOf(room.gid),
                "url", st.baseUrl + "vod/" + v.get("vid").getAsString() + ".mp4", "screenType", room.screenType, "type", "2",
                "room_num", String.valueOf(room.cid), "default_def", 2, "vaddress", vaddress(st, v.get("vid").getAsString()));
    }

    /** A video's addresses by definition (220 SD, 230 and 240 HD); default_def indexes this list. */
    static JsonArray vaddress(Store st, String vid) {
        JsonArray out = new JsonArray();
        for (int d : new int[]{220, 230, 240}) {
            out.add(obj("definition", d, "url", st.baseUrl + "vod/" + vid + "_" + d + ".mp4"));
        }
        return out;
    }

    static JsonObject quiz(Store st, StubServer.Req r) {
        JsonObject q = st.find("quizzes", "quiz_id", r.get("quiz_id", ""));
        Store.Room room = st.rooms.get(r.getInt("quiz_id", -1));
        return q != null || room == null ? q : st.find("quizzes", "quiz_id", String.valueOf(room.quizId));
    }

    /** How many chose each option (1..3) of a question, and which is right. */
    static JsonObject answerCounts(Store st, JsonObject quiz, JsonObject question) {
        int[] counts = new int[4];
        for (Integer a : st.quizAnswers.getOrDefault(key(quiz, question), new java.util.HashMap<>()).values()) {
            if (a >= 1 && a <= 3) {
                counts[a]++;
            }
        }
        int right = question.get("answer").getAsInt() + 1;
        return obj("question_id", question.get("question_id"), "answer_1", counts[1], "answer_2", counts[2], "answer_3", counts[3],
                "answer1", counts[1], "answer2", counts[2], "answer3", counts[3], "correct_index", right, "correctIndex", right);
    }

    static JsonObject lives(Store st, StubServer.Req r, boolean decrement) {
        Store.User u = st.users.get(r.getInt("user_id", -1));
        if (u == null) {
            return fail("404", "no such user");
        }
        int before;
        synchronized (st) {
            before = u.lives;
            if (decrement && u.lives > 0) {
                u.lives--;
            }
        }
        return ok("200", obj("lives", u.lives, "livesCurr", u.lives, "lives_curr", u.lives, "livesPrev", before,
                "lives_prev", before, "user_id", u.uid));
    }

    static JsonObject question(JsonObject quiz, int id) {
        for (JsonElement e : quiz.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("question_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int key(JsonObject quiz, JsonObject question) {
        return quiz.get("quiz_id").getAsInt() * 1000 + question.get("question_id").getAsInt();
    }

    // ---- IM payloads: {"code":..,"time":..,"<kind>":{...}} as ChatSocketClient reads them ----

    static JsonObject imMessage(String code, String kind, JsonObject payload) {
        JsonObject o = obj("code", code, "time", Store.now(), "platform", 1);
        o.add(kind, payload);
        return o;
    }

    /** A 900001 system line: type 100 muted 24 h, 101 may speak again, 102 muted for good, 200/201 moderator set/unset. */
    static void systemMessage(StubServer s, Store.Room room, Store.User target, String type) {
        if (target != null) {
            s.im.broadcast(room, imMessage("900001", "system", obj("user", imUser(s.store, target), "system", obj("type", type),
                    "channel", imChannel(room))));
        }
    }

    static JsonObject imUser(Store st, Store.User u) {
        return obj("uid", String.valueOf(u.uid), "name", u.name, "nickname", u.name, "level", u.level,
                "avatar", st.img(u.avatar), "room_number", u.cid == 0 ? "" : String.valueOf(u.cid), "country", "IN");
    }

    /** The sender's levels after the action: fan level in this room, platform level. */
    static JsonObject imUpgrade(Store st, Store.User u, Store.Room room) {
        long given = room.contribution.getOrDefault(u.uid, 0L);
        return obj("fans", obj("info", obj("level", 1 + given / 100)), "platform", obj("level", String.valueOf(u.level)),
                "uName", u.name);
    }

    static JsonObject imChannel(Store.Room room) {
        return obj("cid", String.valueOf(room.cid), "rid", String.valueOf(room.cid), "screenType", room.screenType, "platType", 1);
    }

    static JsonObject imExtend(Store st, Store.User u, Store.Room room) {
        return obj("is_guard", isGuard(st, u, room) ? 1 : 0, "is_fg", room.admins.contains(u.uid) ? 1 : 0,
                "is_zb", room.uid == u.uid ? 1 : 0);
    }

}
