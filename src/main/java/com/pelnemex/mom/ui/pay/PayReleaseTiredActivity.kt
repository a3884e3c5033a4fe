/*
 * Shows the screen for releasing a tiredness lock, either by paying the unlock penalty through
 * WeChat Pay or by sharing a webpage to a WeChat chat. The launching intent's extra_pay_from value
 * decides what follows a payment and what Back does. For lock_limit_popup, the matching
 * duration-limit task is marked paid in the JSON list in preferences and the limited app is
 * relaunched. For lock_float_popup, a DismissLockFloatEvent is sent instead. Payment starts in
 * initView, MainViewModel publishes the order on payBeanLive, payResponse hands it to WeChat, and
 * PayBus brings the result back to initObserve.
 */
package com.pelnemex.mom.ui.pay

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.channel.sendEvent
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.PayBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.data.response.PayType
import com.pelnemex.mom.data.response.WechatShareModel
import com.pelnemex.mom.event.DismissLockFloatEvent
import com.pelnemex.mom.event.FocusLockStatusEvent
import com.pelnemex.mom.event.PayEvent
import com.pelnemex.mom.ext.SharePlace
import com.pelnemex.mom.ext.drawableToBytes
import com.pelnemex.mom.ext.getCurrentTimestamp
import com.pelnemex.mom.ext.durationLimitRequest
import com.pelnemex.mom.ext.gson
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.limitedPackageName
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ui.amount.MainViewModel
import com.blankj.utilcode.util.AppUtils
import com.lzf.easyfloat.EasyFloat
import java.util.Objects
import timber.log.Timber

@Route(path = "/app/pay_release_tired")
class PayReleaseTiredActivity : PayReleaseTiredActivityBase() {
    private var wxApi: IWXAPI? = null
    private val viewModel: MainViewModel by viewModels()
    /**
     * Read lazily from the launching intent on first access. When the extra is absent it is null:
     * no branch of the PayEvent handler matches, and Back takes the else branch.
     */
    private val payFrom: String? by lazy { intent.getStringExtra("extra_pay_from") }

    private fun showUnlockDialog() {
        val dialog: ConfirmPopupView = XPopup.Builder(this)
            .asConfirm(
                "",
                "\u4e3a\u907f\u514d\u56e0\u81ea\u63a7\u529b\u4e0d\u5f3a\u800c\u7ecf\u5e38\u89e3\u9501\uff0c\u65f6\u95f4\u5988\u5988\u8bbe\u7f6e\u4e86\u89e3\u9501\u7f5a\u91d1\uff0c\u4f60\u4e5f\u53ef\u4ee5\u5728\u8bbe\u7f6e-\u89e3\u9501\u7f5a\u91d1\u4e2d\u628a\u7f5a\u91d1\u6539\u4e3a0",
                "", "", PopupConfirmListener.instance, null, false
            )
        // Hides the cancel button so confirming is the only choice offered; PopupConfirmListener
        // then sets firstShowPenaltyDialog, and initView stops showing the dialog.
        dialog.isHideCancel = true
        dialog.show()
    }

