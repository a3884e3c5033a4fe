/*
 * Top-level helpers: pixel conversion, number and date formatting, styled SpannableStrings, Glide
 * loading, toasts and network checks. The span builders take their offsets from the length
 * property, which measures any value through toString. Routing either builds a Fragment through
 * ARouter or hands context, route and parameters to the first IRoute registered with
 * ServiceLoader.
 */
@file:JvmName("ExtKt")

package com.garvefen.base.ext

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.garvefen.base.spi.IRoute
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import java.util.ServiceLoader
import java.util.concurrent.Executors

import kotlin.math.min
import kotlin.reflect.KClass

import org.threeten.bp.LocalDate

/**
 * Builds a new Gson per call with default settings.
 */
fun Any.toJson(): String = Gson().toJson(this)

/**
 * A null receiver counts as 4 ("null") and 42 counts as 2.
 */
val Any?.length get() = this.toString().length

/**
 * Rounds in the default locale: 3.14159f.format(2) gives "3.14".
 */
fun Float.format(digits: Int) = "%.${digits}f".format(this)

fun Double.format(digits: Int) = "%.${digits}f".format(this)

fun Double.toString(digits: Int) = "%.${digits}f".format(this)

/**
 * Null when the route resolves to something other than a Fragment.
 */
fun findNavigationFragment(path: String, bundle: Bundle = Bundle()): Fragment? {
    return ARouter.getInstance()
        .build(path)
        .with(bundle)
        .navigation() as? Fragment
}

/**
 * Truncates: 3 dp at density 2.75 is 8.25, then 8 px.
 */
fun getDp(dp: Int) = getDp(dp.toFloat()).toInt()

fun getDp(dp: Float) = dp * Utils.getApp().resources.displayMetrics.density

/**
 * Converts points (1/72 inch) to pixels with the application's metrics.
 */
fun getPt(pt: Float): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PT,
            pt,
            Utils.getApp().resources.displayMetrics
    )
}

fun getPt(pt: Int): Int {
    return getPt(pt.toFloat()).toInt()
}

/**
 * Reads Resources.getSystem() metrics, not the application's as getDp and getPt do.
 */
fun getSp(sp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics);
}

fun getSp(sp: Int): Int {
    return getSp(sp.toFloat()).toInt()
}

val getStatusHeight: Int
    get() = BarUtils.getStatusBarHeight()

@Suppress("NOTHING_TO_INLINE")
inline fun Boolean.toInt() = if (this) 1 else 0

/**
 * Private file named after the package: com.a.b opens com.a.b_preferences.
 */
val Context.defaultSharedPreferences: SharedPreferences
    get() = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)

val Fragment.defaultSharedPreferences: SharedPreferences
    get() = requireContext().defaultSharedPreferences

/**
 * radius is in dp; color is a color resource id, not a color int.
 */
fun Context.radiusShape(radius: Number, color: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = getDp(radius.toFloat())
    setColor(getColor(color))
}

/**
 * EXACTLY takes the spec size, AT_MOST caps the default (200 against 150 gives 150), UNSPECIFIED
 * keeps the default.
 */
fun measureExt(measureSpec: Int, defaultSize: Int): Int {
    var result = defaultSize
    val specSize = MeasureSpec.getSize(measureSpec)
    when (MeasureSpec.getMode(measureSpec)) {
        MeasureSpec.UNSPECIFIED -> {
            result = defaultSize
        }
        MeasureSpec.AT_MOST -> {
            result = min(defaultSize, specSize)
        }
        MeasureSpec.EXACTLY -> {
            result = specSize
        }
    }
    return result
}

fun SpannableString.setSizeSpan(size: Int, start: Int, end: Int) = setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

fun SpannableString.setColorSpan(color: Int, start: Int, end: Int) = setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

/**
 * first holds any value, a color resource id and a px size; second swaps the value for a string
 * resource id. With "12" and a string "km", the text is "12km", styled on 0..2 and 2..4.
 */
