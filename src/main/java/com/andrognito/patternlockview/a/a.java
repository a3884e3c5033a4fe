package com.andrognito.patternlockview.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * 监听-android9宫格解锁控件
 */
public interface a {
    /**
     * Four callbacks; only b and c receive a pattern as a list of dots.
     */
    void a();

    void d();

    void b(List<PatternLockView.Dot> pattern);

    void c(List<PatternLockView.Dot> pattern);
}
