/*
 * Request body carrying a single list of strings.
 */
package com.pelnemex.mom.data.request

class WhiteRequest(
   val list:List<String>
) {
}
