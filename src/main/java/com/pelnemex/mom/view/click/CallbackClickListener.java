/*
 * Forwards each view click to a shared callback along with the position fixed at construction. One
 * callback can then tell which of many listeners, and so which item, was clicked.
 */
package com.pelnemex.mom.view.click;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    final CallbackClickListener.ClickCallback callback;
    final int position;

    public CallbackClickListener(CallbackClickListener.ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback._internalCallbackOnClick(this.position, v);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }
}
