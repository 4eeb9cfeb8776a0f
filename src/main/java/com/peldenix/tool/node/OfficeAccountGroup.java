/*
 * Deprecated holder for an array of OfficeAccountNode, built by
 * OfficeAccountNode.translationToGroup and declared Parcelable with a CREATOR.
 */
package com.peldenix.tool.node;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class OfficeAccountGroup implements Parcelable {
    public static final Creator<OfficeAccountGroup> CREATOR = new Creator<OfficeAccountGroup>() {
        @Override
        public OfficeAccountGroup createFromParcel(Parcel in) {
            return new OfficeAccountGroup(in);
        }

        @Override
        public OfficeAccountGroup[] newArray(int size) {
            return new OfficeAccountGroup[size];
        }
    };
    private OfficeAccountNode[] nodes;

    protected OfficeAccountGroup(Parcel in) {
    }

    public OfficeAccountGroup(OfficeAccountNode[] nodes) {
        this.nodes = nodes;
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public OfficeAccountNode[] getNodes() {
        return nodes;
    }

    public int size() {
        // Reads nodes.length, so it needs a non-null array; translationToGroup only passes arrays
        // of 1 to 5 nodes.
        return nodes.length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