    private fun initView() {
        if (preferences.firstShowPenaltyDialog.not()) {
            showUnlockDialog()
        }
        findViewById<LinearLayout>(R.id.payLayout).setOnClickListener {
            viewModel.wechatPay(preferences.unlockPenaltyAmount, PayType.PAY_TIRED_LOCK)
        }

        findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            // Uses the launcher icon, compressed to PNG bytes, as the share thumbnail; the title
            // and description are left empty.
            val drawable = this.getDrawable(R.mipmap.ic_launcher)!!
            val thumbData = drawableToBytes(drawable, Bitmap.CompressFormat.PNG)
            shareWebpage(WechatShareModel("http://www.baidu.com", "", "", thumbData), SharePlace.Friend)
        }
    }

    private fun initObserve() {
        observe(viewModel.payBeanLive, ::payResponse)

        PayBus.instance.receive(this, PayEvent::class.java) {
            // Only PayEvent types 2 and 5 close this screen; any other type is ignored and the
            // screen stays open.
            if (it.type == 2 || it.type == 5) {
                when (payFrom) {
                    "lock_limit_popup" -> {
                        //根据id更改缓存的锁定限制状态
                        val typeOfT =
                            object : TypeToken<MutableList<DurationLimitRequest>>() {}.type
                        // preferences.unlockTasks holds the whole task list as JSON; it is parsed
                        // here, changed and written back in full below.
                        val unlockTasks: MutableList<DurationLimitRequest> =
                            gson.fromJson(preferences.unlockTasks, typeOfT)
                        var item: DurationLimitRequest? = null
                        // Finds the first stored task whose id equals the current
                        // durationLimitRequest id; the labelled run lets return@active leave
                        // forEach early.
                        run active@{
                            unlockTasks.forEach { r ->
                                if (durationLimitRequest?.id == r.id) {
                                    item = r
                                    return@active
                                }
                            }
                        }

                        // A task not yet stored is appended as paid, and a stored one is updated
                        // in place, so this path never adds a second entry for an id already in
                        // the list. Example: a list with ids 1 and 2 and a current id of 3 becomes
                        // 1, 2, 3, with 3 marked paid.
                        if (item == null) {
                            durationLimitRequest?.run {
                                isPay = true
                                payTime = System.currentTimeMillis()
                                unlockTasks.add(this)
                            }
                        } else {
                            item!!.isPay = true
                            item!!.payTime = System.currentTimeMillis()
                        }

                        preferences.unlockTasks = gson.toJson(unlockTasks)
                        Timber.d("" + preferences.unlockTasks)
                        // Clears the current request only after saving, then removes the limit
                        // popup and returns the user to the limited app.
                        durationLimitRequest = null
                        EasyFloat.dismiss("lock_limit_popup")
                        AppUtils.launchApp(limitedPackageName)
                    }
                    "lock_float_popup" -> {
                        sendEvent(DismissLockFloatEvent())
                    }
                }
                finish()
            }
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
        // The launch source is passed as extData, where PayLockActivity uses a fixed string.
        req.extData = payFrom
        wxApi?.sendReq(req)
    }

    /**
     * 分享网页到微信
     */
    fun shareWebpage(shareModel: WechatShareModel, place: SharePlace?) {
        //创建对象
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareModel.url
        val msg = WXMediaMessage(webPage)
        msg.title = shareModel.title
        msg.description = shareModel.description
        msg.thumbData = shareModel.thumbData

        //发送请求
        val req = SendMessageToWX.Req()
        // The current timestamp serves as the transaction value of the share request.
        req.transaction = getCurrentTimestamp()
        req.message = msg
        // A null place matches the else branch and leaves scene unset.
        when (place) {
            SharePlace.Friend -> req.scene = SendMessageToWX.Req.WXSceneSession
            SharePlace.Zone -> req.scene = SendMessageToWX.Req.WXSceneTimeline
            SharePlace.Favorites -> req.scene = SendMessageToWX.Req.WXSceneFavorite
            else -> {}
        }

        //检测是否已初始化
        Objects.requireNonNull(
            App.instance.wxApi,
            "请先调用 WechatShare.init()方法"
        )
        App.instance.wxApi?.sendReq(req)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Resets batteryOptimizationIgnored, then reshows the floating window for the launch
        // source. Any value other than lock_limit_popup, null included, shows lock_float_popup and
        // also sends FocusLockStatusEvent(3).
        batteryOptimizationIgnored = false
        when (payFrom) {
            "lock_limit_popup" -> EasyFloat.show("lock_limit_popup")
            else -> {
                EasyFloat.show("lock_float_popup")
                sendEvent(FocusLockStatusEvent(3))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lock_pop_pay_release_tired)

        wxApi = App.instance.wxApi
        initView()
        initObserve()
    }

    /**
     * The single shared instance is passed to the confirm dialog; confirming records that the
     * penalty dialog has been seen.
     */
    private class PopupConfirmListener : OnConfirmListener {
        companion object {
            val instance = PopupConfirmListener()
        }
        override fun onConfirm() {
            preferences.firstShowPenaltyDialog = true
        }
    }
}
