/*
 * A reply whose msg is null gives an empty exception message rather than null.
 */
package com.garvefen.net

import com.garvefen.net.bean.BaseBean

/**
 * The server answered with a code other than success; [bean] is its parsed reply and the
 * exception's message is the reply's msg.
 */
class HttpException(val bean: BaseBean<Any>) : ApiException(bean.msg ?: "") {
    val code: Int
        get() = bean.code
}
