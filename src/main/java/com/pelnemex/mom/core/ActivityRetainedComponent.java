package com.pelnemex.mom.core;

/**
 * Parent of ActivityComponent; it outlives configuration changes.
 */
public abstract class ActivityRetainedComponent implements f.a.b.b.b, f.a.b.c.d.a.a_2, f.a.b.c.d.b.d_2, f.a.c.a {
}