fun Context.pairColorSize(first: Triple<Any, Int, Int>, second: Triple<Int, Int, Int>, isSelectable: Boolean = true): SpannableString {
    val builder = SpannableString("${first.first}${getString(second.first)}")
    val (f_1, f_2, f_3) = first
    val (s_1, s_2, s_3) = second
    builder.setColorSpan(getColor(f_2), 0, f_1.length)
    builder.setSizeSpan(f_3, 0, f_1.length)
    builder.setColorSpan(getColor(s_2), f_1.length, f_1.length + getString(s_1).length)
    builder.setSizeSpan(s_3, f_1.length, f_1.length + getString(s_1).length)
    return builder
}

/**
 * Both texts are any values, and both colors are color ints used as given.
 */
fun pairColorSize(first: Triple<Any, Int, Int>, second: Triple<Any, Int, Int>): SpannableString {
    val builder = SpannableString("${first.first}${second.first}")
    val (f_1, f_2, f_3) = first
    val (s_1, s_2, s_3) = second
    builder.setColorSpan(f_2, 0, f_1.length)
    builder.setSizeSpan(f_3, 0, f_1.length)
    builder.setColorSpan(s_2, f_1.length, f_1.length + s_1.length)
    builder.setSizeSpan(s_3, f_1.length, f_1.length + s_1.length)
    return builder
}

/**
 * Texts "a", "bc" and "d" give ranges 0..1, 1..3 and 3..4, each with its own color and px size.
 */
fun tripleColorSize(first: Triple<Any, Int, Int>, second: Triple<Any, Int, Int>, third: Triple<Any, Int, Int>): SpannableString {
    val builder = SpannableString("${first.first}${second.first}${third.first}")
    val (f_1, f_2, f_3) = first
    val (s_1, s_2, s_3) = second
    val (t_1, t_2, t_3) = third
    builder.setColorSpan(f_2, 0, f_1.length)
    builder.setSizeSpan(f_3, 0, f_1.length)
    builder.setColorSpan(s_2, f_1.length, f_1.length + s_1.length)
    builder.setSizeSpan(s_3, f_1.length, f_1.length + s_1.length)
    builder.setColorSpan(t_2, f_1.length + s_1.length, f_1.length + s_1.length + t_1.length)
    builder.setSizeSpan(t_3, f_1.length + s_1.length, f_1.length + s_1.length + t_1.length)
    return builder
}

/**
 * Radius is in px; zero or below leaves the request unchanged.
 */
fun RequestBuilder<Drawable>.roundedCorners(roundingRadius: Int): RequestBuilder<Drawable> = if (roundingRadius > 0) apply(RequestOptions.bitmapTransform(RoundedCorners(roundingRadius))) else this

/**
 * Year padded to four digits, month and day to two.
 */
fun LocalDate.ymd(): String {
    return String.format("%04d-%02d-%02d", year, monthValue, dayOfMonth)
}

fun LocalDate.ym(): String {
    return String.format("%04d-%02d", year, monthValue)
}

/**
 * Never returns null: null or empty input gives "", and "abcdefghijkl" gives "abcdefghij...".
 */
fun shortName(str: String?): String? {
    val len = 10                //截取长度
    return if (str == null || str.isEmpty())
        ""
    else if (str.length > len)
        "${str.substring(0, len)}..."
    else
        str
}

/**
 * Null when the service is not a ConnectivityManager or no network is active.
 */
