/*
 * Shows the focus-lock unlock penalty screen. Tapping the WeChat option asks MainViewModel for a
 * payment order for the stored unlock penalty amount. The order arrives on payBeanLive and is
 * turned into a WeChat PayReq, which is sent through the app-wide WeChat API. A PayEvent on PayBus
 * then sends FocusUnLockEvent and closes the screen. Leaving with Back shows the lock_float_popup
 * floating window again.
 */
package com.pelnemex.mom.ui.pay

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.channel.sendEvent
import com.lzf.easyfloat.EasyFloat
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.data.response.PayType
import com.pelnemex.mom.event.FocusUnLockEvent
import com.pelnemex.mom.event.PayEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ui.amount.MainViewModel

@Route(path = "/app/pay_lock")
class PayLockActivity : PayLockActivityBase() {
    /**
     * Set from App.instance in onCreate; while it is null, payResponse builds the request but
     * sends nothing.
     */
    private var wxApi: IWXAPI? = null
    private val viewModel: MainViewModel by viewModels()

    private fun initView() {
        findViewById<TextView>(R.id.tvWechat).setOnClickListener {
            viewModel.wechatPay(preferences.unlockPenaltyAmount, PayType.PAY_FOCUS_LOCK)
        }
    }

    private fun initObserve() {
        observe(viewModel.payBeanLive, ::payResponse)

        // Every PayEvent counts as a successful unlock here, whatever its type, unlike
        // PayReleaseTiredActivity, which checks the type.
        PayBus.instance.receive(this, PayEvent::class.java) {
            sendEvent(FocusUnLockEvent())
            finish()
        }
    }

    private fun payResponse(bean: PayBean) {
        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.packageValue = bean.packageValue
        req.sign = bean.sign
        req.extData = "app data"
        wxApi?.sendReq(req)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EasyFloat.show("lock_float_popup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lock_pop_pay)

        wxApi = App.instance.wxApi
        initView()
        initObserve()
    }
}
