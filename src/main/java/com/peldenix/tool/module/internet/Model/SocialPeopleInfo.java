package com.peldenix.tool.module.internet.Model;

import com.peldenix.tool.module.internet.json.JsonUtil;

import java.util.List;

/**
 * Townees or classmates of the student. people is null until set.
 */
public class SocialPeopleInfo {

    private List<PeopleBean> people;

    public List<PeopleBean> getPeople() {
        return people;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * One person. sex 1 is male, 0 female; university is a school code such as "DLUT".
     */
    public static class PeopleBean {
        private int id;
        private String real_name;
        private String head_img;
        private int sex;
        private String university;
        private String department;
        private String major;

        public int getId() {
            return id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSex() {
            return sex;
        }

        public String getUniversity() {
            return university;
        }

        public String getDepartment() {
            return department;
        }

        public String getMajor() {
            return major;
        }
    }
}
