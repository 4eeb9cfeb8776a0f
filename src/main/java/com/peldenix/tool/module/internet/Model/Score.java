/*
 * Holds a list of ScoreCourse records, each with course id, number, credit, English name, name,
 * score and type as strings. The list is public and also has a getter and setter, so callers may
 * use either path; toString at both levels renders JSON through Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.util.List;

public class Score {
    public List<ScoreCourse> score;

    public List<ScoreCourse> getScore() {
        return score;
    }

    public void setScore(List<ScoreCourse> score) {
        this.score = score;
    }

    /**
     * A non-static inner class, so constructing one directly requires an enclosing Score instance.
     */
    public class ScoreCourse {
        public String getCourseId() {
            return CourseId;
        }

        public String getCourseNumber() {
            return CourseNumber;
        }

        public String getCredit() {
            return Credit;
        }

        public String getEnglishName() {
            return EnglishName;
        }

        public String getName() {
            return Name;
        }

        /**
         * Inside ScoreCourse the simple name Score resolves to the String field, not the enclosing
         * class, because Java prefers a variable over a type with the same name.
         */
        public String getScore() {
            return Score;
        }

        public String getType() {
            return Type;
        }

        public void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public void setCourseNumber(String CourseNumber) {
            this.CourseNumber = CourseNumber;
        }

        public void setCredit(String Credit) {
            this.Credit = Credit;
        }

        public void setEnglishName(String EnglishName) {
            this.EnglishName = EnglishName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        private String CourseId;
        private String CourseNumber;
        /**
         * Credit and Score are strings, so sorting or summing them needs explicit parsing.
         */
        private String Credit;
        private String EnglishName;
        private String Name;
        private String Score;
        private String Type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
