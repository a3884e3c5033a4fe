// Stand-in for EasyFloat 2.0.x (com.github.princekin-f:EasyFloat, JitPack only): system floats
// built with EasyFloat.with(ctx)...show(), kept by tag, really added to (and removed from) the
// WindowManager as TYPE_APPLICATION_OVERLAY windows. Same public API as the library for the
// members the app calls.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils

class EasyFloat {

    companion object {

        /** A builder for a float; a non-Activity context is replaced by the top activity, if any. */
        @JvmStatic
        fun with(activity: Context): Builder = if (activity is Activity) Builder(activity)
        else Builder(topActivity() ?: activity)

        /** Removes the float with [tag] from the window manager. */
        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null) = FloatingWindowManager.dismiss(tag)

        /** Makes the float with [tag] invisible (it stays added). */
        @JvmStatic
        @JvmOverloads
        fun hide(tag: String? = null) = FloatingWindowManager.visible(false, tag)

        /** Makes the float with [tag] visible again. */
        @JvmStatic
        @JvmOverloads
        fun show(tag: String? = null) = FloatingWindowManager.visible(true, tag)

        /** Whether the float with [tag] exists and is visible. */
        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null) = FloatingWindowManager.getHelper(tag)?.config?.isShow ?: false

        /** The layout view of the float with [tag]. */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(tag: String? = null): View? = FloatingWindowManager.getHelper(tag)?.config?.layoutView

        private fun topActivity(): Activity? = try {
            ActivityUtils.getTopActivity()
        } catch (e: Exception) {
            null
        }
    }

    /** The settings of one float. */
    class FloatConfig {
        var layoutId: Int? = null
        var layoutView: View? = null
        var floatTag: String? = null
        var dragEnable = true
        var isShow = false
        var sidePattern = SidePattern.DEFAULT
        var showPattern = ShowPattern.CURRENT_ACTIVITY
        var widthMatch = false
        var heightMatch = false
        var gravity = 0
        var offsetPair = Pair(0, 0)
        var immersionStatusBar = false
        var invokeView: OnInvokeView? = null
        var floatCallbacks: FloatCallbacks? = null
    }

    /** Builds a float, chainable like the library's. */
    class Builder(private val activity: Context) : OnPermissionResult {

        private val config = FloatConfig()

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        fun setShowPattern(showPattern: ShowPattern) = apply { config.showPattern = showPattern }

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        @JvmOverloads
        fun setLayout(layoutView: View, invokeView: OnInvokeView? = null) = apply {
            config.layoutView = layoutView
            config.invokeView = invokeView
        }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            config.gravity = gravity
            config.offsetPair = Pair(offsetX, offsetY)
        }

        /** Kept for the app's call; a float here never changes size once shown, so nothing moves. */
        fun setLayoutChangedGravity(gravity: Int) = this

        fun setTag(floatTag: String?) = apply { config.floatTag = floatTag }

        fun setDragEnable(dragEnable: Boolean) = apply { config.dragEnable = dragEnable }

        fun setImmersionStatusBar(immersionStatusBar: Boolean) =
            apply { config.immersionStatusBar = immersionStatusBar }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) =
            apply { config.floatCallbacks = FloatCallbacks().apply { registerListener(builder) } }

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
            config.widthMatch = widthMatch
            config.heightMatch = heightMatch
        }

        /** Creates the float; without the overlay permission it is asked for first. */
        fun show() = when {
            config.layoutId == null && config.layoutView == null -> callbackCreateFailed(WARN_NO_LAYOUT)
            config.showPattern == ShowPattern.CURRENT_ACTIVITY -> createFloat()
            PermissionUtils.checkPermission(activity) -> createFloat()
            else -> requestPermission()
        }

        private fun createFloat() = FloatingWindowManager.create(activity, config)

        private fun requestPermission() =
            if (activity is Activity) PermissionUtils.requestPermission(activity, this)
            else callbackCreateFailed(WARN_CONTEXT_REQUEST)

        override fun permissionResult(isOpen: Boolean) =
            if (isOpen) createFloat() else callbackCreateFailed(WARN_PERMISSION)

        private fun callbackCreateFailed(reason: String) {
            config.floatCallbacks?.builder?.createdResult?.invoke(false, reason, null)
            if (reason == WARN_NO_LAYOUT) throw Exception(reason)
        }
    }
}

internal const val WARN_NO_LAYOUT = "No layout exception. You need to set up the layout file."
internal const val WARN_PERMISSION = "No permission exception. You need to turn on overlay permissions."
internal const val WARN_CONTEXT_REQUEST = "Request for floating window permission, need to pass in the activity context."
internal const val WARN_REPEATED_TAG = "Tag exception. You need to set different EasyFloat tag."
internal const val DEFAULT_TAG = "default"

/** Keeps the floats by tag. */
internal object FloatingWindowManager {

    val windowMap = LinkedHashMap<String, FloatingWindowHelper>()

    fun create(context: Context, config: EasyFloat.FloatConfig) {
        val tag = config.floatTag ?: DEFAULT_TAG
        config.floatTag = tag
        if (windowMap.containsKey(tag)) {
            config.floatCallbacks?.builder?.createdResult?.invoke(false, WARN_REPEATED_TAG, null)
            return
        }
        val helper = FloatingWindowHelper(context, config)
        windowMap[tag] = helper
        if (!helper.createWindow()) windowMap.remove(tag)
    }

