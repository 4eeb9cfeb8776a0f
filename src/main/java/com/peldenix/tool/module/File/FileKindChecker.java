package com.peldenix.tool.module.File;

import com.peldenix.tool.utils.FileTypes;

/**
 * Tells a file's kind from the extension of its name or path (a bare ".mp4" works too), by the
 * kinds FileTypes knows.
 */
public class FileKindChecker {

    public static boolean isAudio(String name) {
        return FileTypes.getFileType(name) == 0;
    }

    public static boolean isVideo(String name) {
        return FileTypes.getFileType(name) == 1;
    }

    public static boolean isImage(String name) {
        return FileTypes.getFileType(name) == 2;
    }

    /**
     * Audio, video or image: the media kinds this class tells apart.
     */
    public static boolean isKnown(String name) {
        return isAudio(name) || isVideo(name) || isImage(name);
    }
}
