/*
 * Shared steps for focus-session tests, called in this order: preset saves a preset on the server,
 * openPicker shows the picker from the add tab, tapPreset opens a preset's dialog, and start
 * confirms it and returns the lock float's view. advance then moves Robolectric's clock one second
 * at a time, and sounds records the MediaPlayer instances created after it is called. clearFloats
 * dismisses every float by tag so none carries into the next test. The steps idle the main looper
 * through TestServer.waitFor, so network replies and UI work land before the caller continues.
 */
package com.pelnemex.mom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.focus.FocusSettingPopup
import com.pelnemex.mom.ui.focus.QuickFocusDialogFragment
import kotlinx.android.synthetic.main.activity_main.bottomNavigationView
import com.pelnemex.mom.ext.preferences
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowSettings
import server.MomServer

/** Steps of a focus session from the main screen: presets, the picker, the overlay, the clock. */
object SessionSteps {
    /**
     * Every float tag a test may leave showing; clearFloats dismisses each one.
     */
    val FLOATS = listOf("lock_float_popup", "small_float_popup", "lock_limit_popup", "small_tired_popup",
        "timing_tired_remind_popup", "timing_remind_float_popup")

    /** Saves a preset on [server] as the signed-in user: type 1 normal, 2 pomodoro. */
    fun preset(server: MomServer, type: Int, focus: Int, rest: Int = 0, cycles: Int = 0) = TestServer.post(server, "saveFocus",
        "{\"type\":$type,\"focusTime\":$focus,\"breakTime\":$rest,\"focusCycle\":$cycles,\"focusName\":\"p$focus\"}")

    /** Taps add on the bottom navigation and waits for the picker to list [rows] rows. */
    fun openPicker(main: MainActivity, rows: Int): FocusSettingPopup {
        main.bottomNavigationView.findViewById<View>(R.id.add).performClick()
        val decor = main.window.decorView as ViewGroup
        // last picks the newest picker if an earlier one is still attached to the decor view.
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<FocusSettingPopup>().last()
        // The rows come from a server reply, so the wait ends only once the adapter's count equals
        // rows.
        TestServer.waitFor { (popup.getRecyclerView()!!.adapter!!.itemCount) == rows }
        return popup
    }

    /** Taps the picker's row [position]: the preset's dialog. */
    fun tapPreset(main: MainActivity, popup: FocusSettingPopup, position: Int): QuickFocusDialogFragment {
        FSteps.tapRow(popup.getRecyclerView()!!, position)
        // Waits until the dialog has a view, since the caller then reads its buttons.
        TestServer.waitFor { main.supportFragmentManager.fragments.any { it is QuickFocusDialogFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<QuickFocusDialogFragment>().last()
    }

    /** Starts a session with the picker's row [position], overlay allowed and the first-use notice accepted. */
    fun start(main: MainActivity, position: Int, rows: Int): View {
        // Overlay permission is granted first, because the lock appears as an overlay float.
        ShadowSettings.setCanDrawOverlays(true)
        val dialog = tapPreset(main, openPicker(main, rows), position)
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        TestServer.waitFor { true }
        // The first-use notice is accepted only when its confirm button is in the window, so the
        // step works whether or not the notice shows.
        if (main.window.decorView.findViewById<View>(com.lxj.xpopup.R.id.tv_confirm) != null) FSteps.popupButton(main, true)
        // One second lets the session start before the lock float is fetched; the !! fails the
        // step if that float isn't there.
        advance(1)
        return EasyFloat.getFloatView("lock_float_popup")!!
    }

    /** Moves Robolectric's clock on [seconds], running what falls due on the main looper. */
    fun advance(seconds: Long) {
        // Idles in one-second slices so each second's due work runs in order; advance(61) runs 61
        // slices.
        for (i in 0 until seconds) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        TestServer.waitFor { true }
    }

    /**
     * Lets MediaPlayer know the chosen music and rings (1 s long); the returned function lists the
     * chosen URLs played from now on, in order, with whether each still plays.
     */
    fun sounds(): () -> List<Pair<String, Boolean>> {
        // Null and empty URLs are dropped, so a ring set to an empty string is never registered or
        // matched.
        val urls = listOf(preferences.backgroundMusicUrl, preferences.startRingUrl, preferences.endRingUrl).filterNotNull().filter { it.isNotEmpty() }
        // Each URL gets media info with a 1000 ms duration and no preparation delay, so a player
        // can prepare and start it.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        val players = mutableListOf<ShadowMediaPlayer>()
        // Only players created after this listener is set are captured, so sounds must be called
        // before the session starts.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        // Evaluated on every call: players whose data source matches none of the chosen URLs are
        // skipped, and each match pairs its URL with whether the player is in STARTED state right
        // now.
        return { players.mapNotNull { p -> urls.find { DataSource.toDataSource(it) == p.dataSource }?.let { it to (p.state == ShadowMediaPlayer.State.STARTED) } } }
    }

    /** Removes floats left by a test (EasyFloat keeps them by tag, like the library). */
    fun clearFloats() = FLOATS.forEach { EasyFloat.dismiss(it) }
}
