// Stand-in for EasyFloat 2.0.x (com.github.princekin-f:EasyFloat, JitPack only): called with the
// float's root view once it is created.
package com.lzf.easyfloat.interfaces

import android.view.View

fun interface OnInvokeView {
    fun invoke(view: View)
}
