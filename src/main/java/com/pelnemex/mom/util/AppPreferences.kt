/*
 * Exposes app settings and counters as typed properties stored in the application's default
 * SharedPreferences. Each property is delegated to a PrefDelegates factory whose delegate uses the
 * Kotlin property name as the key. Reading calls the matching getter with that key and the
 * declared default, and writing opens an editor, puts the value and calls apply(). Renaming a
 * property therefore changes its key, and values saved under the old name are no longer read.
 */
package com.pelnemex.mom.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.garvefen.base.ui.base.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AppPreferences {
    /**
     * Resolved from the current application instance on each use. Every AppPreferences instance
     * reads and writes the same default file.
     */
    private val preferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(BaseApplication.instance())

    // Account
    var token by PrefDelegates.stringPref("")
    var refreshToken by PrefDelegates.stringPref("")
    /**
     * Unlike most string settings this default is non-empty, so a missing key reads back as that
     * text rather than "".
     */
    var username by PrefDelegates.stringPref("this is username")
    var userId by PrefDelegates.stringPref("")
    var mobiId by PrefDelegates.stringPref("")
    var email by PrefDelegates.stringPref("")
    var password by PrefDelegates.stringPref("")
    var avatar by PrefDelegates.stringPref("")
    /**
     * Ints read as 0 until first written, so 0 cannot be told apart from never set.
     */
    var weight by PrefDelegates.intPref(0)
    var height by PrefDelegates.intPref(0)

    // 解锁价格
    var unlockPenaltyAmount by PrefDelegates.intPref(1)

    // String json 字符串的形式保存
    var unlockTasks by PrefDelegates.stringPref("[]")

    // 用户的信息
    var age by PrefDelegates.stringPref("")
    var birthday by PrefDelegates.stringPref("")
    var gender by PrefDelegates.booleanPref(false)
    var nickname by PrefDelegates.stringPref("")

    var lockBackground by PrefDelegates.stringPref("http://media.example/lock-background.jpg")

    var backgroundMusicUrl by PrefDelegates.stringPref("http://media.example/%E5%A4%8F%E6%97%A5%E5%BE%AE%E9%A3%8E.mp3")
    var backgroundMusicName by PrefDelegates.stringPref("夏日微风")

    var startRingUrl by PrefDelegates.stringPref("http://media.example/3D%E9%9F%B3%E6%95%88.mp3")
    var startRingName by PrefDelegates.stringPref("3D音效")

    var endRingUrl by PrefDelegates.stringPref("http://media.example/%E6%A2%A6%E5%B9%BB%E6%B0%B4%E6%BB%B4.mp3")
    var endRingName by PrefDelegates.stringPref("梦幻水滴")

    /**
     * Returns 0L until written; only the stored Long is kept, with no unit enforced here.
     */
    var lastLockScreenTime by PrefDelegates.longPref(0L)
    var lastUnlockScreenTime by PrefDelegates.longPref(0L)

    /** the sum of time */
    var longestUseTimeSum by PrefDelegates.longPref(0L)

    /**
     * An increment such as focusCount++ is a separate get and set on the file, so two threads
     * updating at once can lose a count. This key is also separate from totalFocusTimes, and
     * nothing here keeps the two in step.
     */
    var focusCount by PrefDelegates.intPref(0)

    /** 专注总次数*/
    var totalFocusTimes by PrefDelegates.intPref(0)

    /** 最长专注时长(分钟)*/
    var longestFocusTime by PrefDelegates.intPref(0)

    /** 强制解锁次数*/
    var forceUnlockCount by PrefDelegates.intPref(0)

    /** 手机解锁次数 包括惩罚界面次数*/
    var unlockScreenCount by PrefDelegates.intPref(0)

    /**权限认证数据*/
    //通知权限
    var notificationPermission by PrefDelegates.booleanPref(true)
    // 自启动权限
    var autoBootPermission by PrefDelegates.booleanPref(false)
    //后台弹出界面权限
    var popFromBgPermission by PrefDelegates.booleanPref(true)
    //悬浮窗权限
    var windowPermission by PrefDelegates.booleanPref(false)
    //应用使用信息 监听app使用
    var appUsePermission by PrefDelegates.booleanPref(false)
    //后台运行
    var backgroundPermission by PrefDelegates.booleanPref(true)
    //电池权限
    var antiBatteryPermission by PrefDelegates.booleanPref(false)
    // 首次专注提醒
    var firstFocusRemind by PrefDelegates.booleanPref(true)

    // 邀请好友次数
    var inviteShare by PrefDelegates.intPref(0)

    //捐赠$
    var donation by PrefDelegates.intPref(0)

    // 是否签署隐私条款协议
    var agreePrivacy by PrefDelegates.booleanPref(false)

    // 防弹窗提醒
    var superviseAppPopupRemind by PrefDelegates.booleanPref(true)

    // 疲惫时锁定APP
    var tiredLockApp by PrefDelegates.booleanPref(true)

    // 疲惫时提醒专注
    var tiredRemindFocus by PrefDelegates.booleanPref(true)

    var shieldNotify by PrefDelegates.booleanPref(false)

    //是否第一次弹出惩罚弹窗 仅弹一次
    var firstShowPenaltyDialog by PrefDelegates.booleanPref(false)

    /**
     * The factories return the ReadWriteProperty interface, which fixes each property's type to
     * String?, Int, Long or Boolean.
     */
    private object PrefDelegates {
        fun stringPref(defaultValue: String): ReadWriteProperty<AppPreferences, String?> =
            StringPrefDelegate(defaultValue)
        // The value type is nullable because Android's putString treats null as removing the key.
        // For example, setting username to null makes the next read return "this is username"
        // again.
        class StringPrefDelegate(private val defaultValue: String) :
            ReadWriteProperty<AppPreferences, String?> {
            override fun getValue(thisRef: AppPreferences, property: KProperty<*>): String? {
                return thisRef.preferences.getString(property.name, defaultValue)
            }

            // Every assignment makes its own editor and apply() call, so setting several
            // properties is several independent writes rather than one batch.
            override fun setValue(
                thisRef: AppPreferences,
                property: KProperty<*>,
                value: String?
            ) {
                // apply() updates the in-memory copy at once, so an immediate read sees the new
                // value, while the disk write happens in the background.
                thisRef.preferences.edit().putString(property.name, value).apply()
            }
        }

        fun intPref(defaultValue: Int = 0): ReadWriteProperty<AppPreferences, Int> =
            IntPrefDelegate(defaultValue)
        // If the key already holds a value of another type, getInt throws ClassCastException, so
        // changing a property's type without renaming it breaks reads of existing data.
        class IntPrefDelegate(private val defaultValue: Int) : ReadWriteProperty<AppPreferences, Int> {
            override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Int {
                return thisRef.preferences.getInt(property.name, defaultValue)
            }

            override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Int) {
                thisRef.preferences.edit().putInt(property.name, value).apply()
            }
        }

        fun longPref(defaultValue: Long = 0L): ReadWriteProperty<AppPreferences, Long> =
            LongPrefDelegate(defaultValue)
        // Same key-by-name scheme as the Int delegate, with the same type-mismatch exception on
        // reads.
        class LongPrefDelegate(private val defaultValue: Long) : ReadWriteProperty<AppPreferences, Long> {
            override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Long {
                return thisRef.preferences.getLong(property.name, defaultValue)
            }

            override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Long) {
                thisRef.preferences.edit().putLong(property.name, value).apply()
            }
        }

        fun booleanPref(defaultValue: Boolean = false): ReadWriteProperty<AppPreferences, Boolean> =
            BooleanPrefDelegate(defaultValue)
        // Boolean settings fall back to their declared default until first set, which is true for
        // several permission flags above.
        class BooleanPrefDelegate(private val defaultValue: Boolean) : ReadWriteProperty<AppPreferences, Boolean> {
            override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Boolean {
                return thisRef.preferences.getBoolean(property.name, defaultValue)
            }
            override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Boolean) {
                thisRef.preferences.edit().putBoolean(property.name, value).apply()
            }
        }
    }
}
