package com.pelnemex.mom.data.response

/**
 * A web page to share to WeChat, with its thumbnail as image bytes.
 */
class WechatShareModel(
    val url: String,
    val title: String,
    val description: String,
    val thumbData: ByteArray?
)
