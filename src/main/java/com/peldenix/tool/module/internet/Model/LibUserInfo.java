/*
 * Holds library account data as an array of Person records in the public personInfo field; both
 * levels print as JSON via Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

public class LibUserInfo {

    public Person[] personInfo;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Person has private fields and no getters or setters, so its values are reachable only
     * through reflection, as Gson uses in toString.
     */
    public class Person {


        /**
         * 学号
         */
        private String school_number;

        /**
         * 图书馆号
         */
        private String school_barcode;

        /**
         * 姓名
         */
        private String name;

        /**
         * 类别
         */
        private String category;

        /**
         * 借阅证借了多少本书
         */
        private String borrow_count;

        /**
         * 押金
         */
        private String deposit;

        /**
         * 滞纳金
         */
        private String procedure_fee;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
