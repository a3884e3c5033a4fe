// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager. The real SDK can't
// run here: it resolves and queries Qiniu's own hosts as soon as it is built. This one sends the
// file to the server stand-in (POST <mom.api.base>qiniu/upload?key=..., "Authorization: UpToken
// <token>", the bytes as body), which keeps it and answers {"key", "hash"} as Qiniu does. The
// handler is called on the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient();

    public UploadManager() {
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        executor.execute(() -> {
            ResponseInfo info;
            JSONObject json = null;
            String base = System.getProperty("mom.api.base");
            if (token == null || token.isEmpty()) {
                info = new ResponseInfo(ResponseInfo.InvalidToken, "invalid token");
            } else if (file == null || !file.isFile()) {
                info = new ResponseInfo(ResponseInfo.InvalidFile, "invalid file");
            } else if (base == null) {
                info = new ResponseInfo(ResponseInfo.NetworkError, "no upload host");
            } else {
                HttpUrl.Builder url = HttpUrl.get(base).newBuilder().addPathSegments("qiniu/upload");
                if (key != null) url.addQueryParameter("key", key);
                Request request = new Request.Builder().url(url.build())
                        .header("Authorization", "UpToken " + token)
                        .post(RequestBody.create(file, MediaType.get("application/octet-stream"))).build();
                try (Response response = client.newCall(request).execute()) {
                    json = new JSONObject(response.body().string());
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : json.optString("error"));
                } catch (Exception e) {
                    info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
                }
            }
            ResponseInfo done = info;
            JSONObject body = done.isOK() ? json : null;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, done, body));
        });
    }
}
