// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory. The IWXAPI it
// makes plays WeChat's part too (see WXApiImplV10). answerNextPayment is the stand-in's test hook.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImplV10(context, appId, checkSignature);
    }

    /**
     * Test hook, not in the real SDK: the next payment request is answered with this errCode
     * (BaseResp.ErrCode.ERR_OK = paid). Without it a payment is answered as cancelled by the user.
     */
    public static void answerNextPayment(int errCode) {
        WXApiImplV10.payAnswers.add(errCode);
    }
}
