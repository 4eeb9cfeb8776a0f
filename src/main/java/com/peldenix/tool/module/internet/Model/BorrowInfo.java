/*
 * Carries a list of borrowed-book records, each a BorrowBook with public string fields for
 * barcode, dates, place, renew count and title; toString renders the whole list as JSON with Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.util.List;

public class BorrowInfo {

    public List<BorrowBook> borrowInfo;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * A non-static inner class, so code that calls its constructor must supply an enclosing
     * BorrowInfo instance; fields are public and have getters, but image_src alone has a setter.
     */
    public class BorrowBook {
        public String getBarcode() {
            return barcode;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getBook_place() {
            return book_place;
        }

        public String getBorrow_date() {
            return borrow_date;
        }

        public String getImage_src() {
            return image_src;
        }

        public String getRenew_count() {
            return renew_count;
        }

        public String getReturn_date() {
            return return_date;
        }

        public String getTitle() {
            return title;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public String barcode;
        public String book_id;
        public String book_place;
        public String borrow_date;
        public String image_src;
        /**
         * renew_count and both dates are held as strings, so any counting or date arithmetic must
         * parse them first.
         */
        public String renew_count;
        public String return_date;
        public String title;
    }
}
