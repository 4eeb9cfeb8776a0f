package com.peldenix.tool.module.Paperdb;

import android.content.Context;

import java.io.File;

/**
 * Key-value storage on disk under the app's files dir. init once with a Context, then read and
 * write through book().
 */
public class Paper {
    private static File rootDir;

    public static void init(Context context) {
        rootDir = new File(context.getFilesDir(), "paper");
    }

    /**
     * The default book; books are plain views of their folder, so each call may make a new one.
     */
    public static Book book() {
        if (rootDir == null) {
            throw new IllegalStateException("Paper.init must be called before Paper.book");
        }
        return new Book(new File(rootDir, "book"));
    }
}
