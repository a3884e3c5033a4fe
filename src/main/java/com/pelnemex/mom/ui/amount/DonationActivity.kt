/*
 * Lists donation amounts and starts a WeChat payment for a chosen or typed amount. onCreate takes
 * the WeChat API from App, binds the adapter, subscribes to the view model and then asks it for
 * the donation history. Each history update refills the list with an extra input row at the end. A
 * pay bean from the view model becomes a PayReq sent to WeChat, and a true amount-added signal
 * reloads the history.
 */
package com.pelnemex.mom.ui.amount

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.loadImageUrl
import com.garvefen.base.ext.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.response.AmountItemResponse
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.data.response.PayType
import com.pelnemex.mom.event.PayEvent
import com.pelnemex.mom.ext.observe
import java.util.regex.Pattern

@Route(path = "/app/donation")
class DonationActivity : GeneratedDonationActivity() {
    private var wxApi: IWXAPI? = null
    private val adapter = AmountAdapter()

    private val viewModel by viewModels<MainViewModel>()

    /**
     * Appends an item with type 1 after the history so the click handler's custom-amount branch
     * has a row to hit; setList replaces the adapter's data each time.
     */
    private fun amountList(list: MutableList<AmountItemResponse>) {
        list.add(AmountItemResponse(type = 1))
        adapter.setList(list)
    }

    private fun initObserve() {
        // The list is copied with toMutableList because amountList adds the input row to the list
        // it receives.
        observe(viewModel.amountHistoryLive) { amountList(it.toMutableList()) }
        observe(viewModel.payBeanLive, ::payResponse)
        observe(viewModel.amountAddedLive, ::addAmount)
        PayBus.instance.receive(this, PayEvent::class.java) {
        }
    }

    /**
     * Copies each signing field from the server's pay bean into the PayReq one to one; if wxApi is
     * null, nothing is sent.
     */
    private fun payResponse(bean: PayBean) {
        val req = PayReq()
        req.appId = bean.appid //发起支付标识唯一的AppID，商户在向微信开放平台申请的一个号码
        req.partnerId = bean.partnerid //标识发起支付的商户号，即商户在微信支付的账户
        req.prepayId = bean.prepayid //标识按照支付接口递交的订单社会化附属支付单号
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.packageValue = bean.packageValue
        req.sign = bean.sign
        req.extData = "app data" // optional
        wxApi?.sendReq(req)
    }

    /**
     * Opens a popup with an input box and the keyboard already shown; drag to dismiss is turned
     * off.
     */
    private fun showDonateInputDialog() {
        com.lxj.xpopup.XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .enableDrag(false)
            .asInputConfirm("", "", "", "") { text ->
                if (text.isNullOrEmpty() || !isDigits(text) || text.toIntOrNull() == null) {
                    // Empty text, non-digit text such as 12a, and digit strings too big for Int
                    // such as 99999999999 all end here with a toast.
                    toast("请输入正确的金额")
                } else {
                    // This is only reached when toIntOrNull succeeded, so toInt cannot throw here.
                    viewModel.wechatPay(text.toInt(), PayType.PAY_DONATE)
                }
            }.show()
    }

    private fun initData() {
        viewModel.userDonation()
    }

    private fun initView() {
        val ivBackground = findViewById<ImageView>(R.id.ivBackground)
        ivBackground.loadImageUrl(R.drawable.shape_background_main, 10)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        adapter.setOnItemChildClickListener(ItemClickNoop)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the activity's adapter through the qualified this, because the listener's
                // own adapter parameter is typed with star projections.
                val item = this@DonationActivity.adapter.data[position]
                when (item.type) {
                    // Type 0 rows pay their listed amount directly, and type 1 is the appended
                    // input row, which asks for an amount; rows of any other type do nothing.
                    0 -> viewModel.wechatPay(item.amount, PayType.PAY_DONATE)
                    1 -> {
                        showDonateInputDialog()
                    }
                }
            }
        })
    }

    /**
     * A true signal reloads the donation history, which redraws the list through
     * amountHistoryLive.
     */
    private fun addAmount(add: Boolean) {
        if (add) {
            initData()
        }
    }

    /**
     * The pattern [0-9]* also matches the empty string, which is why the dialog checks
     * isNullOrEmpty before calling this.
     */
    fun isDigits(str: String): Boolean {
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amount)
        // wxApi is set before any pay bean can arrive, since payResponse reads it; initView
        // attaches the adapter before initObserve can fill it, and initData runs last.
        wxApi = App.instance.wxApi
        initView()
        initObserve()
        initData()
    }

    /**
     * The when here has only an else branch, so every child click does nothing.
     */
    private object ItemClickNoop : OnItemChildClickListener {
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = when (view.id) {

            else -> {}
        }
    }
}
