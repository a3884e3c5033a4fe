/*
 * Settings screen reached through the /app/settings route. onCreate inflates fragment_setting_page
 * and wires four rows: two open ARouter routes, one opens the system usage-access settings, and
 * one asks for overlay permission through EasyFloat with this activity as the result callback.
 * Views are fetched through findCachedViewById, which remembers each lookup by id.
 */
package com.pelnemex.mom.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.mom.R;
import com.pelnemex.mom.widget.CustomPermissionView;

import java.util.HashMap;

@Route(path = "/app/settings")
public final class SettingActivity extends AppCompatActivity implements com.lzf.easyfloat.interfaces.OnPermissionResult {

	/**
	 * Maps view id to View; created on the first findCachedViewById call.
	 */
	private HashMap viewCache;

	/**
	 * Receives the result of the overlay-permission request made from the window row; the body is
	 * empty.
	 */
	@Override
	public void permissionResult(boolean hasPermission) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_setting_page);
		((LinearLayout) this.findCachedViewById(R.id.permissionLayout)).setOnClickListener(ImportantPermissionClickListener.instance);
		((LinearLayout) this.findCachedViewById(R.id.focusLayout)).setOnClickListener(FocusSettingClickListener.instance);
		((CustomPermissionView) this.findCachedViewById(R.id.usageLayout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				SettingActivity.this.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
			}
		});
		((CustomPermissionView) this.findCachedViewById(R.id.windowLayout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// This activity is passed both as the activity and as the OnPermissionResult
				// callback, so permissionResult receives the outcome.
				com.lzf.easyfloat.permission.PermissionUtils.requestPermission(SettingActivity.this, SettingActivity.this);
			}
		});
	}

	/**
	 * Looks up each id with findViewById once and reuses the result.
	 */
	public View findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		// A null lookup is stored as null, so a later call for that id searches again.
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}
}
