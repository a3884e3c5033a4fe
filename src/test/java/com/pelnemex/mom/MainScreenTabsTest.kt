/*
 * Drives the main screen through its bottom navigation and checks which fragment is visible after
 * each tap. It also checks that the add item shows the focus picker on the window's decor view,
 * that a recreated screen keeps its tab, and that Back moves the task to the back instead of
 * finishing. Each test signs a user in through SignedIn and idles the main looper after every
 * click, so fragment transactions land before the assertions.
 */
package com.pelnemex.mom

import android.view.View
import com.pelnemex.mom.ui.focus.FocusSettingPopup
import com.pelnemex.mom.ui.main.home.HomeFragment
import com.pelnemex.mom.ui.main.profile.ProfileFragment
import com.pelnemex.mom.ui.main.task.TaskListFragment
import com.pelnemex.mom.ui.setting.SettingFragment
import kotlinx.android.synthetic.main.activity_main.bottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Issue 5: the main screen's bottom navigation switches tabs, add opens the picker, Back hides the task. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTabsTest : SignedIn() {
    @Test fun tabsSwitchAndAddOpensPicker() {
        val main = com.pelnemex.mom.ui.focus.FSteps.startMain()
        // Each tap calls TestServer.waitFor with a condition that already holds, which idles the
        // main looper exactly once so the click's fragment transaction commits before the next
        // check.
        fun tap(id: Int) { main.bottomNavigationView.findViewById<View>(id).performClick(); TestServer.waitFor { true } }
        // single fails when no app fragment is visible or when more than one is, so each check
        // also proves the previous tab was hidden; untagged fragments and fragments whose tag
        // doesn't begin with the app package are skipped.
        fun shown() = main.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.tag?.startsWith("com.pelnemex") == true }
        assertTrue(shown() is HomeFragment)
        tap(R.id.task); assertTrue(shown() is TaskListFragment)
        tap(R.id.setting); assertTrue(shown() is SettingFragment)
        tap(R.id.profile); assertTrue(shown() is ProfileFragment)
        tap(R.id.home); assertTrue(shown() is HomeFragment)

        tap(R.id.add)
        val decor = main.window.decorView as android.view.ViewGroup
        // The picker is attached straight to the decor view rather than through a fragment, so it
        // is found by scanning the decor's direct children.
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is FocusSettingPopup })
        com.pelnemex.mom.ui.focus.FSteps.shot(main, "05-main-screen-picker")
    }

    @Test fun recreatedScreenKeepsItsTab() {
        val main = MainScreen.start()
        main.get().bottomNavigationView.findViewById<View>(R.id.task).performClick()
        TestServer.waitFor { true }
        // recreate destroys and rebuilds the activity through the same controller, so get()
        // afterwards returns the new instance, whose restored fragments are checked.
        main.recreate()
        TestServer.waitFor { true }
        assertTrue(main.get().supportFragmentManager.fragments.single { !it.isHidden && it.tag?.startsWith("com.pelnemex") == true } is TaskListFragment)
    }

    @Test fun backMovesTaskToBack() {
        val main = MainScreen.start().get()
        // Sends a key-down Back event straight to onKeyDown; the test expects moveTaskToBack to be
        // recorded and isFinishing to stay false.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertEquals(false, main.isFinishing)
    }
}
