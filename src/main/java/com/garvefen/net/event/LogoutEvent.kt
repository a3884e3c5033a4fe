package com.garvefen.net.event

/**
 * Sent when the server no longer accepts the session (code 400).
 */
class LogoutEvent(val msg: String)
