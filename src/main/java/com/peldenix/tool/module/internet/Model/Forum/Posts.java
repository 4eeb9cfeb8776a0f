/*
 * Holds a page of forum posts plus a nextPage string. Each PostsBean carries counters, flags
 * stored as ints, author fields, comment and star lists, and a token. The outer class, PostsBean
 * and CommentsBean all implement Serializable, so a Posts instance can go through Java
 * serialization whole, provided every list and list element is also serializable. Only the outer
 * class defines toString, and it renders the whole tree to JSON with Gson.
 */
package com.peldenix.tool.module.internet.Model.Forum;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in these classes, so the JVM derives one from the class shape;
 * adding or removing a field makes earlier serialized forms fail to load.
 */
public class Posts implements Serializable {

    /**
     * nextPage is kept as a plain string that nothing here parses, and it is null when never set.
     */
    private String nextPage;
    /**
     * The list reference is stored and returned directly, so callers share it.
     */
    private List<PostsBean> posts;

    public String getNextPage() {
        return nextPage;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    @Override
    public String toString() {
        // Gson walks into posts and into each nested comment list, skipping null fields by
        // default.
        return new Gson().toJson(this);
    }

    /**
     * Summary form of a post. PostContent.convertPostContentToPostsBean builds one with commCount
     * taken from commentsCount, isCommented as 0 or 1, and empty stars and Comments lists.
     */
    public static class PostsBean implements Serializable {

        private int id;
        private String content;
        private int clickCount;
        private int isLiked;
        private int starCount;
        /**
         * commCount is this class's name for the comment counter that PostContent calls
         * commentsCount, and Gson output uses commCount as the key.
         */
        private int commCount;
        private String updatedAt;
        private String createdAt;
        private int StudentId;
        private String real_name;
        private String head_img;
        private int status;
        private int sex;
        /**
         * isCommented is an int here, while PostContent keeps it as a boolean; the conversion
         * writes 1 for true and 0 for false.
         */
        private int isCommented;
        private int isAnonymous;
        /**
         * myComments and stars are wildcard lists, so their element types are not checked here;
         * Java serialization succeeds only if every element is itself Serializable.
         */
        private List<?> myComments;
        private List<CommentsBean> Comments;
        private List<?> stars;
        /**
         * token is a plain string field, and it appears in toString's JSON output whenever it is
         * non-null.
         */
        private String token;

        public int getClickCount() {
            return clickCount;
        }

        public int getCommCount() {
            return commCount;
        }

        public List<CommentsBean> getComments() {
            return Comments;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public int getIsCommented() {
            return isCommented;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public List<?> getMyComments() {
            return myComments;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getSex() {
            return sex;
        }

        public int getStarCount() {
            return starCount;
        }

        public List<?> getStars() {
            return stars;
        }

        public int getStatus() {
            return status;
        }

        public int getStudentId() {
            return StudentId;
        }

        public String getToken() {
            return token;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public void setComments(List<CommentsBean> Comments) {
            this.Comments = Comments;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public void setIsCommented(int isCommented) {
            this.isCommented = isCommented;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public void setMyComments(List<?> myComments) {
            this.myComments = myComments;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public void setStars(List<?> stars) {
            this.stars = stars;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudentId(int StudentId) {
            this.StudentId = StudentId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * Comment entry kept in PostsBean.Comments; unlike PostContent.CommentsBean, it has no
         * nested student object.
         */
        public static class CommentsBean implements Serializable {

            /**
             * id can be set and is included in the Gson output, but this class has no getter for
             * it.
             */
            private int id;
            private String content;
            private int StudentId;
            private int ForumId;
            private int status;
            private String createdAt;
            private String updatedAt;

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public int getForumId() {
                return ForumId;
            }

            public int getStatus() {
                return status;
            }

            public int getStudentId() {
                return StudentId;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setForumId(int ForumId) {
                this.ForumId = ForumId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStudentId(int StudentId) {
                this.StudentId = StudentId;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
