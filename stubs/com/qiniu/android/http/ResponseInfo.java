// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo (the SDK is replaced here:
// see storage/UploadManager). The status of one upload: HTTP status code, or a negative code for
// an upload that never reached the server, and the error text.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int InvalidToken = -5;
    public static final int InvalidFile = -3;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
