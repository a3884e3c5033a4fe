package com.pelnemex.mom.router

import android.content.Context
import android.net.Uri
import com.garvefen.base.ext.navigation
import com.garvefen.base.spi.IRoute

/**
 * IRoute 的实现：http 链接交给 web 页面打开，以 / 开头的路由拼成 timemom 链接后交给 RouteHandler
 */
class RouteNavigator : IRoute {
    override fun navigation(context: Context?, route: String, vararg queryParameters: Pair<String, Any?>) {
        when {
            // The link goes to the web screen as its url parameter.
            route.startsWith("http") -> navigation(context, "/app/web", "url" to route)
            route.startsWith("/") -> {
                var query = ""
                for (pair in queryParameters) {
                    // Values are joined with their encoded string form, so a null becomes the text
                    // "null" and a value holding "?", "&" or "+" comes back whole.
                    query = query + "&" + pair.first + "=" + Uri.encode(pair.second.toString())
                }
                // Turns the first "&" into "?". For example ("a",1),("b",true) gives
                // "?a=1&b=true", and RouteHandler later stores a as an Int and b as a Boolean.
                // With no pairs, param is empty.
                val param = query.replaceFirst("&", "?")
                val uri = Uri.parse("timemom://mom${route}${param}")
                RouteHandler.openUri(context,uri)
            }
            else -> {
                val uri = Uri.parse(route)
                RouteHandler.openUri(context, uri)
            }
        }
    }

}
