package com.elrara.libs.http;

/**
 * Hands a failure to the callback on the main thread.
 */
class FailureDelivery implements Runnable {

    final RequestCallback<?> callback;
    final int status;
    final String msg;

    FailureDelivery(RequestCallback<?> callback, int status, String msg) {
        this.callback = callback;
        this.status = status;
        this.msg = msg;
    }

    @Override
    public void run() {
        // status and msg are passed on as they were when this delivery was built.
        callback.onFailure(status, msg);
    }
}
