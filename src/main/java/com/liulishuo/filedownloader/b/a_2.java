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
public class a_2 implements Parcelable {


    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel source) {
            return new a_2(source);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    private Headers.Builder a;
    private String b;
    private String[] c;

    public a_2() {
    }

    protected a_2(Parcel in) {
        this.b = in.readString();
    }

    private void c() {
        if (a != null) {
            b = a.build().toString();
        }
    }

    public Headers a() {
        // Throws when FileDownloadProperties.processNonSeparate is false; the message ties this to
        // the download service running in a process separate from the UI.
        if (!FileDownloadProperties.getImpl().processNonSeparate) {
            throw new IllegalStateException(
                    "the headers object isn't accessible, " +
                            "when the FileDownloadService in the separate process to UI process."
            );
        }

        // The builder is never parceled, so an instance rebuilt from a Parcel always returns null
        // here.
        return a == null ? null : a.build();
    }

    public String[] b() {
        // Parsed from the string form once and cached; stays null while that string is null.
        if (c == null && b != null) {
            synchronized (this) {
                if (c == null) {
                    c = FileDownloadUtils.convertHeaderString(b);
                }
            }
        }

        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return b;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Refresh the string form from the builder first, because only that string crosses the
        // parcel.
        c();
        dest.writeString(this.b);
    }
}
