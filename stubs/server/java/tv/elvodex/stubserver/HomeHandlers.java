/*
 * Stand-in backend (stubs/server): the start-path and browsing endpoints of api/ApiService (splash
 * ad, IM address, update, banners, labels, home feed, categories, channel lists, search, countries,
 * discovery pages), computed from the Store. Own code written from the app's callers.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static tv.elvodex.stubserver.StubServer.arr;
import static tv.elvodex.stubserver.StubServer.obj;
import static tv.elvodex.stubserver.StubServer.ok;

final class HomeHandlers {

    static final int PAGE_SIZE = 12;

    private HomeHandlers() {
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        s.route("/chat/goimConf", r -> obj("code", "200", "status", 1, "host", st.imHost, "url", st.imHost,
                "data", obj("host", st.imHost)));

        s.route("/channels/loginAd", r -> {
            JsonObject ad = st.seed.getAsJsonObject("splash");
            JsonObject o = ok("200", promo(st, ad, "splash"));
            o.getAsJsonObject("data").add("displaySecond", ad.get("duration"));
            o.add("enterModelArr", new JsonArray());
            return o;
        });

        s.route("/channels/getUpdate.json", r -> {
            JsonObject u = st.seed.getAsJsonObject("update");
            return ok("100", obj("code", u.get("code"), "version", u.get("name"), "version_size", "1 MB",
                    "update_msg", u.get("desc"), "is_force", u.get("force"),
                    "download", st.baseUrl + "download/installer.apk"));
        });

        StubServer.Handler banners = r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                out.add(promo(st, b, "banner" + b.get("id").getAsString()));
            }
            return ok("200", out);
        };
        s.route("/channels/getBanner.json", banners);
        s.route("/Entertainment/getBanner", banners);
        s.route("/channels/getIndexAdvert", banners);

        s.route("/content/getLabels.json", r -> ok("200", languages(st)));

        s.route("/content/getCategories.json", r -> {
            JsonArray styles = new JsonArray();
            for (JsonElement e : st.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                styles.add(obj("gid", c.get("gid").getAsString(), "ename", c.get("name"), "name", c.get("name")));
            }
            return ok("200", obj("language", languages(st), "style", styles));
        });

        s.route("/indexchannel/indexChannelRec", r -> {
            JsonArray sections = new JsonArray();
            Store.User viewer = r.user();
            for (JsonElement e : st.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                int gid = c.get("gid").getAsInt();
                JsonArray rooms = new JsonArray();
                for (Store.Room room : sorted(st)) {
                    if (room.gid == gid && rooms.size() < 4) {
                        rooms.add(st.roomJson(room, viewer));
                    }
                }
                sections.add(obj("id", String.valueOf(gid), "gid", String.valueOf(gid), "name", c.get("name"),
                        "labelname", c.get("name"), "listcolor", "#FF5722", "icon", st.img(c.get("icon").getAsString()),
                        "type", "1", "is_square", "0", "data", rooms));
            }
            return ok("200", sections);
        });

        s.route("/channels/getRecmmend.json", r -> {
            JsonArray out = new JsonArray();
            for (Store.Room room : sorted(st)) {
                if (room.live && out.size() < 6) {
                    JsonObject o = st.roomJson(room, r.user());
                    o.addProperty("type", "1");
                    out.add(o);
                }
            }
            return ok("200", out);
        });

        // Home grid and category pages: filter (a country or language code; anything else, e.g. the uid the Home tab
        // sends, means all), gid (category, 0 = all) or labelid (a label, or a language's id), paged by 12.
        StubServer.Handler channelPage = r -> {
            String filter = r.get("filter", "all").matches("[A-Za-z]{2}") ? r.get("filter") : "all";
            int gid = r.getInt("gid", r.getInt("game_url_rule", 0)), labelid = r.getInt("labelid", 0);
            JsonObject language = st.find("languages", "gid", String.valueOf(labelid)); // a language chip sends its id as labelid
            List<Store.Room> rooms = new ArrayList<>();
            for (Store.Room room : sorted(st)) {
                boolean keep = (gid == 0 || room.gid == gid) && (labelid == 0 || room.labelid == labelid
                        || language != null && language.get("code").getAsString().equals(room.language))
                        && ("all".equalsIgnoreCase(filter) || filter.equalsIgnoreCase(room.country)
                        || filter.equalsIgnoreCase(room.language));
                if (keep) {
                    rooms.add(room);
                }
            }
            JsonObject page = page(st, rooms, r.getInt("page", 1), r.user());
            page.addProperty("labelID", labelid == 0 ? "" : String.valueOf(labelid));
            return ok(r.path.endsWith(".json") ? "200" : "100", page);
        };
        s.route("/channels/channelpage.json", channelPage);
        s.route("/channels/channelpage", channelPage);

        s.route("/indexchannel/gameColShow", r -> {
            JsonArray cats = new JsonArray(), set = new JsonArray();
            for (JsonElement e : st.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                int n = 0;
                for (Store.Room room : st.rooms.values()) {
                    if (room.gid == c.get("gid").getAsInt() && room.live) {
                        n++;
                    }
                }
                cats.add(obj("id", c.get("gid").getAsString(), "gid", c.get("gid").getAsString(), "cname", c.get("name"),
                        "name", c.get("name"), "image", st.img(c.get("icon").getAsString()), "icon", st.img(c.get("icon").getAsString()),
                        "live_count", n, "url", c.get("gid").getAsString(), "game_url_rule", c.get("gid").getAsString()));
                set.add(obj("cname", c.get("name"), "url_rule", c.get("gid").getAsString()));
            }
            int p = Math.max(1, r.getInt("page", 1));
            // gidsArr: the same genres as a genre set (ClassifyBean), each page's url_rule its channelpage game_url_rule.
            return ok("100", obj("list", p == 1 ? cats : new JsonArray(), "page", p, "total_page", 1, "gidsArr", set));
        });

        // @Url lists: the app calls back the game_url_rule addresses handed out above.
        s.route("/content/getLabelList", r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : st.list("labels")) {
                labels.add(label(st, e.getAsJsonObject()));
            }
            return ok("100", labels);
        });

        s.route("/indexchannel/sEventInfo", r -> {
            Store.Room quiz = null;
            for (Store.Room room : st.rooms.values()) {
                if (room.quizId > 0 && room.live) {
                    quiz = room;
                    break;
                }
            }
            return ok("200", quiz == null ? null : st.roomJson(quiz, r.user()));
        });

        s.route("/plugs/hotWords", r -> {
            JsonArray words = new JsonArray();
            int i = 0;
            for (JsonElement e : st.list("hotWords")) {
                words.add(obj("id", ++i, "name", e.getAsString(), "is_new", i <= 2 ? 1 : 0));
            }
            return ok("200", words);
        });

        s.route("/channels/getSearchList", r -> {
            String kw = r.get("kw", "").toLowerCase().trim();
            List<Store.Room> hits = new ArrayList<>();
            for (Store.Room room : sorted(st)) {
                Store.User a = st.users.get(room.uid);
                JsonObject label = st.find("labels", "labelid", String.valueOf(room.labelid));
                String text = (room.title + " " + a.name + " " + room.cid + " " + label.get("labelname").getAsString()).toLowerCase();
                if (!kw.isEmpty() && text.contains(kw)) {
                    hits.add(room);
                }
            }
            return ok("200", page(st, hits, r.getInt("page", 1), r.user()));
        });

        s.route("/mobile/mobileAreaCodes.html", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("countries")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("country", c.get("name"), "area", c.get("code"), "iso", c.get("iso")));
            }
            return ok("100", obj("code_maps", out));
        });

        s.route("/advert/discovery", r -> {
            String url = absolute(st, st.seed.getAsJsonObject("discovery").get("url").getAsString());
            return ok("100", obj("url", url, "type", r.get("type", "1"), "terms_url", st.baseUrl + "web/terms.html",
                    "about_url", st.baseUrl + "web/about.html"));
        });

        s.route("/advert/getUserInfoAd", r -> {
            JsonObject ad = promo(st, st.seed.getAsJsonObject("mineAd"), "minead");
            ad.addProperty("image_url", ad.get("img").getAsString());
            return ok("200", obj("top", arr(ad)));
        });

        s.route("/Entertainment/getRecChannel", r -> {
            JsonArray sections = new JsonArray();
            for (JsonElement e : st.list("labels")) {
                JsonObject l = e.getAsJsonObject();
                JsonArray rooms = new JsonArray();
                for (Store.Room room : sorted(st)) {
                    if (room.labelid == l.get("labelid").getAsInt()) {
                        rooms.add(st.roomJson(room, r.user()));
                    }
                }
                if (rooms.size() > 0 && (l.get("gid").getAsInt() == 3 || l.get("gid").getAsInt() == 4)) {
                    JsonObject o = label(st, l);
                    o.addProperty("icon", st.img("label" + l.get("labelid").getAsString()));
                    o.addProperty("is_square", "0");
                    o.add("data", rooms);
                    sections.add(o);
                }
            }
            return ok("200", sections);
        });
        // The entertainment genres (3 and 4) as collections: a collection's page lists its rooms (channelpage gid=id).
        s.route("/Entertainment/collectionInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("gid").getAsInt() == 3 || c.get("gid").getAsInt() == 4) {
                    out.add(obj("id", c.get("gid").getAsString(), "labelname", c.get("name"), "mobile_img",
                            st.img(c.get("icon").getAsString())));
                }
            }
            return ok("200", out);
        });

        // Simple web pages for the H5 addresses above (the WebView screens load them).
        s.route("/web/{page}", r -> "<html><body><h1>" + r.get("page").replace(".html", "") + "</h1></body></html>");
    }

    /**
     * A banner / ad / activity card: is_channel 1 opens the room whose id is in img_url (type 1 landscape, 2 portrait
     * player); is_channel 0 opens the web page in img_url.
     */
    static JsonObject promo(Store st, JsonObject p, String picture) {
        Store.Room room = st.rooms.get(p.get("cid").getAsInt());
        String url = room != null ? String.valueOf(room.cid) : absolute(st, p.has("url") ? p.get("url").getAsString() : "");
        return obj("id", p.get("id").getAsString(), "title", p.get("title"), "img_title", p.get("title"),
                "img", st.img(picture), "image", st.img(picture), "mobile_img", st.img(picture), "img_url", url,
                "url", url, "is_channel", room != null ? 1 : 0, "is_click", 1, "type", room == null ? 0 : room.screenType,
                "screenType", room == null ? 1 : room.screenType, "cid", room == null ? "" : String.valueOf(room.cid),
                "uid", room == null ? "" : String.valueOf(room.uid), "gid", room == null ? "" : String.valueOf(room.gid));
    }

    static JsonArray languages(Store st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("languages")) {
            JsonObject l = e.getAsJsonObject();
            out.add(obj("gid", l.get("gid"), "id", l.get("gid"), "ename", l.get("ename"), "name", l.get("ename"),
                    "code", l.get("code"), "image", st.img("lang_" + l.get("code").getAsString())));
        }
        return out;
    }

    static JsonObject label(Store st, JsonObject l) {
        return obj("labelid", l.get("labelid").getAsString(), "labelID", l.get("labelid").getAsString(),
                "id", l.get("labelid").getAsString(), "labelname", l.get("labelname"), "name", l.get("labelname"),
                "listcolor", l.get("listcolor"), "gid", l.get("gid").getAsString(),
                "image", st.img("label" + l.get("labelid").getAsString()),
                "game_url_rule", l.get("gid").getAsString());
    }

    /** Live rooms first, then by viewers. */
    static List<Store.Room> sorted(Store st) {
        List<Store.Room> list;
        synchronized (st) {
            list = new ArrayList<>(st.rooms.values());
        }
        list.sort((a, b) -> a.live != b.live ? (a.live ? -1 : 1) : st.viewers(b) - st.viewers(a));
        return list;
    }

    static JsonObject page(Store st, List<Store.Room> rooms, int page, Store.User viewer) {
        int p = Math.max(1, page);
        int pages = (rooms.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(rooms.size(), p * PAGE_SIZE); i++) {
            list.add(st.roomJson(rooms.get(i), viewer));
        }
        return obj("list", list, "allPage", pages, "allCount", rooms.size(), "page", p, "total_page", pages,
                "total", rooms.size());
    }

    static String absolute(Store st, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : st.baseUrl + url;
    }

}
