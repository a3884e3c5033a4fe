package com.pelnemex.mom.data.request

/**
 * One named usage figure sent with the score request (for example totalScreenTimeSum in minutes).
 */
class UseBean(val name: String, val value: Number)
