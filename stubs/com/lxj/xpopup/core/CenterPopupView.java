// Stand-in for XPopup 2.2.x com.lxj.xpopup.core.CenterPopupView: getImplLayoutId() is inflated
// into a container centred over the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
    /** The corner radius of the light theme's background, in dp. */
    private static final int BORDER_RADIUS_DP = 15;

    protected FrameLayout centerPopupContainer;
    protected int bindLayoutId;
    protected int bindItemLayoutId;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new PopupContainer(context, this);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void addInnerContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        if (params.width == LayoutParams.MATCH_PARENT) params.width = getMaxWidth();
        centerPopupContainer.addView(contentView, params);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (centerPopupContainer.getChildCount() == 0) addInnerContent();
    }

    /** Four fifths of the window's width. */
    @Override
    protected int getMaxWidth() {
        // XPopup uses a maxWidth set through its Builder when one is given; this stub's PopupInfo
        // has no such option, so four fifths always applies.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(rounded(getResources().getColor(R.color._xpopup_light_color)));
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(XPopupUtils.dp2px(getContext(), BORDER_RADIUS_DP));
        return drawable;
    }
}
