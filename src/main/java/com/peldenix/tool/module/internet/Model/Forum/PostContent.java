/*
 * Represents one forum post: its counters, flags, author fields and a list of CommentsBean, each
 * of which can hold a StudentBean. convertPostContentToPostsBean turns the post into a
 * Posts.PostsBean, copying the scalar fields and starting it with empty star and comment lists.
 * The outer class prints itself with Gson, while the nested comment and student beans use
 * JsonUtil.
 */
package com.peldenix.tool.module.internet.Model.Forum;

import com.google.gson.Gson;
import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PostContent {

    /**
     * The conversion copies id into PostsBean.setId, which links the two forms of the same post.
     */
    private int id;
    private String content;
    private int clickCount;
    private int isLiked;
    private int starCount;
    private int commentsCount;
    /**
     * isCommented is a boolean, while isLiked and isAnonymous are ints; the conversion below maps
     * it to 1 for true and 0 for false.
     */
    private boolean isCommented;
    private String updatedAt;
    private String createdAt;
    private int StudentId;
    private String real_name;
    private String head_img;
    /**
     * status and updatedAt are only read through getters here; the conversion leaves both out.
     */
    private int status;
    private int sex;
    private int isAnonymous;
    /**
     * Gson in toString keeps the capitalised name as the JSON key; the list stays null until
     * setComments is called.
     */
    private List<CommentsBean> Comments;

    /**
     * Builds a new PostsBean field by field. commentsCount goes into commCount, and isCommented
     * becomes an int, so true gives 1. updatedAt, status, token and myComments are not set, so
     * they stay null or 0. Comments is not carried over because PostsBean expects its own
     * CommentsBean type; PostsBean gets a fresh empty list instead, and so does stars. The result
     * shares no list with this object.
     */
    public  Posts.PostsBean convertPostContentToPostsBean() {
        Posts.PostsBean postsBean = new Posts.PostsBean();
        postsBean.setCommCount(getCommentsCount());
        postsBean.setIsLiked(getIsLiked());
        postsBean.setStarCount(getStarCount());
        postsBean.setClickCount(getClickCount());
        postsBean.setCreatedAt(getCreatedAt());
        postsBean.setHead_img(getHead_img());
        postsBean.setIsAnonymous(getIsAnonymous());
        postsBean.setContent(getContent());
        postsBean.setIsCommented(isIsCommented() ? 1 : 0);
        postsBean.setReal_name(getReal_name());
        postsBean.setSex(getSex());
        postsBean.setId(getId());
        postsBean.setStudentId(getStudentId());
        postsBean.setStars(new ArrayList<>());
        postsBean.setComments(new ArrayList<>());
        return postsBean;
    }

    public int getClickCount() {
        return clickCount;
    }

    public List<CommentsBean> getComments() {
        return Comments;
    }

    public int getCommentsCount() {
        return commentsCount;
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

    public int getIsLiked() {
        return isLiked;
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

    public int getStatus() {
        return status;
    }

    public int getStudentId() {
        return StudentId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * isCommented and isIsCommented read the same field, and setCommented and setIsCommented both
     * write it, so either pair works the same way.
     */
    public boolean isCommented() {
        return isCommented;
    }

    public boolean isIsCommented() {
        return isCommented;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCommented(boolean isCommented) {
        this.isCommented = isCommented;
    }

    public void setComments(List<CommentsBean> Comments) {
        this.Comments = Comments;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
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

    public void setIsCommented(boolean isCommented) {
        this.isCommented = isCommented;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentId(int StudentId) {
        this.StudentId = StudentId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Gson writes every non-null field with its field name as the key, including the nested
        // Comments list; null strings and a null list are left out.
        return new Gson().toJson(this);
    }

    /**
     * A comment on this post. Its Student field holds a StudentBean with an id, name, image and
     * sex int, and both classes format themselves through JsonUtil.
     */
    public static class CommentsBean {

        private int id;
        private String content;
        private int StudentId;
        private int ForumId;
        /**
         * status is an int stored as received; nothing here checks its range.
         */
        private int status;
        private String createdAt;
        private String updatedAt;
        /**
         * Null unless setStudent is called; nothing here fills it from StudentId.
         */
        private StudentBean Student;

        public String getContent() {
            return content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getForumId() {
            return ForumId;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public StudentBean getStudent() {
            return Student;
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

        public void setStudent(StudentBean Student) {
            this.Student = Student;
        }

        public void setStudentId(int StudentId) {
            this.StudentId = StudentId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }

        /**
         * Minimal student profile; sex is an int whose values this class does not interpret.
         */
        public static class StudentBean {

            private int id;
            private String real_name;
            private String head_img;
            private int sex;

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            public String getReal_name() {
                return real_name;
            }

            public int getSex() {
                return sex;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            @Override
            public String toString() {
                return JsonUtil.toJson(this);
            }
        }
    }
}
