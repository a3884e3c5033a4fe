// Part of the WeChat open SDK stand-in: the IWXAPI, which also answers each request as WeChat
// would, by starting the app's own <package>.wxapi.WXEntryActivity (sign-in: a fresh code per
// request, "<user>.<nonce>", for the one WeChat user on this phone; share: sent) or
// <package>.wxapi.WXPayEntryActivity (payment: cancelled by the user unless a test called
// WXAPIFactory.answerNextPayment) with the response in the intent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

final class WXApiImplV10 implements IWXAPI {
    private static final String TAG = "MicroMsg.SDK.WXApiImplV10";
    static final Queue<Integer> payAnswers = new ConcurrentLinkedQueue<>();
    /** The WeChat user signed in on this phone; WeChat's server knows each code's user by it. */
    static final String USER = "wx-user-1";

    private final Context context;
    private String appId;

    /**
     * checkSignature is ignored here; with true, the SDK checks the installed WeChat's signature
     * before talking to it.
     */
    WXApiImplV10(Context context, String appId, boolean checkSignature) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId != null) this.appId = appId;
        return this.appId != null && !this.appId.isEmpty();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) {
            Log.e(TAG, "sendReq checkArgs fail");
            return false;
        }
        BaseResp resp;
        String entry;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = USER + "." + UUID.randomUUID().toString().replace("-", "");
            auth.state = ((SendAuth.Req) req).state;
            resp = auth;
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            PayResp pay = new PayResp();
            Integer answer = payAnswers.poll();
            pay.errCode = answer != null ? answer : BaseResp.ErrCode.ERR_USER_CANCEL;
            pay.prepayId = ((PayReq) req).prepayId;
            pay.extData = ((PayReq) req).extData;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            // Other request types fail here, whereas the SDK hands further kinds, such as
            // mini-program launches, to WeChat.
            return false;
        }
        resp.transaction = req.transaction;
        resp.openId = req.openId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Reads only the command type, unlike the SDK, which first checks that the intent came
        // from WeChat.
        if (extras == null || handler == null || !extras.containsKey("_wxapi_command_type")) return false;
        switch (extras.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                handler.onResp(new SendMessageToWX.Resp(extras));
                return true;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                handler.onResp(new PayResp(extras));
                return true;
            default:
                return false;
        }
    }
}
