/*
 * A lazily created singleton over a directory in the app's cache dir, where each key is a file
 * name. put always updates the memory map, then writes the value with Java serialization. It
 * deletes the file when the value is not Serializable or the write fails, so no older file
 * outlives a newer value. get answers from memory first, otherwise reads the file once and keeps
 * the result. A missing or unreadable file gives null.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small object cache by key. Values are kept in memory; Serializable ones are also written to the app's cache
 * directory, so they survive a restart.
 */
public class CacheManager {

    private static CacheManager instance;

    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private CacheManager(Context context) {
        // Only the context of the first getInstance call decides the directory.
        dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        File file = new File(dir, key);
        // Null is not Serializable either, so storing null deletes the file and keeps null in
        // memory.
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A partly written file is removed so a later get cannot read it.
            file.delete();
        }
    }

    public synchronized Object get(String key) {
        // containsKey rather than a null check, so a null stored by put is returned without
        // touching the disk.
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public Object getObject(String key) {
        return get(key);
    }
}
