package com.elrara.libs.http;

/**
 * Hands parsed data to the callback on the main thread.
 */
class SuccessDelivery<T> implements Runnable {

    final RequestCallback<T> callback;
    final T data;

    SuccessDelivery(RequestCallback<T> callback, T data) {
        this.callback = callback;
        this.data = data;
    }

    /**
     * Posted only after parse succeeded, and only with a non-null callback.
     */
    @Override
    public void run() {
        callback.onSuccess(data);
    }
}
