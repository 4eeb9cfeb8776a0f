/*
 * A multi-type list row holding either a label and content pair or a borrow message, chosen by the
 * constructor used. getItemType is overridden to return typeFlag, so the row type is fixed at
 * construction and the payload not given stays null.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.views.adapter.entity.MultiItem;

public class BookContentDetail extends MultiItem {
    /**
     * Values 2 to 5 are distinct, so a single int tells the four row kinds apart.
     */
    public static final int CONTENT_LABEL = 3;
    public static final int CONTENT_DETAIL = 4;
    public static final int BORROW_LABEL = 2;
    public static final int BORROW_DETAIL = 5;
    private ContentDetail mContentDetail;
    private BorrowDetail mBorrowDetail;
    private int typeFlag;

    /**
     * Only the flag is set; both payloads stay null.
     */
    public BookContentDetail(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public BookContentDetail(int typeFlag, ContentDetail mContentDetail) {
        this.typeFlag = typeFlag;
        this.mContentDetail = mContentDetail;
    }

    public BookContentDetail(int typeFlag, BorrowDetail mBorrowDetail) {
        this.typeFlag = typeFlag;
        this.mBorrowDetail = mBorrowDetail;
    }

    public BorrowDetail getBorrowDetail() {
        return mBorrowDetail;
    }

    public ContentDetail getContentDetail() {
        return mContentDetail;
    }

    @Override
    public int getItemType() {
        return typeFlag;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    /**
     * Mutable label and content strings, kept exactly as given, null included.
     */
    public static class ContentDetail {
        private String label;
        private String content;

        public ContentDetail(String label, String content) {
            this.label = label;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getLabel() {
            return label;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Holds one mutable message string.
     */
    public static class BorrowDetail {
        private String libMsg;

        public BorrowDetail(String libMsg) {
            this.libMsg = libMsg;
        }

        public String getLibMsg() {
            return libMsg;
        }

        public void setLibMsg(String libMsg) {
            this.libMsg = libMsg;
        }
    }
}
