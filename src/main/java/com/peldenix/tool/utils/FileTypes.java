/*
 * Maps a file name's extension to a category code. Codes 0 to 10 cover audio, video, image, apk,
 * slides, spreadsheets, documents, pdf, chm, text and archives. Code 11 covers code, markup, json
 * and exe files, and 12 anything else. The chain of checks runs in order and returns the first
 * match.
 */
package com.peldenix.tool.utils;

import java.util.Locale;

/**
 * Extensions are lowercased in Locale.US, so a device's own locale (such as Turkish) does not
 * change them.
 */
public class FileTypes {
    public static int getFileType(String toLookFile) {
        // The extension is whatever follows the last dot, so "Notes.TAR.GZ" gives "gz". A name
        // with no dot gives lastIndexOf -1, so the whole name is used: "README" is looked up as
        // "readme" and returns 12. A trailing dot gives an empty string, also 12. A null name
        // throws NullPointerException.
        String fileType = toLookFile.substring(toLookFile.lastIndexOf(".") + 1,
                toLookFile.length()).toLowerCase(Locale.US);
        if (fileType.equals("m4a") || fileType.equals("mp3") || fileType.equals("mid")
                || fileType.equals("xmf") || fileType.equals("ogg") || fileType.equals("wav")) {
            return 0;
        } else if (fileType.equals("3gp") || fileType.equals("mp4") || fileType.equals("rmvb")
                || fileType.equals("avi") || fileType.equals("kux") || fileType.equals("wmv")
                || fileType.equals("mov") || fileType.equals("mkv") || fileType.equals("flv")
                || fileType.equals("dvd")) {
            return 1;
        } else if (fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png")
                || fileType.equals("jpeg") || fileType.equals("bmp")) {
            return 2;
        } else if (fileType.equals("apk")) {
            return 3;
        } else if (fileType.equals("ppt") || fileType.equals("pptx")) {
            return 4;
        } else if (fileType.equals("xls") || fileType.equals("xlsx")) {
            return 5;
        } else if (fileType.equals("doc") || fileType.equals("docx")) {
            return 6;
        } else if (fileType.equals("pdf")) {
            return 7;
        } else if (fileType.equals("chm")) {
            return 8;
        } else if (fileType.equals("txt")) {
            return 9;
        } else if (fileType.equals("zip") || fileType.equals("rar")) {
            return 10;
        } else if (fileType.equals("java") || fileType.equals("xml") || fileType.equals("c")
                || fileType.equals("cpp") || fileType.equals("h") || fileType.equals("exe")
                || fileType.equals("json")) {
            return 11;
        } else {
            return 12;
        }
    }
}
