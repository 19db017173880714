/*
 * Serializable entry for one chapter, identified by its book, volume and chapter ids, with its
 * position, VIP flag and update times.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class ChapterDTO implements Serializable {

    public static final long serialVersionUID = 7318811792160302222L;
    public Long bookId;

    public Long chapterId;

    public String isVIP;

    public String chapterName;

    public String updateDate;

    public Integer chapterIndex;

    public Integer volumeCode;

    public Long volumeId;

    /**
     * Both time values default to 0 rather than null, while updateDate is kept separately as text.
     */
    public Long updateTimeValue=0L;

    public Long createTimeValue=0L;

    @Override
    public String toString() {
        // Strings are quoted; ids and other numbers are not.
        return "ChapterDTO{" +
                "bookId=" + bookId +
                ", chapterId=" + chapterId +
                ", isVIP='" + isVIP + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", volumeCode=" + volumeCode +
                ", volumeId=" + volumeId +
                ", updateTimeValue=" + updateTimeValue +
                ", createTimeValue=" + createTimeValue +
                '}';
    }
}
