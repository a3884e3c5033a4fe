/*
 * Stateless click listener that opens the /app/focus_setting route through ARouter; the clicked
 * view is ignored.
 */
package com.pelnemex.mom.ui.setting;

import android.view.View;

final class FocusSettingClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View it) {
		com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/focus_setting").navigation();
	}

	/**
	 * One shared instance is enough because the listener holds no state.
	 */
	public static final FocusSettingClickListener instance = new FocusSettingClickListener();
}