    fun dismiss(tag: String?) {
        windowMap.remove(tag ?: DEFAULT_TAG)?.remove()
    }

    fun visible(isShow: Boolean, tag: String?) {
        getHelper(tag)?.setVisible(if (isShow) View.VISIBLE else View.GONE)
    }

    fun getHelper(tag: String?) = windowMap[tag ?: DEFAULT_TAG]
}

/** One float: its frame, its window parameters and the WindowManager it was added to. */
internal class FloatingWindowHelper(val context: Context, val config: EasyFloat.FloatConfig) {

    private val windowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams()
    private var frameLayout: FrameLayout? = null

    @SuppressLint("ClickableViewAccessibility")
    fun createWindow(): Boolean = try {
        params.apply {
            // Every float here is an overlay window, whatever its ShowPattern; the library gives a
            // CURRENT_ACTIVITY float an application window on the activity's token, which needs no
            // overlay permission, and hides or shows FOREGROUND and BACKGROUND floats as the app
            // changes state, which nothing here does. Without the permission, addView throws for
            // this type, so a CURRENT_ACTIVITY float reports a failed createdResult here.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            format = PixelFormat.RGBA_8888
            gravity = Gravity.START or Gravity.TOP
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    (if (config.immersionStatusBar) WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS else 0)
            width = if (config.widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            height = if (config.heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            if (config.gravity != 0) {
                gravity = config.gravity
                x = config.offsetPair.first
                y = config.offsetPair.second
            }
        }
        val frame = FrameLayout(context)
        frame.tag = config.floatTag
        val layoutView = config.layoutView?.also { frame.addView(it) }
            ?: LayoutInflater.from(context).inflate(config.layoutId!!, frame, true)
        config.layoutView = layoutView
        if (!config.widthMatch || !config.heightMatch) frame.setOnTouchListener(DragListener())
        frameLayout = frame
        windowManager.addView(frame, params)
        config.isShow = true
        // The layout is handed to the caller once it is added, as the library does.
        config.invokeView?.invoke(layoutView)
        config.floatCallbacks?.builder?.createdResult?.invoke(true, null, layoutView)
        true
    } catch (e: Exception) {
        config.floatCallbacks?.builder?.createdResult?.invoke(false, e.toString(), null)
        false
    }

    fun setVisible(visible: Int) {
        val frame = frameLayout ?: return
        frame.visibility = visible
        config.isShow = visible == View.VISIBLE
        val layoutView = config.layoutView ?: return
        if (visible == View.VISIBLE) {
            config.floatCallbacks?.builder?.show?.invoke(layoutView)
        } else {
            config.floatCallbacks?.builder?.hide?.invoke(layoutView)
        }
    }

    /**
     * Removed at once; the library plays the float's exit animation first and removes the window
     * only then.
     */
    fun remove() {
        val frame = frameLayout ?: return
        frameLayout = null
        config.isShow = false
        try {
            windowManager.removeViewImmediate(frame)
        } catch (e: Exception) {
        }
        config.floatCallbacks?.builder?.dismiss?.invoke()
    }

    /** Moves the float with the finger and, on release, settles it on a side as the pattern says. */
    private inner class DragListener : View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            config.floatCallbacks?.builder?.touchEvent?.invoke(v, event)
            if (!config.dragEnable) return false
            val layoutView = config.layoutView ?: return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                }
                // The float follows the finger whatever the side pattern; in the library,
                // non-RESULT patterns such as LEFT keep it on that side during the drag.
                MotionEvent.ACTION_MOVE -> {
                    params.gravity = Gravity.START or Gravity.TOP
                    params.x += (event.rawX - lastX).toInt()
                    params.y += (event.rawY - lastY).toInt()
                    lastX = event.rawX
                    lastY = event.rawY
                    windowManager.updateViewLayout(v, params)
                    config.floatCallbacks?.builder?.drag?.invoke(layoutView, event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val screenWidth = v.resources.displayMetrics.widthPixels
                    // Snaps at once and only to the left or right edge; the library animates the
                    // move, takes AUTO_SIDE and RESULT_SIDE to the nearest of all four edges and
                    // handles TOP, BOTTOM and the vertical patterns, which fall to the empty
                    // branch here.
                    when (config.sidePattern) {
                        SidePattern.LEFT, SidePattern.RESULT_LEFT -> params.x = 0
                        SidePattern.RIGHT, SidePattern.RESULT_RIGHT -> params.x = screenWidth - v.width
                        SidePattern.AUTO_HORIZONTAL, SidePattern.RESULT_HORIZONTAL, SidePattern.AUTO_SIDE,
                        SidePattern.RESULT_SIDE ->
                            params.x = if (params.x + v.width / 2 < screenWidth / 2) 0 else screenWidth - v.width
                        else -> {
                        }
                    }
                    windowManager.updateViewLayout(v, params)
                    config.floatCallbacks?.builder?.dragEnd?.invoke(layoutView)
                }
            }
            return true
        }
    }
}
