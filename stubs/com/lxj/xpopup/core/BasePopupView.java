// Stand-in for XPopup 2.2.x com.lxj.xpopup.core.BasePopupView. show() lays the popup over the
// activity's decor view (so the activity's findViewById reaches its views); dismiss() removes it.
// Back press and touches outside the content dismiss it as the PopupInfo allows.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean isCreated = false;
    private boolean showing = false;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return -1;
    }

    /** The content's largest width in px; 0 sets no limit (see PopupContainer). */
    protected int getMaxWidth() {
        return 0;
    }

    /** The content's largest height in px; 0 sets no limit (see PopupContainer). */
    protected int getMaxHeight() {
        return 0;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        ThreadUtils.runOnUiThread(this::addToActivity);
        return this;
    }

    private void addToActivity() {
        Activity activity = findActivity(getContext());
        if (activity == null) activity = ActivityUtils.getTopActivity();
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!isCreated) {
            initPopupContent();
            isCreated = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        // The popup appears and leaves at once; the library first runs its show and dismiss
        // animations, so onShow and onDismiss come when those end.
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        listenBack(activity);
        onShow();
        if (popupInfo.autoOpenSoftInput) openSoftInput();
    }

    public void dismiss() {
        ThreadUtils.runOnUiThread(this::removeFromActivity);
    }

    private void removeFromActivity() {
        if (!showing) return;
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    private void listenBack(Activity activity) {
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.isDismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        } else {
            setFocusableInTouchMode(true);
            requestFocus();
            setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
                return true;
            });
        }
    }

    private void openSoftInput() {
        EditText editText = findEditText(this);
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }
}
