/*
 * Base RxJava subscriber; subclasses still implement onNext. Every Throwable goes through
 * ExceptionEngine to the ApiException overload, and both error and completion do nothing unless
 * overridden.
 */
package com.beldebex.k17reader_sdk.observer;

import com.beldebex.k17reader_sdk.exception.ApiException;
import com.beldebex.k17reader_sdk.exception.ExceptionEngine;

import io.reactivex.subscribers.DisposableSubscriber;

/** 请求回调：订阅请求结果，也是可取消请求的 Disposable；错误经 ExceptionEngine 转成 ApiException */
public abstract class onRequestFinishedListener<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError(ExceptionEngine.handleException(e));
    }

    public void onError(ApiException ex) {
    }

    @Override
    public void onComplete() {
    }
}
