package com.pelnemex.mom.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.task.TaskListFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import server.MomServer

/** Steps the tests of the white list, plans, music and pay screens share. */
object UiSteps {
    /** Asks [server] as the signed-in user, as a second client would: the reply's data. */
    fun api(server: MomServer, name: String, body: String = "{}"): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + "api/" + name).header("token", preferences.token ?: "")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
    }

    /** Lays [recycler] out and taps its row [position] (or the view [childId] inside it). */
    fun tapRow(recycler: RecyclerView, position: Int, childId: Int = 0) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, recycler.measuredHeight.coerceAtLeast(1))
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) row else row.findViewById<View>(childId)).performClick()
    }

    /** Taps the confirm button of the XPopup confirm dialog shown over [activity]. */
    fun confirmPopup(activity: Activity) {
        activity.window.decorView.findViewById<View>(com.lxj.xpopup.R.id.tv_confirm).performClick()
    }

    /** The texts of all TextViews under [view], to check what the user sees. */
    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun waitFor(done: () -> Boolean) = TestServer.waitFor(done = done)

    /** Starts the main screen and opens the task tab from the bottom navigation: its plan list. */
    fun taskTab(): TaskListFragment {
        val main = MainScreen.start().get()
        main.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.task).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is TaskListFragment && it.isResumed && !it.isHidden } }
        return main.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
    }

    /** The texts of the plan list's rows, in order, as laid out. */
    fun planRows(tab: TaskListFragment): List<String> {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.tasksList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1))
        return texts(list)
    }
}
