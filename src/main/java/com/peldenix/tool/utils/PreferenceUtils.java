/*
 * Reads and writes app settings in the private SharedPreferences file "share_data", opening it
 * afresh on every call. Each write creates an editor, puts one value or clears them all, and hands
 * the editor to EditorCompat. EditorCompat calls apply by reflection when Editor has it and falls
 * back to commit otherwise. put picks the typed setter from the value's runtime class and stores
 * anything else as text. Readers return the given default when the key is absent.
 */
package com.peldenix.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {

    /**
     * Removes every key in "share_data", including those written by other classes through these
     * helpers.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        EditorCompat.applyOrCommit(editor);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * A null object fails every instanceof test and reaches toString, which throws
     * NullPointerException. For example, 5L is stored as a long, while a Double 1.5 is stored as
     * the text "1.5".
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * A null value removes the key, so later getString calls return their default.
     */
    public static void putString(Context context, String key, String object) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, object);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * True for a key of any stored type.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * A key stored under another type, such as an int, makes this throw ClassCastException instead
     * of returning the default.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }
    /**
     * Keeps the reflective lookup in one place, so every writer saves its edits the same way.
     */
    private static class EditorCompat {

        /**
         * Looked up once, when EditorCompat is first used, and reused for every write; null means
         * apply was not found.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method applyMethod = null;
            try {
                applyMethod = SharedPreferences.Editor.class
                        .getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return applyMethod;
        }

        /**
         * apply updates memory at once and writes to disk in the background without returning a
         * result; commit writes synchronously, and its boolean result is ignored here.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply is missing or its call threw.
            editor.commit();
        }
    }
}
