/*
 * Lets the user change their nickname and avatar, or log out. On creation it asks ProfileViewModel
 * for an upload token, fills the nickname field and avatar from preferences, and keeps the token
 * when its observer fires. A picked photo goes through the picker screen and onActivityResult into
 * uploadAvatar, which sends the file with that token and, on success, saves and shows the new
 * avatar URL. Pressing back submits the nickname, and only the nicknameData observer saves it and
 * closes the screen. Logout clears the stored session fields and starts SplashActivity in a fresh
 * task.
 */
package com.pelnemex.mom.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.viewModels
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.loadImageUrl
import com.garvefen.base.ext.toast
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.RefreshBus
import com.pelnemex.mom.data.request.NicknameRequest
import com.pelnemex.mom.data.response.TokenResponse
import com.pelnemex.mom.event.RefreshEvent
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileViewModel
import com.pelnemex.mom.ui.splash.SplashActivity
import com.pelnemex.mom.util.ModuleProvider
import kotlinx.android.synthetic.main.activity_profile_edit.*
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

@Route(path = "/profile/profile_edit")
class ProfileEditActivity : ProfileEditActivityBase(), View.OnClickListener {

    /**
     * Lazily created; its tokenData and nicknameData are observed in observeViewModel.
     */
    private val viewModel by viewModels<ProfileViewModel>()
    /**
     * Upload token for avatar files. It stays empty until qnToken receives a response, and a null
     * token in that response is also kept as empty.
     */
    private var token: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit)

        // Listeners and observers are registered before initData starts the token request.
        bindClicks()
        observeViewModel()
        initData()
    }

    private fun initData() {
        viewModel.fetchQnToken()
        etNickname.setText(preferences.nickname)
        ivAvatar.loadImageUrl(preferences.avatar, isCircle = true)
    }

    private fun qnToken(it: TokenResponse) {
        token = it.token ?: ""
    }

    private fun bindClicks() {
        photoLayout.setOnClickListener(this)
        logoutLayout.setOnClickListener(this)
    }

    /**
     * 监听ViewModel中的状态变化
     */
    private fun observeViewModel() {
        observe(viewModel.tokenData, ::qnToken)
        observe(viewModel.nicknameData, ::nickname)
    }

    /**
     * Called after a successful upload. It loads the URL into ivAvatar cropped to a circle and
     * shows the default avatar while loading and on error.
     */
    private fun loadAvatar(it: String) {
        val options = RequestOptions()
        options.placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .circleCrop()

        Glide.with(this).load(it)
            .apply(options)
            .into(ivAvatar)
    }

    /**
     * The payload is ignored. The nickname saved is whatever the field holds when the update
     * result arrives, and then a RefreshEvent is sent and the screen closes.
     */
    private fun nickname(it: NicknameRequest) {
        preferences.nickname = etNickname.text.toString()
        RefreshBus.instance.send(RefreshEvent())
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.photoLayout -> {
                // Storage and camera permissions are both checked because the picker can also take
                // photos. If either is missing, they are requested with request code 1 and the
                // picker is not opened.
                val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                if (EasyPermissions.hasPermissions(this, *perms)) {
                    // 拍照后照片的存放目录
                    val takePhotoDir = File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto")
                    val photoPickerIntent =
                        BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(takePhotoDir).maxChooseCount(1)
                            .selectedPhotos(null).pauseOnScroll(false).build()
                    startActivityForResult(photoPickerIntent, PHOTO_REQUEST)
                    // 打开选择图像页面
                } else {
                    EasyPermissions.requestPermissions(
                        this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n" +
                                "2.拍照", 1, *perms
                    )
                }
            }
            R.id.logoutLayout -> {
                preferences.token = ""
                preferences.refreshToken = ""
                preferences.userId = ""
                preferences.avatar = ""
                preferences.nickname = ""
                Intent(ActivityUtils.getTopActivity(), SplashActivity::class.java).also {
                    // CLEAR_TASK combined with NEW_TASK drops the existing activity stack, so back
                    // from the splash screen cannot return to the signed-in screens.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(it)
                    finish()
                    RefreshBus.instance.send(RefreshEvent())
                }
            }
        }
    }

    companion object {
        /**
         * onActivityResult matches this request code to recognise the picker's result.
         */
        const val PHOTO_REQUEST = 1
    }

    /**
     * Back never closes the screen directly. An empty nickname only shows a prompt; otherwise the
     * update request is sent and closing waits for nickname() to run from the nicknameData
     * observer.
     */
    override fun onBackPressed() {
        if (etNickname.text.toString().isEmpty()) {
            "请输入昵称".toast()
        } else {
            viewModel.updateNickname(NicknameRequest(etNickname.text.toString()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            val list = BGAPhotoPickerActivity.getSelectedPhotos(data)
            val path = list[0]
            uploadAvatar(path)
        }
    }

    private fun uploadAvatar(path: String) {
        val file = File(path)
        // The upload key is the current epoch time in milliseconds as a decimal string, and the
        // token is the one stored by qnToken.
        ModuleProvider.instance.provideConverter().put(file, System.currentTimeMillis().toString(), token, object : UpCompletionHandler {
            override fun complete(key: String?, respInfo: ResponseInfo, response: JSONObject?) {
                // On failure the avatar is left unchanged. On success the response's "key" builds
                // the image URL, which is kept as the avatar; a missing "key" is only printed.
                if (respInfo.isOK) {
                    try {
                        // The system property mom.cdn.base, when set, points the image host elsewhere.
                        val url = System.getProperty("mom.cdn.base", "http://cdn.example/") + response!!.getString("key")
                        preferences.avatar = url
                        loadAvatar(url)
                        RefreshBus.instance.send(RefreshEvent())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }, null)
    }
}
