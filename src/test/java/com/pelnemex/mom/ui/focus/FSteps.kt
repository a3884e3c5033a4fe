/*
 * Shared steps for Robolectric UI tests. They advance the main looper, start screens from recorded
 * intents, tap rows and popup buttons, turn picker wheels, fake installed apps and usage
 * statistics, and save screenshots. Most steps end by idling the main looper, so clicks and
 * adapter updates have run before the test checks anything. Started activities are read from the
 * application shadow's queue, and reading removes them. Tests therefore call opened or started
 * once for each launch.
 */
package com.pelnemex.mom.ui.focus

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

/** Steps the timed-focus, fatigue and limit tests share. */
object FSteps {
    /**
     * This is a getter, so each use reads the application of the test that is running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper tasks that fall due within the given seconds plus one millisecond. For
     * example, idle(1) advances the clock by 1001 ms, and idle() runs only what is due almost at
     * once.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 1))

    /** Lets the clock run second by second (the Home ticker with it) until [done] holds, at most [seconds]. */
    fun tickUntil(seconds: Int = 12, done: () -> Boolean): Boolean {
        // Each pass moves the looper clock half a second, so 12 seconds make 24 passes; the real
        // 100 ms sleep lets work on other threads move on between passes.
        repeat(seconds * 2) {
            idle()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done()) return true
        }
        // Returns false once the limit is reached without [done], so callers can assert on the
        // result.
        return false
    }

    /** The app's start as Android runs it: the launcher activity, its splash, then the main screen. */
    fun startMain(): MainActivity {
        // The splash is built with the package's launch intent, so it receives the same intent a
        // launcher tap would send.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        TestServer.waitFor { splash.isFinishing }
        // The MainActivity intent the splash recorded is consumed here, and this fails if the
        // splash never started it; the screen returned comes from MainScreen.start.
        started(MainActivity::class.java)
        return MainScreen.start().get()
    }

    /** Opens the Setting tab of [main]. */
    fun settingTab(main: MainActivity) {
        // Setting selectedItemId goes through the same selection listener as a tap.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.setting
        idle()
    }

    /** The next activity started of class [cls] (those started before it are passed over), or null. */
    fun opened(cls: Class<*>): android.content.Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == cls.name }

    /** The next started intent for [cls], skipping others. */
    fun started(cls: Class<*>): android.content.Intent = opened(cls) ?: error("${cls.simpleName} not started")

    /** Taps [viewId] on [from] and builds the [cls] screen it starts. */
    fun <T : Activity> open(from: Activity, viewId: Int, cls: Class<T>): T {
        from.findViewById<View>(viewId).performClick()
        // Idling first lets the click's posted work record the start before started reads the
        // queue.
        idle()
        return Robolectric.buildActivity(cls, started(cls)).setup().get()
    }

    /** Lays [recycler] out and taps its row [position] (or the view [childId] inside it). */
    fun tapRow(recycler: RecyclerView, position: Int, childId: Int = 0) {
        layout(recycler)
        // The !! fails if the row is not bound, for example when its position lies below the
        // 4000-pixel height that layout allows.
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) row else row.findViewById<View>(childId)).performClick()
        idle()
    }

    fun layout(view: View) {
        // The width is exactly 1080 and the height at most 4000, so a RecyclerView binds only the
        // rows that fit within that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        // An empty view still gets a height of at least 1 pixel rather than zero.
        view.layout(0, 0, 1080, view.measuredHeight.coerceAtLeast(1))
    }

    /** Title and description of the CustomPermissionView [view]. */
    fun texts(view: View) = view.findViewById<TextView>(R.id.tvTitle).text.toString() to desc(view)

    fun desc(view: View) = view.findViewById<TextView>(R.id.tvDesc).text.toString()

    /** Types [text] into the XPopup input popup over [activity] and confirms it. */
    fun input(activity: Activity, text: String) {
        // The popup's input is found through the activity, so this needs an XPopup shown over this
        // activity's window.
        activity.findViewById<EditText>(com.lxj.xpopup.R.id.et_input).setText(text)
        popupButton(activity, true)
    }

    /** Taps the confirm (or cancel) button of the XPopup popup over [activity]. */
    fun popupButton(activity: Activity, confirm: Boolean) {
        activity.findViewById<View>(if (confirm) com.lxj.xpopup.R.id.tv_confirm else com.lxj.xpopup.R.id.tv_cancel).performClick()
        idle()
    }

    /** Turns the wheels of the open picker dialog to rows [rows] (by picker id) and confirms it. */
    fun pick(activity: FragmentActivity, vararg rows: Pair<Int, Int>) {
        idle()
        // Idling first lets the dialog be added, and last() then takes the one the caller's tap
        // just opened.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        for ((pickerId, row) in rows) {
            val picker = dialog.requireView().findViewById<RecyclerView>(pickerId)
            (picker.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(row, 0)
            idle()
            picker.smoothScrollBy(0, 1)
            idle(1)
        }
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        idle()
    }

    /** Installs user app [pkg] named [label]. */
    fun install(pkg: String, label: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; processName = pkg; nonLocalizedLabel = label }
    })

    /** Grants usage access and the overlay, and gives the usage stats one [pkg] session per minutes-ago pair, [pkg] in front now. */
    fun usedNow(pkg: String, vararg sessions: Pair<Int, Int>, between: String = "org.example.other") {
        // Usage access is granted as the app-ops mode for this process's uid, and ShadowSettings
        // grants the overlay.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        // Each pair gives minutes ago as (start, end). For (30, 10), [pkg] comes forward 30
        // minutes ago and leaves 10 minutes ago. [between] comes forward 1 ms later and leaves 2
        // ms later, so another app separates the sessions.
        for ((from, to) in sessions) {
            usage.addEvent(pkg, now - from * 60_000L, UsageEvents.Event.MOVE_TO_FOREGROUND)
            usage.addEvent(pkg, now - to * 60_000L, UsageEvents.Event.MOVE_TO_BACKGROUND)
            usage.addEvent(between, now - to * 60_000L + 1, UsageEvents.Event.MOVE_TO_FOREGROUND)
            usage.addEvent(between, now - to * 60_000L + 2, UsageEvents.Event.MOVE_TO_BACKGROUND)
        }
        // The last event is a foreground event one second ago with no matching background event,
        // so [pkg] is the app in front now.
        usage.addEvent(pkg, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND)
    }

    /** The first view under [root] of class [type]. */
    fun find(root: View, type: Class<*>): View? = when {
        type.isInstance(root) -> root
        // The search is depth first in child order, so the first match in that order wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** Saves [activity]'s screen to target/screens/[name].png. */
    fun shot(activity: Activity, name: String) = shot(activity.window.decorView, name)

    /** Saves [root] (a float's view, say) to target/screens/[name].png. */
    fun shot(root: View, name: String) {
        // A view that was never laid out has width 0, and createBitmap would throw on it, so such
        // views are skipped.
        if (root.width != 0) save(root, File("target/screens/$name.png"))
    }

    /** Draws [root] into [file] as a PNG, its view animations ended. */
    fun save(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap)) // starts the screen's animations; drawn again as they end
        // Clears the animation of every view in the tree, so the second draw shows them at rest.
        fun settle(view: View): Unit = view.run { clearAnimation(); if (this is ViewGroup) (0 until childCount).forEach { settle(getChildAt(it)) } }
        settle(root)
        root.draw(Canvas(bitmap))
        // The directory is created relative to the working directory the tests run in.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
