// Stand-in for com.andrognito.patternlockview:patternlockview (PatternLockView and its Dot), which
// no registry here serves. A square grid of dotCount x dotCount dots: a finger drawn over it picks
// dots into a pattern and the listeners hear of start, progress, completion and clearing.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.a.a;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int DEFAULT_DOT_COUNT = 3;

    private static int sDotCount = DEFAULT_DOT_COUNT;

    private final List<Dot> mPattern = new ArrayList<>();
    private final List<a> mListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.DKGRAY);
        mPathPaint.setColor(Color.GRAY);
        mPathPaint.setStrokeWidth(8f);
        setDotCount(DEFAULT_DOT_COUNT);
    }

    public int getDotCount() {
        return sDotCount;
    }

    public void setDotCount(int dotCount) {
        sDotCount = dotCount;
        Dot.initDots(dotCount);
        clearPattern();
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    public void addPatternLockListener(a listener) {
        mListeners.add(listener);
    }

    public void removePatternLockListener(a listener) {
        mListeners.remove(listener);
    }

    public void clearPattern() {
        mPattern.clear();
        invalidate();
        for (a listener : new ArrayList<>(mListeners)) {
            listener.d();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) sDotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sDotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /**
     * The dot whose cell holds the point, or null outside the grid.
     */
    private Dot dotAt(float x, float y) {
        if (cellWidth() <= 0 || cellHeight() <= 0) return null;
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (row < 0 || row >= sDotCount || column < 0 || column >= sDotCount) return null;
        return Dot.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                for (a listener : new ArrayList<>(mListeners)) {
                    listener.a();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                List<Dot> pattern = getPattern();
                for (a listener : new ArrayList<>(mListeners)) {
                    listener.c(pattern);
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
        invalidate();
        List<Dot> pattern = getPattern();
        for (a listener : new ArrayList<>(mListeners)) {
            listener.b(pattern);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(cellWidth(), cellHeight()) / 8;
        for (int i = 1; i < mPattern.size(); i++) {
            Dot from = mPattern.get(i - 1);
            Dot to = mPattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), mPathPaint);
        }
        for (int row = 0; row < sDotCount; row++) {
            for (int column = 0; column < sDotCount; column++) {
                boolean picked = mPattern.contains(Dot.of(row, column));
                canvas.drawCircle(centerX(column), centerY(row), picked ? radius * 1.5f : radius, mDotPaint);
            }
        }
    }

    /**
     * One cell of the grid: its row, its column and its id (row * dotCount + column). There is one
     * instance per cell, so dots compare by identity.
     */
    public static class Dot {
        private static Dot[][] sDots;

        private final int mRow;
        private final int mColumn;
        private final int mId;

        static {
            initDots(sDotCount);
        }

        private Dot(int row, int column, int id) {
            mRow = row;
            mColumn = column;
            mId = id;
        }

        private static synchronized void initDots(int dotCount) {
            sDots = new Dot[dotCount][dotCount];
            for (int row = 0; row < dotCount; row++) {
                for (int column = 0; column < dotCount; column++) {
                    sDots[row][column] = new Dot(row, column, row * dotCount + column);
                }
            }
        }

        public static synchronized Dot of(int row, int column) {
            if (row < 0 || row >= sDots.length || column < 0 || column >= sDots.length) {
                throw new IllegalArgumentException("row and column must be in 0 to " + (sDots.length - 1));
            }
            return sDots[row][column];
        }

        public static synchronized Dot of(int id) {
            return of(id / sDots.length, id % sDots.length);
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
