// Stand-in for PersistentCookieJar's SetCookieCache: the in-memory cookie set, where a new cookie
// replaces the one with the same name, domain and path (cookieKey, shared with the persistor).
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) {
            // Keyed without hostOnly, which the library's cookie identity also compares, so
            // cookies differing only there replace each other here.
            cookies[cookieKey(cookie)] = cookie
        }
    }

    fun removeAll(old: Collection<Cookie>) {
        for (cookie in old) {
            cookies.remove(cookieKey(cookie))
        }
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()
}

/** A cookie's identity, "<scheme>://<domain><path>|<name>"; the part before '|' is a URL to parse it back with. */
internal fun cookieKey(cookie: Cookie) =
    (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name
