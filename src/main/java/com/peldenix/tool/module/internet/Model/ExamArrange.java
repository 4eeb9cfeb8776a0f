/*
 * Models an exam schedule as a list of ExamBean entries, each holding Classroom, Day, House, Name,
 * Time and Week strings. Only ExamArrange defines toString, which renders the full list as JSON
 * through Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.util.List;

public class ExamArrange {


    private List<ExamBean> exam;

    public List<ExamBean> getExam() {
        return exam;
    }

    public void setExam(List<ExamBean> exam) {
        this.exam = exam;
    }

    /**
     * Has no toString of its own, so printing an ExamBean alone gives Object's default text; log
     * the enclosing ExamArrange for readable JSON.
     */
    public static class ExamBean {
        /**
         * Under a default Gson these capitalized names become the JSON keys verbatim, so they must
         * stay as written to keep the output keys unchanged.
         */
        private String Classroom;
        private String Day;
        private String House;
        private String Name;
        private String Time;
        private String Week;

        public String getClassroom() {
            return Classroom;
        }

        public String getDay() {
            return Day;
        }

        public String getHouse() {
            return House;
        }

        public String getName() {
            return Name;
        }

        public String getTime() {
            return Time;
        }

        public String getWeek() {
            return Week;
        }

        public void setClassroom(String Classroom) {
            this.Classroom = Classroom;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public void setHouse(String House) {
            this.House = House;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setWeek(String Week) {
            this.Week = Week;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
