/*
 * Stand-in for Branch's link service (stubs/server): the requests the Branch SDK sends while the app's API host
 * setting points it here (api/BranchRemote). A share link is built from the deep-link data the request carries,
 * on the app's elvodex:// route, and kept with that data under its link_click_id; a session opened from the link
 * (the SDK sends that id as link_identifier) answers the data, other sessions open with no referring link. Own code
 * written from the SDK's calls.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static tv.elvodex.stubserver.StubServer.obj;

final class BranchHandlers {

    /** What the SDK sends for a value it does not have. */
    private static final String NO_VALUE = "bnc_no_value";

    private BranchHandlers() {
    }

    static void register(StubServer s) {
        final AtomicInteger ids = new AtomicInteger(1000);
        final Map<String, JsonObject> links = new ConcurrentHashMap<>();
        final AtomicInteger linkIds = new AtomicInteger();

        // A session (first start or later start): the ids the device sends back, new ones where it has none; opened
        // from a share link, that link's data.
        StubServer.Handler session = r -> {
            String identity = known(r.get("identity_id"), ids);
            JsonObject link = links.get(r.get("link_identifier", ""));
            JsonObject data = link == null ? new JsonObject() : link.deepCopy();
            data.addProperty("+clicked_branch_link", link != null);
            data.addProperty("+is_first_session", r.path.endsWith("install"));
            return obj("session_id", String.valueOf(ids.incrementAndGet()), "identity_id", identity,
                    "device_fingerprint_id", known(r.get("device_fingerprint_id"), ids),
                    "link", "elvodex://open?%24identity_id=" + identity, "data", data.toString());
        };
        s.route("/v1/install", session);
        s.route("/v1/open", session);
        s.route("/v1/close", r -> new JsonObject());

        // A share link: the route the link names for Android, its own deep-link data and the id it is kept under as
        // the query.
        s.route("/v1/url", r -> {
            JsonObject data = r.body != null && r.body.has("data") ? r.body.getAsJsonObject("data") : new JsonObject();
            StringBuilder url = new StringBuilder(data.has("$android_url") ? data.get("$android_url").getAsString()
                    : "elvodex://" + data.get("$canonical_identifier").getAsString());
            char sep = '?';
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!e.getKey().matches("[$~+].*") && e.getValue().isJsonPrimitive()) {
                    url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
                    sep = '&';
                }
            }
            String id = String.valueOf(linkIds.incrementAndGet());
            links.put(id, data);
            return obj("url", url.append(sep).append("link_click_id=").append(id).toString());
        });
    }

    private static String known(String id, AtomicInteger ids) {
        return id == null || id.isEmpty() || NO_VALUE.equals(id) ? String.valueOf(ids.incrementAndGet()) : id;
    }
}
