package com.peldenix.tool.module.internet.Model.Official;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

/**
 * The news the student has collected. newsCollection is null until set.
 */
public class CollectedNews {

    private List<NewsCollectionBean> newsCollection;

    public List<NewsCollectionBean> getNewsCollection() {
        return newsCollection;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * One collected news item; id is the news id, url the news page, createdAt is shown as sent.
     */
    public static class NewsCollectionBean {
        private String id;
        private String url;
        private String imageUrl;
        private String title;
        private String createdAt;
        private String officialTitle;
        private String officialImage;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getOfficialTitle() {
            return officialTitle;
        }

        public String getOfficialImage() {
            return officialImage;
        }
    }
}
