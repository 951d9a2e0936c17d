package tv.elvodex.elvodex.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.fail;

/** The backend replacement started in-process for the Home area's tests, and the waits they share. */
final class Backend {
    private Backend() {
    }

    /** Starts the stub server on free ports and points ApiClient at it. */
    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; requests answer on other threads. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** A backend answer, read straight from the server. */
    static JsonObject json(StubServer server, String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The room titles of a backend list (its data.list[].channel), read straight from the server. */
    static List<String> roomTitles(StubServer server, String path) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement room : json(server, path).getAsJsonObject("data").getAsJsonArray("list")) {
            titles.add(room.getAsJsonObject().get("channel").getAsString());
        }
        return titles;
    }

    /** The texts of the visible TextViews with the given id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}
