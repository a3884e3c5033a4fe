/*
 * None of the four callbacks has a default body, so every listener must implement all of them,
 * even the events it ignores.
 */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * 监听-android9宫格解锁控件
 */
public interface PatternLockViewListener {
    /**
     * Four callbacks; only onProgress and onComplete receive a pattern as a list of dots.
     */
    void onStarted();

    void onCleared();

    void onProgress(List<PatternLockView.Dot> pattern);

    void onComplete(List<PatternLockView.Dot> pattern);
}
