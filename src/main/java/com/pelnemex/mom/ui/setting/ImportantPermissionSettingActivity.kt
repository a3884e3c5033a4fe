/*
 * Shows a settings screen with one CustomPermissionView row per permission. Clicking a row sends
 * the user to the matching system settings page, a system request dialog, or an in-app guide
 * route. Each time the screen resumes, initView re-reads four permission states, stores each as a
 * boolean in preferences and updates that row's status. Because the check runs in onResume,
 * changes made in a settings screen show up when the user returns.
 */
package com.pelnemex.mom.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.navigation
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.hasUsageStatsAccess
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.widget.CustomPermissionView

/**
 * Registered under this route path. The activity also serves as its own OnPermissionResult when it
 * requests the overlay permission.
 */
@Route(path = "/app/important_permission")
class ImportantPermissionSettingActivity : AppCompatActivity(), OnPermissionResult {

    override fun permissionResult(isOpen: Boolean) {
    }

    /**
     * Chooses the intent by API level. On 8.0 and above it uses the public action with
     * EXTRA_APP_PACKAGE. On 5.0 to 7.1 it uses a literal action with app_package and app_uid
     * extras. Below 5.0 it falls back to the app details page, keyed by a package: URI.
     */
    private fun openAppNotificationSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 及以上
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0 到 7.1
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        } else {
            // 低于 Android 5.0
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
        }
        // NEW_TASK makes the settings page start in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Acts only on API 23 and above, where isIgnoringBatteryOptimizations exists; on older devices
     * a click does nothing.
     */
    private fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 检查Android版本是否为6.0或更高
            // If the app is not yet exempt, the system request dialog for this package opens. If
            // it is already exempt, the general optimization list opens instead.
            if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:${activity.packageName}")
                startActivity(intent)
            } else {
                // 如果应用已经在白名单中，可以引导用户到设置页面
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                // Checking that an activity resolves prevents an ActivityNotFoundException on
                // devices that lack this screen.
                if (packageManager.resolveActivity(intent, 0) != null) {
                    // 处理找到设置页面的情况
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_important_permission_setting)
        findViewById<CustomPermissionView>(R.id.windowLayout).setOnClickListener {
            PermissionUtils.requestPermission(this, this)
        }
        findViewById<CustomPermissionView>(R.id.selfStart).setOnClickListener {
            // The self-start and task-lock rows pass a guide link and extra_go_setting=true to the
            // /app/web route. initView never checks their status.
            navigation(this, "/app/web", "url" to "https://docs.example/doc/p/self-start-guide", "extra_go_setting" to true)
        }
        findViewById<CustomPermissionView>(R.id.usageLayout).setOnClickListener {
            // Unlike the battery path, this intent is started without a resolveActivity check.
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        findViewById<CustomPermissionView>(R.id.batteryLayout).setOnClickListener {
            requestIgnoreBatteryOptimizations(this)
        }
        findViewById<CustomPermissionView>(R.id.notifyLayout).setOnClickListener {
            openAppNotificationSettings()
        }
        findViewById<CustomPermissionView>(R.id.taskLockLayout).setOnClickListener {
            navigation(this, "/app/web", "url" to "https://docs.example/doc/p/task-lock-guide", "extra_go_setting" to true)
        }
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    /**
     * Each of the four checks follows the same pattern: write the boolean to preferences, then set
     * the row's status to 1 when granted or 2 when not.
     */
    private fun initView() {
        if (hasUsageStatsAccess(this)) {
            preferences.appUsePermission = true
            findViewById<CustomPermissionView>(R.id.usageLayout).setStatus(1)
        }else{
            preferences.appUsePermission = false
            findViewById<CustomPermissionView>(R.id.usageLayout).setStatus(2)
        }

        if (Settings.canDrawOverlays(this)) {
            preferences.windowPermission = true
            findViewById<CustomPermissionView>(R.id.windowLayout).setStatus(1)
        }else{
            preferences.windowPermission = false
            findViewById<CustomPermissionView>(R.id.windowLayout).setStatus(2)
        }

        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            preferences.notificationPermission = true
            findViewById<CustomPermissionView>(R.id.notifyLayout).setStatus(1)
        }else{
            preferences.notificationPermission = false
            findViewById<CustomPermissionView>(R.id.notifyLayout).setStatus(2)
        }

        // The same exemption query used in requestIgnoreBatteryOptimizations, here used only to
        // report the current state.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            preferences.antiBatteryPermission = true
            findViewById<CustomPermissionView>(R.id.batteryLayout).setStatus(1)
        }else{
            preferences.antiBatteryPermission = false
            findViewById<CustomPermissionView>(R.id.batteryLayout).setStatus(2)
        }
    }
}
