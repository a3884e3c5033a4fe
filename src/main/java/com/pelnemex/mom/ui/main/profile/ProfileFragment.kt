/*
 * Shows the profile tab, which has two states chosen by whether a stored token exists: a WeChat
 * login row, or a profile row filled from preferences. One onClick dispatches taps on ten rows to
 * a WeChat auth request, a WeChat web-page share, this app's store page, or in-app routes. A
 * MessageEvent of type "code" starts viewModel.login, and the user data that comes back is saved
 * to preferences, announced with a RefreshEvent and redrawn. onViewCreated draws from preferences
 * first, then binds listeners and observers.
 */
package com.pelnemex.mom.ui.main.profile

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.garvefen.base.event.RxBus
import com.garvefen.base.ext.loadImageUrl
import com.garvefen.base.ext.navigation
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.RefreshBus
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.request.LoginRequest
import com.pelnemex.mom.data.request.NicknameRequest
import com.pelnemex.mom.data.response.UserResponse
import com.pelnemex.mom.data.response.WechatShareModel
import com.pelnemex.mom.event.MessageEvent
import com.pelnemex.mom.event.RefreshEvent
import com.pelnemex.mom.ext.SharePlace
import com.pelnemex.mom.ext.drawableToBytes
import com.pelnemex.mom.ext.getCurrentTimestamp
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.setVisible
import com.uber.autodispose.android.lifecycle.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Objects
import kotlinx.android.synthetic.main.fragment_mine_tab.*