fun Context.hasCellularTransport(): Boolean? {
    return getSystemService(Context.CONNECTIVITY_SERVICE).let {
        if (it is ConnectivityManager) {
            it.activeNetwork?.let { network ->
                it.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        } else null
    }
}

fun Fragment.hasCellularTransport() = context?.hasCellularTransport()

/**
 * Created on first use and shared by all callers, so tasks run one at a time.
 */
val singleThreadScheduledExecutor by lazy {
    Executors.newSingleThreadScheduledExecutor()
}

fun Fragment.isLandscape() = this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * False when the fragment is null or has no Dialog yet; the !! runs only after that check.
 */
fun isDialogFragmentShowing(dialog: DialogFragment?) = dialog?.dialog != null && dialog.dialog!!.isShowing

// First implementation of the service registered for this type, if any
val <T : Any> KClass<T>.auto: T?
    get() = ServiceLoader.load(java).firstOrNull()

/**
 * Null, with no routing, when the fragment has no context.
 */
fun Fragment.navigation(
        route: String,
        vararg queryParameters: Pair<String, Any>
) = context?.navigation(route, *queryParameters)

/**
 * The receiver goes on as context only if it is a Context; nothing happens without a registered
 * IRoute.
 */
fun Any.navigation(
        route: String,
        vararg queryParameters: Pair<String, Any>
) {
    // auto loads services afresh on each call.
    IRoute::class.auto?.navigation(this.takeIf { it is Context } as? Context, route, *queryParameters)
}

/**
 * Context-first form: the first argument is passed on as the context only if it is a Context.
 */
@JvmName("navigationFrom")
fun navigation(
        ctx: Any?,
        route: String,
        vararg queryParameters: Pair<String, Any>
) {
    IRoute::class.auto?.navigation(ctx as? Context, route, *queryParameters)
}

/**
 * px from dp, truncated as getDp does.
 */
val Int.dp: Int
    @JvmName("intDp") get() = getDp(this)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * A short Toast on the main thread, with the application context.
 */
fun toast(msg: CharSequence?) {
    val show = Runnable { Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show() }
    // Posted to the main Looper when called off the main thread, since the toast is shown there.
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}

@JvmName("toastText")
fun CharSequence.toast() = toast(this)

/**
 * url is anything Glide loads (a url, a drawable resource id, ...). radius is in dp; isCircle crops
 * to a circle and wins over the other options.
 */
fun ImageView.loadImageUrl(
        url: Any?,
        radius: Int = 0,
        isCircle: Boolean = false,
        isCenterCrop: Boolean = false,
        context: Context = this.context
) {
    val manager = Glide.with(context)
    // The smart cast sends Int values to Glide's resource-id overload; anything else, null
    // included, goes to load(Object).
    var request = if (url is Int) manager.load(url) else manager.load(url)
    // Circle crop wins, then center crop with or without corners, then rounded corners, which add
    // nothing at radius 0.
    request = when {
        isCircle -> request.circleCrop()
        // A radius of 8 dp at density 2 rounds the corners by 16 px after cropping.
        isCenterCrop && radius > 0 -> request.transform(CenterCrop(), RoundedCorners(getDp(radius)))
        isCenterCrop -> request.centerCrop()
        else -> request.roundedCorners(getDp(radius))
    }
    request.into(this)
}

@JvmName("loadImageUrlInto")
fun loadImageUrl(
        view: ImageView,
        url: Any?,
        radius: Int = 0,
        isCircle: Boolean = false,
        isCenterCrop: Boolean = false,
        context: Context = view.context
) = view.loadImageUrl(url, radius, isCircle, isCenterCrop, context)

/**
 * 3725 gives "01:02:05"; under an hour the minutes are space-padded, so 125 gives " 2:05".
 */
fun hourMinuteSecond(time: Long): String {
    val hour = time / 3600
    val minute = time / 60 % 60
    val second = time % 60
    return if (hour != 0L) {
        String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second)
    } else {
        String.format("%2d", minute) + ":" + String.format("%02d", second)
    }
}

/**
 * Same output as the Long version.
 */
fun hourMinuteSecond(time: Int): String {
    val hour = time / 3600
    val minute = time / 60 % 60
    val second = time % 60
    return if (hour != 0) {
        String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second)
    } else {
        String.format("%2d", minute) + ":" + String.format("%02d", second)
    }
}

/**
 * Platform constants copied as compile-time values.
 */
const val rectangle = GradientDrawable.RECTANGLE

const val state_checked = android.R.attr.state_checked
