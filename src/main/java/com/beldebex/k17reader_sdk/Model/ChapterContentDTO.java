/*
 * Serializable holder for one chapter's text and metadata, the data part of the chapter content
 * response.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class ChapterContentDTO implements Serializable {

    public static final long serialVersionUID = -6292088205343618333L;

    public String chapterContent;

    public String isRecommend;

    public String isVIP;

    public String chapterName;

    public Integer chapterIndex;

    /**
     * A primitive, so it is 0 when unset, while chapterIndex is boxed and can be null.
     */
    public long wordCount;

    @Override
    public String toString() {
        return "ChapterContentDTO{" +
                "chapterContent='" + chapterContent + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isVIP='" + isVIP + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", wordCount=" + wordCount +
                '}';
    }
}