class ProfileFragment : BaseProfileFragment(), View.OnClickListener {
    private val viewModel: ProfileViewModel by viewModels()
    private fun openMarket(packageName: String, defaultPackage: String? = "") {
        if (packageName.isEmpty()) return
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!defaultPackage.isNullOrEmpty()) intent.setPackage(defaultPackage)
            // NEW_TASK lets the store activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // Retry once without a fixed store package
            if (!defaultPackage.isNullOrEmpty()) openMarket(packageName, "")
        }
    }

    // All ten rows share this fragment as their listener, and onClick separates them by view id. A
    // new row needs a line here and a branch there.
    private fun bindClickListeners() {
        profileLayout.setOnClickListener(this@ProfileFragment)
        wechatLayout.setOnClickListener(this@ProfileFragment)
        shareLayout.setOnClickListener(this@ProfileFragment)
        amountLayout.setOnClickListener(this@ProfileFragment)
        commentLayout.setOnClickListener(this@ProfileFragment)
        aboutLayout.setOnClickListener(this@ProfileFragment)
        questionLayout.setOnClickListener(this@ProfileFragment)
        adviceLayout.setOnClickListener(this@ProfileFragment)
        protocalLayout.setOnClickListener(this@ProfileFragment)
        privacyLayout.setOnClickListener(this@ProfileFragment)
    }

    // Observers are tied to viewLifecycleOwner, so each recreated view subscribes again and old
    // subscriptions end with the old view.
    private fun initObserve() {
        viewLifecycleOwner.observe(viewModel.userData, ::userInfo)
        viewLifecycleOwner.observe(viewModel.nicknameData, ::nickname)

        // Any RefreshEvent re-reads preferences. The redraw is idempotent, so an extra delivery
        // only repeats the same work.
        RefreshBus.instance.receive(viewLifecycleOwner, RefreshEvent::class.java) {
            refreshProfileViews()
        }
        // The events are handled on the main thread, and the subscription is disposed at
        // ON_DESTROY of this fragment's view.
        RxBus.toObservable(MessageEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                // TextUtils.equals returns false for a null type, so only events whose type is
                // exactly "code" start a login, with the message passed as the request value.
                if (TextUtils.equals(it.type, "code")) {
                    viewModel.login(LoginRequest(it.message))
                }
            }
    }

    // A null or empty token selects the logged-out layout. Otherwise every field comes from
    // preferences; for example, userId 42 is shown as "ID:42".
    private fun refreshProfileViews() {
        val token = preferences.token
        if (token.isNullOrEmpty()) {
            wechatLayout.setVisible()
            profileLayout.setGone()
        } else {
            wechatLayout.setGone()
            profileLayout.setVisible()
            tvNickname.text = preferences.nickname
            tvId.text = "ID:${preferences.userId}"
            ivAvatar.loadImageUrl(preferences.avatar, isCircle = true)
        }
    }

    // Only the view changes here, not preferences, so the next refreshProfileViews shows the
    // stored nickname again.
    private fun nickname(request: NicknameRequest) {
        tvNickname.text = request.nickname
    }

    // Preferences are written before the event and the redraw, because both read their values from
    // preferences.
    private fun userInfo(response: UserResponse) {
        preferences.nickname = response.nickname
        preferences.avatar = response.img
        preferences.userId = response.id
        RefreshBus.instance.send(RefreshEvent())
        refreshProfileViews()
    }

    // A null view gives a null id, which matches no branch, so the tap is ignored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.profileLayout -> {
                ARouter.getInstance().build("/profile/profile_edit").navigation()
            }
            R.id.wechatLayout -> {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "weixin"
                req.transaction = "weixinlogin"
                // wxApi!! throws NullPointerException if the API was never set up.
                App.instance.wxApi!!.sendReq(req)
            }
            R.id.shareLayout -> {
                // The launcher icon is compressed to PNG bytes to serve as the share thumbnail.
                val drawable = requireActivity().getDrawable(R.mipmap.ic_launcher)!!
                val thumbData = drawableToBytes(drawable, Bitmap.CompressFormat.PNG)
                val shareModel = WechatShareModel(
                    "http://www.baidu.com",
                    "safddfs",
                    "sddagssdg。",
                    thumbData
                )
                shareToWechat(shareModel, SharePlace.Friend)
            }
            R.id.amountLayout -> {
                ARouter.getInstance().build("/app/donation").navigation()
            }
            R.id.commentLayout -> {
                // Passes this app's own package name and no store package, so a failure is dropped
                // without a retry.
                openMarket(Utils.getApp().packageName)
            }
            R.id.aboutLayout -> {
                // The web rows all use the same "/app/web" route and differ only in the "url"
                // argument.
                navigation(
                    "/app/web",
                    "url" to "https://docs.example/doc/about"
                )
            }
            R.id.questionLayout -> {
                navigation(
                    "/app/web",
                    "url" to "https://support.example/faqs"
                )
            }
            R.id.adviceLayout -> {
                navigation(
                    "/app/web",
                    "url" to "https://support.example/feedback"
                )
            }
            R.id.protocalLayout -> {
                navigation(
                    "/app/web",
                    "url" to "https://docs.example/doc/protocol"
                )
            }
            R.id.privacyLayout -> {
                navigation(
                    "/app/web",
                    "url" to "https://docs.example/doc/privacy"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mine_tab, container, false)
    }

    // Drawing first shows the saved state before any observer or event can change it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshProfileViews()
        bindClickListeners()
        initObserve()
    }

    /**
     * 微信分享
     */
    fun shareToWechat(shareModel: WechatShareModel, sharePlace: SharePlace?) {
        // Wraps the URL in a web-page object, adds title, description and thumbnail, and sends it
        // through App.instance.wxApi. A null sharePlace matches the empty branch, so no scene is
        // set on the request.
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareModel.url
        // 生成一个WXWebPageObject对象，用URL填充 WXMediaMessage()。用sendReq()方法发送对象。
        val msg = WXMediaMessage(webpage)
        msg.title = shareModel.title
        msg.description = shareModel.description
        msg.thumbData = shareModel.thumbData
        // 构造一个Req
        val req = SendMessageToWX.Req()
        // Each call gets a new timestamp, so separate shares carry different transaction values.
        req.transaction = getCurrentTimestamp() //transaction字段用于唯一标识一个请求
        req.message = msg
        when (sharePlace) {
            SharePlace.Friend ->         //分享到好友会话
                req.scene = SendMessageToWX.Req.WXSceneSession
            SharePlace.Zone ->         //分享到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            SharePlace.Favorites ->         //添加到收藏
                req.scene = SendMessageToWX.Req.WXSceneFavorite
            null -> {}
        }
        // Throws NullPointerException with this message when wxApi is null, so nothing is sent in
        // that case.
        Objects.requireNonNull(App.instance.wxApi, "请先调用 WechatShare.init()方法")
        App.instance.wxApi?.sendReq(req)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
