package com.pelnemex.mom.data.response

/**
 * The signed-in user's profile from api/userInfo.
 */
class UserResponse(
    val id: String = "",
    val nickname: String = "",
    val img: String = ""
)
