/*
 * Shows the splash layout, waits two seconds on a background thread and then decides on the UI
 * thread where to go. If the stored privacy flag is set, it routes to login when no token is
 * stored and to the main screen otherwise, then finishes. If the flag is not set, it shows a
 * privacy popup instead. Agreeing in the popup stores the flag and routes by the same token rule;
 * cancelling just finishes.
 */
package com.pelnemex.mom.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvefen.base.ext.navigation
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.widget.PrivacyPopupView

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start (MAIN action with LAUNCHER category) on an activity that is not the
        // task root means the app's task already exists. Finishing here brings that task back
        // instead of stacking a second splash and timer on it.
        if (!this.isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        setContentView(R.layout.activity_splash)
        initView()
    }

    private fun showPrivacyPopup() {
        // Outside touches and the back key cannot close the popup, so it can only end through one
        // of the two listeners set below.
        XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).hasShadowBg(false)
            .asCustom(PrivacyPopupView(this).apply {
                // The second listener finishes the splash without storing the privacy flag, so the
                // popup shows again on the next launch.
                setListeners(PrivacyAgreeListener(this, this@SplashActivity), object : com.lxj.xpopup.interfaces.OnCancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
            }).show()
    }

    fun initView() {
        SplashDelayThread().start()
    }

    inner class SplashDelayThread : Thread() {
        override fun run() {
            try {
                // The sleep runs on this worker thread, so the UI stays responsive. The navigation
                // work is posted back with runOnUiThread because it shows views and calls finish.
                sleep(2000)
                runOnUiThread(SplashNavigationTask())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        inner class SplashNavigationTask : Runnable {
            override fun run() {
                // A splash the user backed out of goes nowhere.
                if (isFinishing) return
                if (preferences.agreePrivacy) {
                    // A null token and an empty one both count as not logged in.
                    if (preferences.token.isNullOrEmpty()) {
                        this@SplashDelayThread.navigation("/login/login")
                    } else {
                        this@SplashDelayThread.navigation("/app/main")
                    }
                    finish()
                } else {
                    showPrivacyPopup()
                }
            }
        }
    }

    class PrivacyAgreeListener(private val view: PrivacyPopupView, private val activity: SplashActivity) : OnConfirmListener {
        override fun onConfirm() {
            // The flag is stored before navigating, so later launches go straight to login or main
            // without the popup.
            preferences.agreePrivacy = true
            if (preferences.token.isNullOrEmpty()) {
                view.navigation("/login/login")
            } else {
                view.navigation("/app/main")
            }
            activity.finish()
        }
    }
}
