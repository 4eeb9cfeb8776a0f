/*
 * Deprecated pair of a name and an int image, with a helper that splits a list of them into
 * OfficeAccountGroup arrays of at most five. The Parcel constructor reads the name and then the
 * int, so a writer must put them in that order.
 */
package com.peldenix.tool.node;

import android.os.Parcel;

import java.util.ArrayList;

@Deprecated
public class OfficeAccountNode {
    private String oaName;
    private int oaImage;

    public OfficeAccountNode(String oaName, int oaImage) {
        this.oaName = oaName;
        this.oaImage = oaImage;
    }

    protected OfficeAccountNode(Parcel in) {
        oaName = in.readString();
        oaImage = in.readInt();
    }

    /**
     * Splits the list into consecutive groups of up to five, in list order. For example, 12 nodes
     * give forNum = (12 + 4) / 5 = 3 and groups of 5, 5 and 2; 10 nodes give two groups.
     */
    public static ArrayList<OfficeAccountGroup> translationToGroup(ArrayList<OfficeAccountNode> nodes) {
        int num = 5;//一组最多5个
        int nodeSize = nodes.size();
        // Ceiling division: an empty list gives forNum 0 and an empty result, and a null list
        // throws on size().
        int forNum = (nodeSize + num - 1) / num;
        int atNum = 0;
        ArrayList<OfficeAccountGroup> accountGroups = new ArrayList<>();
        for (int i = 0; i < forNum; i++) {
            // The last group takes whatever is left; atNum carries the next unread index from one
            // group to the next.
            int times = nodeSize - atNum < num ? nodeSize - atNum : num;
            OfficeAccountNode[] groupNodes = new OfficeAccountNode[times];

            for (int j = 0; j < times; j++) {
                // The node references are shared, not copied, between the list and the groups.
                groupNodes[j] = nodes.get(atNum);
                atNum++;
            }
            accountGroups.add(new OfficeAccountGroup(groupNodes));
        }

        return accountGroups;
    }

    public int getOaImage() {
        return oaImage;
    }

    public String getOaName() {
        return oaName;
    }

    public void setOaImage(int oaImage) {
        this.oaImage = oaImage;
    }

    public void setOaName(String oaName) {
        this.oaName = oaName;
    }
}
