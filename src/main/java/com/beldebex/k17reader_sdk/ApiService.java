package com.beldebex.k17reader_sdk;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.BookDTO;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;

import java.util.List;
import java.util.Map;

import o.i0.f;
import o.i0.s;
import o.i0.u;

public interface ApiService {
    //基础URL
    static final String BASE_URL = "http://content.example";

    /** 获取图书信息
     */
    @f("/union/{partnerId}/book/bookInfo/{timestamp}")
    i.c.f <BaseBean<BookDTO>> getBookDetail(@s("partnerId") String partnerId,
                                                 @s("timestamp") long timeStamp, @u Map<String,String> optMap);

    @f("/union/{partnerId}/book/volumnAndChapterList/{timestamp}")
    i.c.f <BaseBean<List<VolumeDTO>>> getDirectory(@s("partnerId") String partnerId,
                                                          @s("timestamp") long timeStamp, @u Map<String,String> optMap);

    @f("/union/{partnerId}/book/chapterContent/{timestamp}")
    i.c.f <BaseBean<ChapterContentDTO>> getChapterInfo(@s("partnerId") String partnerId,
                                                             @s("timestamp") long timeStamp, @u Map<String,String> optMap);

}
