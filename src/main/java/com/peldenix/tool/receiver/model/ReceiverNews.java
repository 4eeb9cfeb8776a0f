/*
 * Payload carried as the extra of subscription and function news pushes. ReceiverImpl uses
 * officialName as the notification name, newsTitle as its body, and passes officialId to
 * SubscribeActivity as the "id" extra.
 */
package com.peldenix.tool.receiver.model;

public class ReceiverNews {

    /**
     * officialId : 111111
     * officialName : 4444
     * newsId : 0t9spgk4
     * newsTitle : SGTXZ
     */

    private String officialId;
    private String officialName;
    private String newsId;
    private String newsTitle;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getOfficialId() {
        return officialId;
    }

    public String getOfficialName() {
        return officialName;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setOfficialId(String officialId) {
        this.officialId = officialId;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }
}
