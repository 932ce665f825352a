package com.elrara.libs.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the reply of an HttpRequest. parse runs on the request's background thread with the
 * whole reply object (status 0); onSuccess and onFailure run on the main thread.
 */
public interface RequestCallback<T> {

    /**
     * A JSONException thrown here reaches onFailure with status -1 instead of onSuccess.
     */
    T parse(JSONObject json) throws JSONException;

    void onSuccess(T data);

    /**
     * status is the server's status, or -1 when there was no usable reply.
     */
    void onFailure(int status, String msg);
}
