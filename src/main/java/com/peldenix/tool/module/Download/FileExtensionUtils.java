package com.peldenix.tool.module.Download;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * A file name's extension and MIME type, and the record of each download's last event, kept as
 * JSON in the app's files dir under download/ (one file per download name).
 */
public class FileExtensionUtils {

    private FileExtensionUtils() {
    }

    public static FileExtensionUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The text from the last dot of the file name on, case kept: "a/Notes.PDF" gives ".PDF". A
     * name without a dot gives "".
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= name.lastIndexOf('/') ? "" : name.substring(dot);
    }

    /**
     * The MIME type the platform knows for the extension of path, or null.
     */
    public static String getMimeType(String path) {
        String extension = getExtension(path);
        if (extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.US));
    }

    public void saveProgress(Context context, DownloadProgress progress) {
        save(context, progress.getName(), progress.toString());
    }

    public void saveInfo(Context context, DownloadInfo info) {
        save(context, info.getName(), info.toString());
    }

    /**
     * Keyed like DownloadList, by the hash code of the download name; a record that can't be
     * written is skipped.
     */
    private void save(Context context, String name, String record) {
        File dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, String.valueOf(name.hashCode())));
            writer.write(record);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static final class InstanceHolder {
        private static final FileExtensionUtils INSTANCE = new FileExtensionUtils();
    }
}
