package com.pelnemex.mom.ui.focus

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.preferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import server.MomServer
import java.io.File

/** Test helpers of the timed-focus and limit tests: a direct call to the server stand-in, a row's texts, a screen shot. */
object ServerCalls {

    /** Posts [json] to api/[name] as the signed-in user and returns the reply's data. */
    fun post(server: MomServer, name: String, json: String = "{}"): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + "api/" + name).header("token", preferences.token ?: "")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        val reply = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        check(reply["code"].asInt == 0) { reply.toString() }
        return if (reply["data"].isJsonObject) reply["data"].asJsonObject else JsonObject()
    }

    /** The list stored on the server under api/[name] (with [json] as request). */
    fun list(server: MomServer, name: String, json: String = "{}") = post(server, name, json)["list"].asJsonArray.map { it.asJsonObject }

    /** Title and description of a CustomPermissionView. */
    fun texts(view: View) = view.findViewById<TextView>(R.id.tvTitle).text.toString() to view.findViewById<TextView>(R.id.tvDesc).text.toString()

    /** Saves [activity]'s screen to target/screens/[name].png. */
    fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        if (root.width == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
