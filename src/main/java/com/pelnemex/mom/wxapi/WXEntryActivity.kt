/*
 * WeChat returns its result as an intent. wxApi.handleIntent parses it and calls back onReq or
 * onResp on this object, and onResp finishes the screen whatever the outcome. The class is open so
 * the pay entry can reuse the intent handling.
 */
package com.pelnemex.mom.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garvefen.base.event.RxBus
import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.event.MessageEvent
import com.pelnemex.mom.event.PayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat answers sign-in and share requests here. A granted sign-in posts its code as a
 * MessageEvent of type "code" on RxBus; a share that was sent posts a PayEvent of its type on
 * PayBus. Cancelled or refused answers post nothing.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The != true test finishes both when wxApi is null and when handleIntent returns false.
        if (App.instance.wxApi?.handleIntent(intent, this) != true) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent instead of the one that started the
        // activity.
        setIntent(intent)
        App.instance.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            when (resp.type) {
                // The cast relies on the type check: a COMMAND_SENDAUTH response is a
                // SendAuth.Resp.
                ConstantsAPI.COMMAND_SENDAUTH -> RxBus.post(MessageEvent((resp as SendAuth.Resp).code, "code"))
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> PayBus.instance.send(PayEvent(resp.type, resp.errCode))
            }
        }
        finish()
    }
}
