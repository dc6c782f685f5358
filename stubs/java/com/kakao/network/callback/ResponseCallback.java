package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): the answer to a request.
 */
public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
