/*
 * Pairs a ring's name with the URL used to play it.
 */
package com.pelnemex.mom.data.response

class RingResponse(val name:String,val playUrl:String) {
}
