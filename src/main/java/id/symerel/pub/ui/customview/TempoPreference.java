/*
 * Builds a settings row from view_tempo_preference with a left icon, title, summary, optional
 * switch, right image and divider, each set up from TempoPreference styled attributes in the
 * constructor. Setters change the same views later, and most ignore empty text, resource ids of 0
 * or less, or a null drawable rather than clearing. Clicks reach the caller only after
 * setItemCallback: a row tap calls onItemClick, and a right-image tap calls onRightClick when
 * right_click_enabled was set. The switch's enabled state follows setEnabled.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.StyleIds;

public class TempoPreference extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView summaryView;
    private Switch switchWidget;
    private ImageView rightImageView;
    private ImageView leftImageView;
    private View dividerView;
    private View spinnerView;
    private View clickableView;
    private ItemCallback callback;
    private SpinnerPopup popup;
    private boolean rightClickEnabled;

    public TempoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typed array stays open through inflation and is recycled only after every attribute
        // has been applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleIds.TempoPreference);

        inflate(context, LayoutRes.view_tempo_preference, this);

        clickableView = this;

        titleView = findViewById(ResourceIds.tempo_preference_title);
        summaryView = findViewById(ResourceIds.tempo_preference_summary);
        switchWidget = findViewById(ResourceIds.tempo_preference_switch);
        rightImageView = findViewById(ResourceIds.preference_right_img);
        leftImageView = findViewById(ResourceIds.tempo_preference_icon);
        dividerView = findViewById(ResourceIds.tempo_preference_divider);
        spinnerView = findViewById(ResourceIds.tempo_preference_spinner);

        // The icon shows by default; a preferenceIcon drawable applied further down makes it
        // visible again even when showIcon is false.
        boolean showIcon = ta.getBoolean(StyleIds.TempoPreference_showIcon, true);
        leftImageView.setVisibility(showIcon ? VISIBLE : GONE);

        float newScale = ta.getFloat(StyleIds.TempoPreference_icon_scaleRate, 1f);
        leftImageView.setScaleX(newScale);
        leftImageView.setScaleY(newScale);

        // A resource id or colour of 0 counts as absent, so a colour of exactly 0, fully
        // transparent, can't be applied through these attributes.
        int preferenceTitle = ta.getResourceId(StyleIds.TempoPreference_preferenceTitle, 0);
        if (preferenceTitle > 0) {
            setTitle(preferenceTitle);
        }

        int titleColor = ta.getColor(StyleIds.TempoPreference_titleColor, 0);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }

        int preferenceSummary = ta.getResourceId(StyleIds.TempoPreference_preferenceSummary, 0);
        if (preferenceSummary > 0) {
            setSummary(preferenceSummary);
        }

        int summaryColor = ta.getColor(StyleIds.TempoPreference_summaryColor, 0);
        if (summaryColor != 0) {
            summaryView.setTextColor(summaryColor);
        }

        // -1 when the attribute is unset, which leaves the summary's line limit untouched.
        setSummaryMaxLine(ta.getInt(StyleIds.TempoPreference_summary_max_line, -1));

        switchWidget.setVisibility(
            ta.getBoolean(StyleIds.TempoPreference_showSwitch, false) ? VISIBLE : GONE);

        // Read once here; it decides whether the right image is clickable and focusable, and in
        // setItemCallback whether it gets a click listener.
        rightClickEnabled = ta.getBoolean(StyleIds.TempoPreference_right_click_enabled, false);
        rightImageView.setEnabled(rightClickEnabled);
        rightImageView.setClickable(rightClickEnabled);
        rightImageView.setFocusable(rightClickEnabled);

        boolean showDivider = ta.getBoolean(StyleIds.TempoPreference_showDivider, true);
        setDividerVisible(showDivider);

        setLeftImg(ta.getDrawable(StyleIds.TempoPreference_preferenceIcon));
        setRightImg(ta.getDrawable(StyleIds.TempoPreference_rightImg));

        ta.recycle();
    }

    public void setSwitchEnabled(boolean enabled) {
        if (switchWidget != null) {
            switchWidget.setEnabled(enabled);
            switchWidget.setClickable(enabled);
        }
    }

    public boolean isSwitchChecked() {
        // False when the layout has no switch as well as when it is unchecked.
        return switchWidget != null && switchWidget.isChecked();
    }

    /**
     * Returns the new state; without a switch nothing changes and false is returned.
     */
    public boolean toggleSwitch() {
        boolean isChecked = false;
        if (switchWidget != null) {
            isChecked = !switchWidget.isChecked();
            switchWidget.setChecked(isChecked);
        }
        return isChecked;
    }

    public Switch getSwitch() {
        return switchWidget;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row itself is the clickable view, so its own id marks a row tap, while the right
        // image is matched by its layout id.
        if (id == getId()) {
            if (callback != null) {
                callback.onItemClick(this);
            }
        } else if (id == ResourceIds.preference_right_img) {
            if (callback != null) {
                callback.onRightClick(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses any open popup so its window doesn't stay up after the row leaves the window.
        dismissPopup();
    }

    public void setChecked(boolean checked) {
        if (switchWidget != null) {
            switchWidget.setChecked(checked);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (switchWidget != null) {
            switchWidget.setEnabled(enabled);
        }
    }

    public void setItemCallback(ItemCallback callback) {
        // A null callback is ignored, leaving any earlier callback and listeners in place. Until a
        // callback is set the row has no click listeners.
        if (callback == null) {
            return;
        }
        this.callback = callback;
        clickableView.setOnClickListener(this);
        if (rightClickEnabled) {
            rightImageView.setOnClickListener(this);
        }
    }

    public void setLeftImg(Drawable drawable) {
        if (drawable != null) {
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageDrawable(drawable);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchWidget != null) {
            switchWidget.setOnCheckedChangeListener(listener);
        }
    }

    public void setRightImg(Drawable drawable) {
        if (drawable != null) {
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageDrawable(drawable);
        }
    }

    public void setRightImgVisible(boolean visible) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Resource ids of 0 or less are ignored; a valid one also makes the summary visible.
     */
    public void setSummary(int resId) {
        if (summaryView != null && resId > 0) {
            setSummaryVisible(true);
            summaryView.setText(resId);
        }
    }

    public void setSummaryMaxLine(int max) {
        // Values of 0 or less leave the limit unchanged, and exactly 1 also forces single-line
        // mode.
        if (max > 0) {
            summaryView.setMaxLines(max);
            if (max == 1) {
                summaryView.setSingleLine(true);
            }
        }
    }

    public void setSummaryVisible(boolean visible) {
        if (summaryView != null) {
            summaryView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setSummary(String summary) {
        if (summaryView != null && !TextUtils.isEmpty(summary)) {
            setSummaryVisible(true);
            summaryView.setText(summary);
        }
    }

    public void setTitle(int resId) {
        if (titleView != null && resId > 0) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(resId);
        }
    }

    /**
     * Only onItemClick must be implemented; onRightClick does nothing unless overridden.
     */
    public static abstract class ItemCallback {
        public abstract void onItemClick(TempoPreference view);

        public void onRightClick(TempoPreference view) {
        }
    }
}
