package com.peldenix.tool.module.Paperdb;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * A folder of values, one file per key. Each file keeps the value's class name next to its JSON,
 * so a read gives back an object of the class that was written.
 */
public class Book {
    private static final Gson GSON = new Gson();
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /**
     * Saves value under key, replacing what was there; a null value deletes the key.
     */
    public synchronized Book write(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return this;
        }
        JsonObject record = new JsonObject();
        record.addProperty("type", value.getClass().getName());
        record.add("value", GSON.toJsonTree(value));
        dir.mkdirs();
        File temp = new File(dir, key + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8")) {
            GSON.toJson(record, writer);
        } catch (IOException e) {
            throw new RuntimeException("Paper can't write " + key, e);
        }
        // Renaming over the old file means a reader never sees half a value.
        if (!temp.renameTo(file)) {
            throw new RuntimeException("Paper can't write " + key);
        }
        return this;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    /**
     * The saved value, or defaultValue when the key was never written.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = fileOf(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonObject record = new JsonParser().parse(reader).getAsJsonObject();
            Class<?> type = Class.forName(record.get("type").getAsString());
            return (T) GSON.fromJson(record.get("value"), type);
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Paper can't read " + key, e);
        }
    }

    /**
     * Deletes every key of this book.
     */
    public synchronized void destroy() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, key + ".json");
    }
}
