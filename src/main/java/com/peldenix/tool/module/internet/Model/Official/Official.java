/*
 * Models one page of official accounts as a list of OfficialCollectionBean. Each bean holds an
 * account's id, title, description, avatar, type, follow flag, owner, notify switch and an
 * optional ExtraBean of label and value rows. The bean is Parcelable: writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. ExtraBean travels as two parallel string lists. Official's toString hands the
 * whole object to JsonUtil.toJson.
 */
package com.peldenix.tool.module.internet.Model.Official;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

/**
 * One page of official accounts. officialCollection is null until set.
 */
public class Official {

    private List<OfficialCollectionBean> officialCollection;

    public List<OfficialCollectionBean> getOfficialCollection() {
        return officialCollection;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * An official account as the current student sees it. type 1 is a news feed, 0 a service web
     * app; isConcerned 1 means followed; notifySettings is "true" or "false". Parcelable, so an
     * Intent can carry it.
     */
    public static class OfficialCollectionBean implements Parcelable {

        /**
         * Android looks up this static field by name to rebuild beans from a Parcel; newArray only
         * sizes an empty array.
         */
        public static final Creator<OfficialCollectionBean> CREATOR = new Creator<OfficialCollectionBean>() {
            @Override
            public OfficialCollectionBean createFromParcel(Parcel in) {
                return new OfficialCollectionBean(in);
            }

            @Override
            public OfficialCollectionBean[] newArray(int size) {
                return new OfficialCollectionBean[size];
            }
        };

        private String id;
        private String title;
        private String description;
        private String head_img;
        private int type;
        private int isConcerned;
        private String belongsTo;
        private String notifySettings;
        private ExtraBean extra;

        public OfficialCollectionBean() {
        }

        /**
         * Reads must mirror writeToParcel exactly: six strings and ints in sequence, then the two
         * lists. Any change to one side needs the same change on the other.
         */
        protected OfficialCollectionBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            description = in.readString();
            head_img = in.readString();
            type = in.readInt();
            isConcerned = in.readInt();
            belongsTo = in.readString();
            notifySettings = in.readString();
            // A list written as null comes back as null. So extra is rebuilt only when keys was
            // present, and an extra whose keys were null returns as null. vals may still be null
            // while keys is not.
            List<String> keys = in.createStringArrayList();
            List<String> vals = in.createStringArrayList();
            if (keys != null) {
                extra = new ExtraBean();
                extra.keys = keys;
                extra.vals = vals;
            }
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getType() {
            return type;
        }

        public int getIsConcerned() {
            return isConcerned;
        }

        public String getBelongsTo() {
            return belongsTo;
        }

        public String getNotifySettings() {
            return notifySettings;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(head_img);
            dest.writeInt(type);
            dest.writeInt(isConcerned);
            dest.writeString(belongsTo);
            dest.writeString(notifySettings);
            // Without extra, both lists are written as null. The reader then sees a null keys list
            // and leaves extra null.
            dest.writeStringList(extra == null ? null : extra.keys);
            dest.writeStringList(extra == null ? null : extra.vals);
        }

        /**
         * Extra rows of the account page: keys[i] is the label of vals[i].
         */
        public static class ExtraBean {
            private List<String> keys;
            private List<String> vals;

            public List<String> getKeys() {
                return keys;
            }

            public List<String> getVals() {
                return vals;
            }
        }
    }
}
