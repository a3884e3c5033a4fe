// Stand-in for Simple-Commons (SimpleMobileTools, JitPack only): the Int extensions the app calls.
@file:JvmName("IntKt")

package com.simplemobiletools.commons.extensions

fun Int.addBit(bit: Int) = this or bit
