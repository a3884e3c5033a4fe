/*
 * Carries payment order parameters; `package` is backtick-quoted because package is a Kotlin
 * keyword.
 */
package com.pelnemex.mom.data.response

class PayBean(
    val prepayid: String,
    val appid: String,
    val partnerid: String,
    val `package`: String,
    val noncestr: String,
    var timestamp: String,
    val sign: String,
    var packageValue:String,
    var payType:PayType
) {

}
