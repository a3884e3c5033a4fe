package com.pelnemex.mom.core;

/**
 * Root component, built once per application by BaseApplication2.
 */
public abstract class ApplicationComponent implements AppInjector, f.a.b.c.d.b.b_2, f.a.c.a {
}
