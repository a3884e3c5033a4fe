/*
 * Shared, stateless click listener that navigates through ARouter to the /app/important_permission
 * route, whichever view was clicked.
 */
package com.pelnemex.mom.ui.setting;

import android.view.View;

final class ImportantPermissionClickListener implements View.OnClickListener {

	public static final ImportantPermissionClickListener instance = new ImportantPermissionClickListener();

	@Override
	public final void onClick(View it) {
		com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/important_permission").navigation();
	}
}
