/*
 * Carries HTTP header names and values across a Parcel as one string. writeToParcel first
 * refreshes that string from the builder when a builder exists, then writes it. The Parcel
 * constructor reads the string back. On the receiving side, getNamesAndValues converts the string
 * once with FileDownloadUtils.convertHeaderString and caches the resulting array. getHeaders
 * returns a built okhttp Headers only while the processNonSeparate property is true, and throws
 * otherwise.
 */
package com.liulishuo.filedownloader.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.Headers;

/**
 * 与 {@link okhttp3.Headers} 对等的属性类, 这个类可以在多进程中使用 binder 进行传输.
 *
 * @see okhttp3.Headers
 */
public class FileDownloadHeader implements Parcelable {


    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel goes through the
     * protected constructor, so only the string is restored and headerBuilder stays null there.
     */
    public static final Creator<FileDownloadHeader> CREATOR = new Creator<FileDownloadHeader>() {
        @Override
        public FileDownloadHeader createFromParcel(Parcel source) {
            return new FileDownloadHeader(source);
        }

        @Override
        public FileDownloadHeader[] newArray(int size) {
            return new FileDownloadHeader[size];
        }
    };

    private Headers.Builder headerBuilder;
    private String nameAndValuesString;
    private String[] namesAndValues;

    public FileDownloadHeader() {
    }

    /**
     * Reads the single string written by writeToParcel, so the read order matches the write order.
     */
    protected FileDownloadHeader(Parcel in) {
        this.nameAndValuesString = in.readString();
    }

    /**
     * Keeps the parcelled string in step with the builder's current headers. Without a builder,
     * the string keeps its earlier value.
     */
    private void checkAndInitValues() {
        if (headerBuilder != null) {
            nameAndValuesString = headerBuilder.build().toString();
        }
    }

    public Headers getHeaders() {
        // Throws when FileDownloadProperties.processNonSeparate is false; the message ties this to
        // the download service running in a process separate from the UI.
        if (!FileDownloadProperties.getImpl().processNonSeparate) {
            throw new IllegalStateException(
                    "the headers object isn't accessible, " +
                            "when the FileDownloadService in the separate process to UI process."
            );
        }

        return headerBuilder == null ? null : headerBuilder.build();
    }

    /**
     * Returns null when no string is held. The second null check inside the lock stops a caller
     * that waited on the lock from converting the string again.
     */
    public String[] getNamesAndValues() {
        if (namesAndValues == null && nameAndValuesString != null) {
            synchronized (this) {
                if (namesAndValues == null) {
                    namesAndValues = FileDownloadUtils.convertHeaderString(nameAndValuesString);
                }
            }
        }

        return namesAndValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns the raw header string, which is null when nothing was set or read.
        return nameAndValuesString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        checkAndInitValues();
        dest.writeString(this.nameAndValuesString);
    }
}
