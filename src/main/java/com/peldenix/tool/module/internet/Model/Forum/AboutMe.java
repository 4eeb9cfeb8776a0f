/*
 * Wraps a list of AboutMeBean entries. Each entry ties a forum post id and text to a comment id
 * and text, along with a name, an image, a student id, a creation time and a meType int. The
 * wrapper and each entry render themselves through JsonUtil.toJson. All state is plain mutable
 * fields with paired getters and setters, and nothing here validates or derives values.
 */
package com.peldenix.tool.module.internet.Model.Forum;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

public class AboutMe {

    /**
     * Null until setAboutMe is called; the getter hands out this same list.
     */
    private List<AboutMeBean> aboutMe;

    public List<AboutMeBean> getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(List<AboutMeBean> aboutMe) {
        this.aboutMe = aboutMe;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * Int fields default to 0 and strings to null when never set, so a ForumId or CommentId of 0
     * can also mean the value was never filled.
     */
    public static class AboutMeBean {

        private int ForumId;
        private int CommentId;
        private String ForumOwner;
        private int StudentId;
        private String real_name;
        private String head_img;
        /**
         * The creation time is held as the raw string and is never parsed here.
         */
        private String createdAt;
        private String ForumContent;
        private String CommentContent;
        /**
         * meType is stored as given; no code here interprets its values.
         */
        private int meType;

        public String getCommentContent() {
            return CommentContent;
        }

        public int getCommentId() {
            return CommentId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getForumContent() {
            return ForumContent;
        }

        public int getForumId() {
            return ForumId;
        }

        public String getForumOwner() {
            return ForumOwner;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getMeType() {
            return meType;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getStudentId() {
            return StudentId;
        }

        public void setCommentContent(String CommentContent) {
            this.CommentContent = CommentContent;
        }

        public void setCommentId(int CommentId) {
            this.CommentId = CommentId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setForumContent(String ForumContent) {
            this.ForumContent = ForumContent;
        }

        public void setForumId(int ForumId) {
            this.ForumId = ForumId;
        }

        public void setForumOwner(String ForumOwner) {
            this.ForumOwner = ForumOwner;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setMeType(int meType) {
            this.meType = meType;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setStudentId(int StudentId) {
            this.StudentId = StudentId;
        }

        @Override
        public String toString() {
            // Entries format themselves the same way as the wrapper, through JsonUtil.
            return JsonUtil.toJson(this);
        }
    }
}
