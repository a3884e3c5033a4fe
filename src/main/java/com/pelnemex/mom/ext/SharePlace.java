/*
 * Enumerates the three places something can be shared to.
 */
package com.pelnemex.mom.ext;

public enum SharePlace {
    Friend,
    Zone,
    Favorites;
}
