/*
 * Declares the Retrofit endpoints for book details, the volume and chapter directory, and chapter
 * content. Each returns a Flowable of BaseBean, puts a partner id and a timestamp in the path, and
 * adds extra query parameters from the map.
 */
package com.beldebex.k17reader_sdk;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.BookDTO;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {
    //基础URL
    static final String BASE_URL = System.getProperty("k17.baseUrl", "http://content.example");

    /** 获取图书信息
     */
    @GET("/union/{partnerId}/book/bookInfo/{timestamp}")
    Flowable<BaseBean<BookDTO>> getBookDetail(@Path("partnerId") String partnerId,
                                                 @Path("timestamp") long timeStamp, @QueryMap Map<String,String> optMap);

    /**
     * Fetches the list of volumes with their chapters; the caller's map supplies query fields such
     * as bookId.
     */
    @GET("/union/{partnerId}/book/volumnAndChapterList/{timestamp}")
    Flowable<BaseBean<List<VolumeDTO>>> getDirectory(@Path("partnerId") String partnerId,
                                                          @Path("timestamp") long timeStamp, @QueryMap Map<String,String> optMap);

    /**
     * Uses the same path pattern as the other two calls; the provider passes bookId and chapterId
     * as query parameters.
     */
    @GET("/union/{partnerId}/book/chapterContent/{timestamp}")
    Flowable<BaseBean<ChapterContentDTO>> getChapterInfo(@Path("partnerId") String partnerId,
                                                             @Path("timestamp") long timeStamp, @QueryMap Map<String,String> optMap);

}
