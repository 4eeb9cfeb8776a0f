/*
 * Models one page of book search results: SearchBook wraps a SearchResultBean, which holds the
 * result list plus next_page and prev_page strings. Each ResultBean describes one hit with
 * book_name, author, publisher, isbn, book_id, code, image_src and two int counts. Only the outer
 * class defines toString, so logging the SearchBook is how to see the whole tree as JSON.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.util.List;

public class SearchBook {

    /**
     * Null until set or deserialized; getSearchResult hands back this same reference.
     */
    private SearchResultBean searchResult;

    public SearchResultBean getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResultBean searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Static nested, so it can be built without a SearchBook; it has no toString, so printing it
     * alone shows Object's default text.
     */
    public static class SearchResultBean {


        /**
         * Kept as raw strings; nothing here parses them or checks that they are present, so
         * callers must handle null.
         */
        private String next_page;
        private String prev_page;

        private List<ResultBean> result;

        public String getNext_page() {
            return next_page;
        }

        public String getPrev_page() {
            return prev_page;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setNext_page(String next_page) {
            this.next_page = next_page;
        }

        public void setPrev_page(String prev_page) {
            this.prev_page = prev_page;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Static nested inside SearchResultBean and also without a toString; its field names
         * double as JSON keys under Gson's default naming.
         */
        public static class ResultBean {

            /**
             * library_num and lend_num are primitive ints, so a value missing from the data reads
             * as 0, the same as a real zero.
             */
            private int library_num;
            private String book_name;
            private String author;
            private String image_src;
            private int lend_num;
            private String publisher;
            private String isbn;
            private String book_id;
            private String code;

            public String getAuthor() {
                return author;
            }

            public String getBook_id() {
                return book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getCode() {
                return code;
            }

            public String getImage_src() {
                return image_src;
            }

            public String getIsbn() {
                return isbn;
            }

            public int getLend_num() {
                return lend_num;
            }

            public int getLibrary_num() {
                return library_num;
            }

            public String getPublisher() {
                return publisher;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setImage_src(String image_src) {
                this.image_src = image_src;
            }

            public void setIsbn(String isbn) {
                this.isbn = isbn;
            }

            public void setLend_num(int lend_num) {
                this.lend_num = lend_num;
            }

            public void setLibrary_num(int library_num) {
                this.library_num = library_num;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
