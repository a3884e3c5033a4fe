// Stand-in for EasyFloat 2.0.x (com.github.princekin-f:EasyFloat, JitPack only): checks and asks
// for the "display over other apps" permission. The request opens the system settings page for
// this app from a headless fragment and answers when the user comes back, as the library does.
@file:Suppress("DEPRECATION")

package com.lzf.easyfloat.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {

    internal const val requestCode = 199

    /** Whether this app may draw over other apps. */
    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the overlay-permission settings page and reports the result to [onPermissionResult]. */
    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        PermissionFragment.requestPermission(activity, onPermissionResult)
    }

    internal fun requestPermission(fragment: Fragment) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + fragment.activity.packageName)
        )
        fragment.startActivityForResult(intent, requestCode)
    }
}

/** The headless fragment that waits for the settings page to return. */
class PermissionFragment : Fragment() {

    companion object {
        private var onPermissionResult: OnPermissionResult? = null

        fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
            this.onPermissionResult = onPermissionResult
            activity.fragmentManager.beginTransaction()
                .add(PermissionFragment(), activity.localClassName)
                .commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        PermissionUtils.requestPermission(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PermissionUtils.requestCode) {
            // The library waits a moment: some systems report the new state late.
            Handler(Looper.getMainLooper()).postDelayed({
                val host = activity ?: return@postDelayed
                onPermissionResult?.permissionResult(PermissionUtils.checkPermission(host))
                onPermissionResult = null
                fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            }, 500)
        }
    }
}
