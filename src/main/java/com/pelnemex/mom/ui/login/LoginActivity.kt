/*
 * Runs the WeChat login screen. A tap on the WeChat row, allowed only once the agreement checkbox
 * is ticked, sends a SendAuth request through the app-wide WeChat API. The resulting auth code
 * comes back as a MessageEvent on RxBus and is passed to ProfileViewModel.login. The view model's
 * userData result is then written to preferences before the screen jumps to the main route and
 * closes.
 */
package com.pelnemex.mom.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.event.RxBus
import com.garvefen.base.ext.navigation
import com.garvefen.base.ext.toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.pelnemex.mom.R
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.request.LoginRequest
import com.pelnemex.mom.data.response.UserResponse
import com.pelnemex.mom.event.MessageEvent
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.content_activity_login.*

@Route(path = "/login/login")
class LoginActivity : BaseLoginActivity(), View.OnClickListener {

    private val viewModel by viewModels<ProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_activity_login)
        // Subscriptions are set up before click listeners are bound, so the bus listener already
        // exists when the user can start an auth request.
        subscribeEvents()
        initView()
        bindClickListeners()
        initData()
    }

    private fun initView() {
    }

    private fun bindClickListeners() {
        tvProtocol.setOnClickListener(this)
        tvPravicy.setOnClickListener(this)
        wechatLayout.setOnClickListener(this)
    }

    private fun initData() {

    }

    private fun subscribeEvents() {
        observe(viewModel.userData) {
            userInfo(it)
        }
        // The WeChat auth code arrives on the bus and is exchanged for a login
        RxBus.toObservable(MessageEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe{
                // Only events typed "code" start a login; their message is used as the request
                // payload, and other event types are ignored.
                if (TextUtils.equals(it.type, "code")){
                    viewModel.login(LoginRequest(it.message))
                }
            }
    }

    // The profile is saved before navigating, and finish() removes this screen so Back does not
    // return to login.
    private fun userInfo(it: UserResponse) {
        preferences.nickname = it.nickname
        preferences.avatar = it.img
        preferences.userId = it.id
        navigation(this, "/app/main")
        finish()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when(v?.id){
            R.id.wechatLayout ->{
                // Without the checkbox ticked, a toast is shown and no auth request is sent.
                if (!checkbox.isChecked){
                    toast("请勾选同意用户协议、隐私条款")
                    return
                }
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "weixin"
                req.transaction = "weixinlogin"
                // Requires App.instance.wxApi to be set already; if it is null, !! throws.
                App.instance.wxApi!!.sendReq(req)
            }
            R.id.tvProtocol -> navigation(this, "/app/web","url" to "https://docs.example/doc/user-agreement")
            R.id.tvPravicy -> navigation(this, "/app/web","url" to "https://docs.example/doc/privacy-policy")
        }
    }
}
