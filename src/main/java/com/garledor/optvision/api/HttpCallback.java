/*
 * Collects the outcome of an xUtils request across its callbacks and decides it only in
 * onFinished, which xUtils calls after the others. A non-empty body that parses as a JSON object
 * is logged and handed to the subclass's onResult. A body that does not parse gives the listener
 * JSONERROR, and no body gives CANCEL or CONNECTERROR.
 */
package com.garledor.optvision.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class HttpCallback implements Callback.CacheCallback<String> {
    private boolean hasError = false;
    private String result = null;
    private CallBackListener listener;
    private boolean cancelled = false;
    private String tag;

    public HttpCallback(CallBackListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public boolean onCache(String result /*得到缓存数据*/) {
        this.result = result;
        // Returning false keeps the request going to the network; the cached body stays in result
        // unless onSuccess replaces it.
        return false; //是否信任缓存;
    }

    @Override
    public void onSuccess(String result) {
        this.result = result;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        hasError = true;
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        cancelled = true;
        Log.d("HttpCallback", tag + "网络访问被取消");
    }

    @Override
    public void onFinished() {
        // An error overrides any cached body, while a cancelled request that already holds a
        // cached body is still parsed.
        if (!hasError && !TextUtils.isEmpty(result)) {
            try {
                Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
                JsonElement je = new JsonParser().parse(result);
                String jsonStr = prettyGson.toJson(je);
                Log.d("HttpCallback", tag + " api result: " + jsonStr);
                // throws if the result is not a JSON object
                new JSONObject(result);
                // A body such as [1,2] is valid JSON and gets logged, but it fails the JSONObject
                // check, so onResult is never called for it.
                onResult(result);

            } catch (JsonParseException | JSONException e) {
                // Only a body that does not parse; what onResult's listener throws is not a JSON error
                listener.onFailure(ErrorCode.JSONERROR);
                e.printStackTrace();
            }
        } else {
            if (cancelled) {
                listener.onFailure(ErrorCode.CANCEL);
            } else {
                listener.onFailure(ErrorCode.CONNECTERROR);
            }
        }
    }

    public abstract void onResult(String result);
}
