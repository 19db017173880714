/*
 * Serializable holder for one book's details from the book info endpoint, with a toString that
 * prints every field.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class BookDTO implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable while the class keeps this id.
     */
    public static final long serialVersionUID = 2836109920365333252L;

    public Long bookId;

    public String bookName;

    public String channelName;

    public String categoryName;

    public String coverImageUrl;

    public String introduction;

    public String authorPenname;

    /**
     * Starts at 0 rather than null, unlike the other boxed numbers here.
     */
    public Long wordCount=0L;

    public String lastUpdateChapterDate;

    public Integer status;

    public String bookStatus;

    public String className;

    public String keyWord;


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not; a null field prints as
        // null.
        return "BookDTO{" +
                "bookId=" + bookId +
                ", bookName='" + bookName + '\'' +
                ", channelName='" + channelName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", authorPenname='" + authorPenname + '\'' +
                ", wordCount=" + wordCount +
                ", lastUpdateChapterDate='" + lastUpdateChapterDate + '\'' +
                ", status=" + status +
                ", bookStatus='" + bookStatus + '\'' +
                ", className='" + className + '\'' +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }
}
