/*
 * Shows a list of amounts, lets the user either pick one or add a new one through a popup, and can
 * also start a WeChat payment. onCreate wires the list and observers first, then requests the
 * amounts, so each result reaches an adapter that is already attached. Picking a normal row posts
 * an UnlockPenaltyEvent with the chosen amount, saves it to preferences and closes the screen.
 * Adding an amount through the popup makes the view model report success, which triggers a fresh
 * load. Payment data from payBeanLive is turned into a PayReq and sent through the app-wide wxApi.
 */
package com.pelnemex.mom.ui.amount

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.drake.channel.sendEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.response.AmountItemResponse
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.event.PayEvent
import com.pelnemex.mom.event.UnlockPenaltyEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.observe

@Route(path = "/app/amount")
class AmountActivity : GeneratedAmountActivity() {

    /**
     * Shared by the RecyclerView, the list observer and the click handler, so click positions
     * index the same data that amountList set.
     */
    private val adapter = AmountAdapter()
    private val viewModel by viewModels<MainViewModel>()

    /**
     * Taken from App.instance in onCreate; while it is null, payResponse sends nothing.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Appends one type-1 row after the loaded items, e.g. three loaded amounts give four rows, and
     * position 3 opens the popup.
     */
    private fun amountList(it: MutableList<AmountItemResponse>) {
        // trailing entry that opens the custom amount popup
        it.add(AmountItemResponse(type = 1))
        adapter.setList(it)
    }

    private fun initObserve() {
        // toMutableList copies each emitted list, so appending the popup row does not change the
        // list held by the view model.
        observe(viewModel.amountItemsLive) { amountList(it.toMutableList()) }
        observe(viewModel.payBeanLive, ::payResponse)
        // A true result reloads the whole list, which appends the popup row again at the end.
        observe(viewModel.amountAddedLive, ::addAmount)
        PayBus.instance.receive(this, PayEvent::class.java) { }
    }

    /**
     * Copies each PayBean field into the matching PayReq field unchanged; only extData is fixed
     * here.
     */
    private fun payResponse(it: PayBean) {
        val request = PayReq().apply {
            appId = it.appid
            partnerId = it.partnerid
            prepayId = it.prepayid
            nonceStr = it.noncestr
            timeStamp = it.timestamp
            packageValue = it.packageValue
            sign = it.sign
            extData = "app data"
        }
        wxApi?.sendReq(request)
    }

    private fun showAddAmountPopup() {
        // The shadow-free setting made here reaches popupView through asCustom before show().
        val builder = com.lxj.xpopup.XPopup.Builder(this).apply {
            hasShadowBg(false)
        }
        val popupView = ConfirmAmountPopupView(this).apply {
            configureListeners {
                // The popup gives back the parsed Int amount and the description text, and these
                // are wrapped as a new list item.
                onConfirm { amount, desc ->
                    viewModel.addAmount(
                        AmountItemResponse(amount, desc)
                    )
                }
            }
        }
        builder.asCustom(popupView)
        popupView.show()
    }

    private fun initData() {
        viewModel.getAmount()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = this@AmountActivity.adapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        adapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
            }
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads from the activity's adapter field, not the callback parameter, to get the
                // typed item at the clicked position.
                val item = this@AmountActivity.adapter.data[position]
                when (item.type) {
                    // The event is sent and the preference written before finish(), so both hold
                    // the chosen amount when the screen closes.
                    0 -> {
                        sendEvent(UnlockPenaltyEvent(item.amount))
                        preferences.unlockPenaltyAmount = item.amount
                        finish()
                    }
                    1 -> {
                        showAddAmountPopup()
                    }
                }
            }
        })
    }

    private fun addAmount(value: Boolean) {
        if (value) {
            initData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amount)
        // Assigned before initObserve so a payment result never finds wxApi unset.
        wxApi = App.instance.wxApi
        initView()
        initObserve()
        initData()
    }
}
