/*
 * Maps each SharePlace constant, by ordinal, to a case number: Friend to 1, Zone to 2, Favorites
 * to 3; any other constant keeps 0.
 */
package com.pelnemex.mom.ui.main.profile;

import com.pelnemex.mom.ext.SharePlace;

/**
 * Switch lookup table for {@link SharePlace}.
 *
 */
public final class ProfileSharePlaceMap {
    public static final int[] $SwitchMap$com$time$mom$ext$SharePlace = new int[SharePlace.values().length];

    static {
        $SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Friend.ordinal()] = 1;
        $SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Zone.ordinal()] = 2;
        $SwitchMap$com$time$mom$ext$SharePlace[SharePlace.Favorites.ordinal()] = 3;
    }
}
