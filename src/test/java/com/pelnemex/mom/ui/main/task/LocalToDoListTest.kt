/*
 * Works without the test server: it navigates to the local to-do screen and adds two tasks through
 * the add screen. It completes one and switches the completed and active filters, checking the
 * adapter's list each time. It then opens a second Room instance on the same "Tasks.db" file to
 * show that both rows and their completed flags were written to disk.
 */
package com.pelnemex.mom.ui.main.task

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.alibaba.android.arouter.launcher.ARouter
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.data.source.local.ToDoDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** The local to-do list on Room "Tasks.db": add, complete, filter; rows stay on disk. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalToDoListTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun addCompleteAndFilter() {
        ARouter.getInstance().build("/task/tasks").navigation()
        // ARouter only records the start; the screen is built from that intent.
        val screen = Robolectric.buildActivity(TasksActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Each pass opens the add screen, fills title and description, saves, and goes Back to the
        // list before the next task.
        for (title in listOf("Milk", "Bread")) {
            screen.findViewById<android.view.View>(R.id.fab_add_task).performClick()
            // The add screen's fields exist only after the screen has switched, so the test waits
            // for them.
            TestServer.waitFor { screen.findViewById<EditText>(R.id.add_task_title_edit_text) != null }
            screen.findViewById<EditText>(R.id.add_task_title_edit_text).setText(title)
            screen.findViewById<EditText>(R.id.add_task_description_edit_text).setText("buy $title")
            screen.findViewById<android.view.View>(R.id.save_task_fab).performClick()
            TestServer.waitFor { true }
            screen.onBackPressed()
            // The next fab click needs the list view present again.
            TestServer.waitFor { screen.findViewById<android.view.View>(R.id.tasksList) != null }
        }
        // A lambda looks the list up again on every use, since the view can be replaced after
        // navigation or filtering.
        val list = { screen.findViewById<RecyclerView>(R.id.tasksList) }
        TestServer.waitFor { list().adapter!!.itemCount == 2 }
        // Milk's position is searched for, because the test does not assume the adapter's order.
        val milk = (0..1).first { (list().adapter as TasksAdapter).currentList[it].title == "Milk" }
        FSteps.tapRow(list(), milk, R.id.complete_checkbox)

        TestServer.waitFor { (list().adapter as TasksAdapter).currentList.count { it.isCompleted } == 1 }
        shadowOf(screen).clickMenuItem(R.id.menu_filter_completed)
        // With the completed filter, only Milk should remain.
        TestServer.waitFor { list().adapter!!.itemCount == 1 }
        assertEquals("Milk", (list().adapter as TasksAdapter).currentList[0].title)
        FSteps.shot(screen, "job46-local-todo")
        shadowOf(screen).clickMenuItem(R.id.menu_filter_active)
        TestServer.waitFor { (list().adapter as TasksAdapter).currentList.map { it.title } == listOf("Bread") }

        // a new database instance on the same file reads the same rows
        val db = Room.databaseBuilder(app, ToDoDatabase::class.java, "Tasks.db").allowMainThreadQueries().build()
        // Each row becomes "title:completed", sorted by title, so the completed Milk reads
        // "Milk:1".
        val rows = db.query("SELECT title, completed FROM tasks ORDER BY title", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + ":" + c.getInt(1) else null }.toList()
        }
        db.close()
        assertEquals(listOf("Bread:0", "Milk:1"), rows)
    }
}
