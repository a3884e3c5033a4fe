package com.pelnemex.mom.data.response

/**
 * Token from sign-in (api/login, api/temLogin) or the upload token (api/qnToken).
 */
class TokenResponse(val token: String?)
