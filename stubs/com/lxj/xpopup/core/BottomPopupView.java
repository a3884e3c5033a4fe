// Stand-in for XPopup 2.2.x com.lxj.xpopup.core.BottomPopupView: getImplLayoutId() is inflated
// into a full-width container at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.util.XPopupUtils;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new PopupContainer(context, this);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void addInnerContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false);
        bottomPopupContainer.addView(contentView);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (bottomPopupContainer.getChildCount() == 0) addInnerContent();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        bottomPopupContainer.setBackground(topRounded(getResources().getColor(R.color._xpopup_dark_color)));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        bottomPopupContainer.setBackground(topRounded(getResources().getColor(R.color._xpopup_light_color)));
    }

    private GradientDrawable topRounded(int color) {
        float r = XPopupUtils.dp2px(getContext(), popupInfo.borderRadius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }
}
