package com.pelnemex.mom.core;

/**
 * Supplies the UsageViewModel provider map.
 */
public abstract class ViewModelComponent implements f.a.b.b.d_2, f.a.b.c.c.c.b, f.a.c.a {
}
