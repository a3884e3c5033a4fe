package com.pelnemex.mom.event

/**
 * The unlock penalty amount the user chose.
 */
class UnlockPenaltyEvent(val amount: Int)
