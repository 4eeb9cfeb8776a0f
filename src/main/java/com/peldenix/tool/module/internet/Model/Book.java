/*
 * Holds book detail data as a list of BookDetailBean entries, plain getter and setter beans. Both
 * the outer class and the bean render themselves as JSON through a new Gson instance in toString,
 * so either level can be logged on its own.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;

import java.util.List;

public class Book {

    /**
     * Null until set or deserialized; getBookDetail returns this same list reference, so a caller
     * that edits the list changes this object.
     */
    private List<BookDetailBean> bookDetail;

    public List<BookDetailBean> getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(List<BookDetailBean> bookDetail) {
        this.bookDetail = bookDetail;
    }

    public static class BookDetailBean {
        private String image_src;
        private String isbn;
        private String name;
        private String publisher;
        private String summary;
        /**
         * Unlike the scalar fields above, content, library_message and title hold lists of
         * strings, and any of them may be null if never set.
         */
        private List<String> content;
        private List<String> library_message;
        private List<String> title;

        public List<String> getContent() {
            return content;
        }

        public String getImage_src() {
            return image_src;
        }

        public String getIsbn() {
            return isbn;
        }

        public List<String> getLibrary_message() {
            return library_message;
        }

        public String getName() {
            return name;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getSummary() {
            return summary;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public void setLibrary_message(List<String> library_message) {
            this.library_message = library_message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        /**
         * Gson writes each field under its exact Java name, so renaming a field changes the output
         * keys; null fields are left out under Gson's default settings.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }


    /**
     * Serializes the whole tree by reflection, nesting every bean in bookDetail, rather than
     * calling each bean's own toString.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
