/*
 * Maps each SharePlace constant's ordinal to a small case number for switch statements. Friend
 * maps to 1, Zone to 2 and Favorites to 3; any constant not set in the static block keeps 0.
 */
package com.pelnemex.mom.ui.pay;

import com.pelnemex.mom.ext.SharePlace;

public final class SharePlaceMap {

	/**
	 * Sized from SharePlace.values(), so every ordinal is a valid index.
	 */
	public static final int[] $SwitchMap$com$time$mom$ext$SharePlace = new int[SharePlace.values().length];

	static {
		$SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Friend.ordinal()] = 1;
		$SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Zone.ordinal()] = 2;
		$SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Favorites.ordinal()] = 3;
	}
}
