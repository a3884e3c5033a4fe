/*
 * Replaces only onResp. onCreate and onNewIntent come from WXEntryActivity, so sign-in or share
 * answers that reach this screen post nothing.
 */
package com.pelnemex.mom.wxapi

import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.event.PayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp

/**
 * WeChat answers payments here. Only a paid answer (ERR_OK) posts a PayEvent on PayBus, since
 * every pay screen takes a PayEvent as done; a cancelled or failed payment posts nothing. It
 * handles WeChat's intent as WXEntryActivity does.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The type check guarantees a PayResp for the cast, and the event also carries that
            // payment's prepayId.
            PayBus.instance.send(PayEvent(resp.type, resp.errCode, prepayId = (resp as PayResp).prepayId))
        }
        finish()
    }
}
