/*
 * Gson fills these public fields by name from each reply; T is the type of content.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

/** 接口返回的外层结构：code 为 200 时 content 即数据，否则 msg 为错误说明 */
public class BaseBean<T> implements Serializable {

    public int code;

    public String msg;

    public T content;
}
