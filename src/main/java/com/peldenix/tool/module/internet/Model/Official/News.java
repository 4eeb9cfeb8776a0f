/*
 * Data model for a page of an official account's news, where a single item can travel through a
 * Parcel. The page itself is not Parcelable; each NewsCollectionBean and each of its FilesBean
 * attachments are. In each class, writeToParcel and the Parcel constructor handle the same fields
 * in the same order. toString renders the page as JSON through JsonUtil.
 */
package com.peldenix.tool.module.internet.Model.Official;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

/**
 * One page of an official account's news. newsCollection is null until set.
 */
public class News {

    private List<NewsCollectionBean> newsCollection;

    public List<NewsCollectionBean> getNewsCollection() {
        return newsCollection;
    }

    @Override
    public String toString() {
        // The JSON covers all fields, nested items and attachments included, and is separate from
        // the Parcel form.
        return JsonUtil.toJson(this);
    }

    /**
     * One news item. type 0 has a small image, 1 a large image, 2 text only. files are the
     * attachments linked from the news page. Parcelable, so an Intent can carry it.
     */
    public static class NewsCollectionBean implements Parcelable {

        /**
         * Android looks up this CREATOR field by name to rebuild items, as from Intent extras; it
         * passes each Parcel to the protected constructor.
         */
        public static final Creator<NewsCollectionBean> CREATOR = new Creator<NewsCollectionBean>() {
            @Override
            public NewsCollectionBean createFromParcel(Parcel in) {
                return new NewsCollectionBean(in);
            }

            @Override
            public NewsCollectionBean[] newArray(int size) {
                // Only allocates; the slots stay null until filled.
                return new NewsCollectionBean[size];
            }
        };

        private String id;
        private int type;
        private String title;
        private String description;
        private String img;
        private int clickCount;
        private String createdAt;
        private String officialId;
        private List<FilesBean> files;

        public NewsCollectionBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, type, title,
         * description, img, clickCount, createdAt, officialId, files. Adding or moving a field
         * means changing both, or values land in the wrong fields.
         */
        protected NewsCollectionBean(Parcel in) {
            id = in.readString();
            type = in.readInt();
            title = in.readString();
            description = in.readString();
            img = in.readString();
            clickCount = in.readInt();
            createdAt = in.readString();
            officialId = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null, so files can
            // be null after a round trip.
            files = in.createTypedArrayList(FilesBean.CREATOR);
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public int getClickCount() {
            return clickCount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getOfficialId() {
            return officialId;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no content flags.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(img);
            dest.writeInt(clickCount);
            dest.writeString(createdAt);
            dest.writeString(officialId);
            // writeTypedList writes a count, then each attachment through FilesBean.writeToParcel.
            dest.writeTypedList(files);
        }

        /**
         * An attachment: its download url and the file name shown for it.
         */
        public static class FilesBean implements Parcelable {

            /**
             * Used by createTypedArrayList in the item's Parcel constructor to rebuild each
             * attachment.
             */
            public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
                @Override
                public FilesBean createFromParcel(Parcel in) {
                    return new FilesBean(in);
                }

                @Override
                public FilesBean[] newArray(int size) {
                    return new FilesBean[size];
                }
            };

            private String url;
            private String text;

            public FilesBean() {
            }

            /**
             * Same order as writeToParcel: url, then text.
             */
            protected FilesBean(Parcel in) {
                url = in.readString();
                text = in.readString();
            }

            public String getUrl() {
                return url;
            }

            public String getText() {
                return text;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(text);
            }
        }
    }
}
