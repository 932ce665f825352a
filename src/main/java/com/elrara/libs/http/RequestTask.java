package com.elrara.libs.http;

import android.os.Handler;

import com.infra.lib.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Runs one request on a background thread: fetch, read the JSON reply, parse when status is 0,
 * then post the outcome to the main thread.
 */
class RequestTask<T> implements Runnable {

    final String url;
    final RequestCallback<T> callback;
    final Handler mainHandler;

    RequestTask(String url, RequestCallback<T> callback, Handler mainHandler) {
        this.url = url;
        this.callback = callback;
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            // Any exception here ends the request with status -1 before anything is parsed.
            json = new JSONObject(HttpRequest.get(url));
        } catch (IOException e) {
            fail(-1, describe(e));
            return;
        } catch (RuntimeException e) {
            // A URL the connection can't use, e.g. an invalid port.
            fail(-1, describe(e));
            return;
        } catch (JSONException e) {
            fail(-1, "bad reply: " + e.getMessage());
            return;
        }

        // A reply without a status counts as a failure too.
        int status = json.optInt("status", -1);
        // This check comes before the callback check, so a failing reply is logged even without a
        // callback. msg is "" when the reply has none.
        if (status != 0) {
            fail(status, json.optString("msg"));
            return;
        }

        // Without a callback the reply is neither parsed nor delivered.
        if (callback == null) {
            return;
        }
        T data;
        try {
            data = callback.parse(json);
        } catch (JSONException e) {
            fail(-1, "bad reply: " + e.getMessage());
            return;
        }
        mainHandler.post(new SuccessDelivery<T>(callback, data));
    }

    private void fail(int status, String msg) {
        LogUtil.log(HttpRequest.TAG, "failed " + url + " status = " + status + " msg = " + msg);
        if (callback != null) {
            mainHandler.post(new FailureDelivery(callback, status, msg));
        }
    }

    /**
     * Falls back to the class name when there is no message, e.g. "NullPointerException".
     */
    private static String describe(Exception e) {
        String message = e.getMessage();
        return message == null ? e.getClass().getSimpleName() : message;
    }
}
