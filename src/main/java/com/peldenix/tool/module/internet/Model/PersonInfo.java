/*
 * Wraps a single PersonInfoBean under the personInfo key; the bean is a flat record of personal
 * and enrollment fields, all strings except the int id and sex. RegisterToken and SearchAll reuse
 * the bean directly, so its field names act as shared JSON keys across those models. Both levels
 * render as JSON through a new Gson instance in toString.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

public class PersonInfo {

    /**
     * Null until set or deserialized; getPersonInfo returns this reference itself, so changes made
     * through it affect this object.
     */
    private PersonInfoBean personInfo;

    public PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoBean personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * Static nested, so it can be created without a PersonInfo, which lets RegisterToken and
     * SearchAll hold it directly; renaming a field here changes what those classes emit too.
     */
    public static class PersonInfoBean {
        /**
         * id and sex are primitives, so an absent value reads as 0 and cannot be told apart from a
         * real 0; Gson also always writes them, while null strings are skipped.
         */
        private int id;
        /**
         * createdAt, updatedAt and birthday stay as raw strings; nothing here parses or checks
         * their format, so callers must parse them before comparing.
         */
        private String createdAt;
        private String updatedAt;
        private String major;
        /**
         * The identifier fields are all strings, so any leading zeros or letters are kept rather
         * than lost to numeric conversion.
         */
        private String student_number;
        private String real_name;
        private String cee_number;
        private String person_number;
        private int sex;
        private String nation;
        private String grade;
        private String birthday;
        private String province;
        private String politic_status;
        private String department;
        private String compus;
        private String student_type;
        private String politic_class;
        private String university;
        private String user_id;
        private String head_img;
        private String setting;

        public String getBirthday() {
            return birthday;
        }

        public String getCee_number() {
            return cee_number;
        }

        public String getCompus() {
            return compus;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDepartment() {
            return department;
        }

        public String getGrade() {
            return grade;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public String getMajor() {
            return major;
        }

        public String getNation() {
            return nation;
        }

        public String getPerson_number() {
            return person_number;
        }

        public String getPolitic_class() {
            return politic_class;
        }

        public String getPolitic_status() {
            return politic_status;
        }

        public String getProvince() {
            return province;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSetting() {
            return setting;
        }

        /**
         * Returns the raw int with no mapping to labels; this code gives no meaning to particular
         * values.
         */
        public int getSex() {
            return sex;
        }

        public String getStudent_number() {
            return student_number;
        }

        public String getStudent_type() {
            return student_type;
        }

        public String getUniversity() {
            return university;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCee_number(String cee_number) {
            this.cee_number = cee_number;
        }

        public void setCompus(String compus) {
            this.compus = compus;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setPerson_number(String person_number) {
            this.person_number = person_number;
        }

        public void setPolitic_class(String politic_class) {
            this.politic_class = politic_class;
        }

        public void setPolitic_status(String politic_status) {
            this.politic_status = politic_status;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStudent_number(String student_number) {
            this.student_number = student_number;
        }

        public void setStudent_type(String student_type) {
            this.student_type = student_type;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Serializes just this bean, which suits logging a bean taken from RegisterToken or
         * SearchAll without a wrapper.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Output nests the bean under a personInfo key, unlike the bean's own toString, which prints
     * its fields at the top level.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
