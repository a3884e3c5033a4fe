// Stand-in for com.andrognito.patternlockview:patternlockview (PatternLockView and its Dot), which
// no registry here serves. A square grid of 3 x 3 dots: a finger drawn over it picks dots into a
// pattern and the listeners hear of start, progress, completion and clearing. No screen hosts the
// view, so it draws nothing.
package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;

    private final List<Dot> mPattern = new ArrayList<>();
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is always 3 here, while the library's dot count can be set from layout attributes.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    public void clearPattern() {
        mPattern.clear();
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    /**
     * The dot whose cell holds the point, or null outside the grid.
     */
    private Dot dotAt(float x, float y) {
        if (cellWidth() <= 0 || cellHeight() <= 0) return null;
        // A dot is hit anywhere in its cell, and a dot passed over between two hits is not filled
        // in. The library hits only near a dot's centre and adds the passed-over dot.
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) return null;
        return Dot.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                    // This is heard on every press, even one outside the grid, while the library
                    // reports a start only when the press hits a dot.
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                List<Dot> pattern = getPattern();
                for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
                    // This is sent even for an empty pattern, which the library does not report.
                    listener.onComplete(pattern);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDotAt(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot == null || mPattern.contains(dot)) return;
        mPattern.add(dot);
        List<Dot> pattern = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onProgress(pattern);
        }
    }

    /**
     * One cell of the grid: its row, its column and its id (row * 3 + column). There is one
     * instance per cell, so dots compare by identity.
     */
    public static class Dot {
        private static final Dot[][] sDots = new Dot[DOT_COUNT][DOT_COUNT];

        private final int mRow;
        private final int mColumn;
        private final int mId;

        static {
            for (int row = 0; row < DOT_COUNT; row++) {
                for (int column = 0; column < DOT_COUNT; column++) {
                    sDots[row][column] = new Dot(row, column, row * DOT_COUNT + column);
                }
            }
        }

        private Dot(int row, int column, int id) {
            mRow = row;
            mColumn = column;
            mId = id;
        }

        public static Dot of(int row, int column) {
            if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
                throw new IllegalArgumentException("row and column must be in 0 to " + (DOT_COUNT - 1));
            }
            return sDots[row][column];
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        public int getId() {
            return mId;
        }

        @Override
        public String toString() {
            return "(Row = " + mRow + ", Col = " + mColumn + ")";
        }
    }
}
