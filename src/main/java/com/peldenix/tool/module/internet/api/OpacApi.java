/*
 * Declares the library catalogue endpoints: the current borrowing record, one book's details and a
 * paged title search. Each sends the School and LoginToken headers and returns an Observable, and
 * every request value goes into a path segment.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/opac/")
public interface OpacApi {
    @GET("get_borrow_info")
    Observable<BorrowInfo> getBorrowInfo(@Header("School") String school, @Header("LoginToken") String token);

    @GET("get_book_detail/{book_id}")
    Observable<Book> getBookDetail(@Header("School") String school, @Header("LoginToken") String token,
                                        @Path("book_id") String bookId);

    /**
     * Both the search text and the page number are path segments, e.g. search_book/{text}/2;
     * Retrofit percent-encodes the text, so characters such as spaces do not corrupt the URL.
     */
    @GET("search_book/{search_text}/{page}")
    Observable<SearchBook> searchBook(@Header("School") String school, @Header("LoginToken") String token,
                                          @Path("search_text") String searchText, @Path("page") int page);
}
