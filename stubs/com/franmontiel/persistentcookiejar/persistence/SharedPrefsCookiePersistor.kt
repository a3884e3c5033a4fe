// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor: persistent cookies kept in the
// "CookiePersistence" SharedPreferences, one entry per cookie.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.cache.cookieKey
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SharedPrefsCookiePersistor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        val url = key.substringBefore('|').toHttpUrlOrNull()
        if (url == null || value !is String) null else Cookie.parse(url, value)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            // Stores the cookie's Set-Cookie text; the library stores a hex-encoded serialized
            // cookie, which loadAll here drops as unparsable.
            editor.putString(cookieKey(cookie), cookie.toString())
        }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            editor.remove(cookieKey(cookie))
        }
        editor.apply()
    }
}
