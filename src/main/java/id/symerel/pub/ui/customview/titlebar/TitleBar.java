/*
 * Inflates a title-bar layout into this LinearLayout, looks up its child views, and applies styled
 * attributes for title, background colour, back icon and a right button shown as image or text.
 * Clicks on the back and right containers go through onClick to one TitleBarListener. Click
 * handlers are attached only in setListener, and only for buttons enabled by attributes at
 * construction. bindToActivity is a shortcut that installs a listener finishing the given activity
 * on back.
 */
package id.symerel.pub.ui.customview.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.symerel.pub.ColorIds;
import id.symerel.pub.DrawableResources;
import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.StyleIds;

public class TitleBar extends LinearLayout implements View.OnClickListener {
    private TextView titleText;
    private View backLayout;
    private ImageView backImage;
    private View rightLayout;
    private TextView rightText;
    private ImageView rightImage;
    private TitleBarListener listener;
    private View rootView;
    private RightButtonType rightButtonType = RightButtonType.IMAGE;
    /**
     * Together with showRightButton, set only in the constructor; setListener reads both to decide
     * which containers become clickable.
     */
    private boolean showBackButton = true;
    /**
     * Defaults to false, so the right container gets no click handler unless the show_right_btn
     * attribute is true.
     */
    private boolean showRightButton;

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A drawable id of 0 or below means no resource, so the background is left as inflated.
     */
    private void setViewBackground(View view, int drawableId) {
        if (view != null && drawableId > 0) {
            view.setBackgroundResource(drawableId);
        }
    }

    private void setBgColor(int color) {
        rootView.setBackgroundColor(color);
    }

    /**
     * Null or empty titles keep the layout's existing text, unlike setTitle, which writes any
     * value and forces visibility.
     */
    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public View getRightView() {
        return rightLayout;
    }

    @Override
    public void onClick(View v) {
        // Only backLayout and rightLayout register this as their listener, so the id decides which
        // callback fires.
        int id = v.getId();
        if (id == ResourceIds.title_bar_back_layout) {
            // The listener is never null once handlers exist, since both are set in setListener;
            // the check covers clicks on views given this listener elsewhere.
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (id == ResourceIds.title_bar_right_layout) {
            if (listener != null) {
                listener.onRightClick();
            }
        }
    }

    public void setBackIcon(int resId) {
        if (backImage != null)
            backImage.setImageResource(resId);
    }

    public void setBackIconColorFilter(int color) {
        if (backImage != null)
            backImage.setColorFilter(color);
    }

    /**
     * Hides only the icon; backLayout keeps its place and its click handler.
     */
    public void setBackIconVisible(boolean visible) {
        if (backImage != null)
            backImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Colours the inflated root view rather than this container; rootView is null until the
     * constructor's lookup runs.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (rootView != null)
            rootView.setBackgroundColor(color);
    }

    public void setRightText(String text) {
        // Null or empty text is ignored, so the right label cannot be cleared through this method.
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
        }
    }

    public void setRightVisible(boolean visible) {
        // INVISIBLE keeps the container's space, so the title does not shift when the right button
        // is hidden.
        rightLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSingleLineFlag(boolean flag) {
        try {
            // Passing false does nothing; it does not undo an earlier single-line setting.
            if (flag && titleText != null) {
                titleText.setSingleLine(true);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }
        } catch (Exception e) {
            Log.i("", "", e);
        }
    }

    public void setTitle(String title) {
        if (null != titleText) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleColor(int textColor) {
        if (null != titleText) {
            titleText.setTextColor(textColor);
        }
    }

    public void setTitleGravity(int gravity) {
        try {
            if (null != titleText) {
                titleText.setGravity(gravity);
            }
        } catch (Exception e) {
            Log.i("", "", e);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    public void setTitleVisible(int visible) {
        if (null != titleText) {
            titleText.setVisibility(visible);
        }
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come first so the findViewById calls below find the children; the layout
        // is attached with this as parent.
        LinearLayout.inflate(getContext(), LayoutRes.setting_title_bar, this);
        rootView = findViewById(ResourceIds.title_bar_root);
        titleText = findViewById(ResourceIds.title_bar_title_text);
        backLayout = findViewById(ResourceIds.title_bar_back_layout);
        backImage = findViewById(ResourceIds.title_bar_back_img);
        rightLayout = findViewById(ResourceIds.title_bar_right_layout);
        rightText = findViewById(ResourceIds.title_bar_right_text);
        rightImage = findViewById(ResourceIds.title_bar_right_img);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.TitleBar, defStyle, 0);
        if (a.hasValue(StyleIds.TitleBar_right_option_type)) {
            // The integer indexes the enum by position: 0 gives IMAGE, 1 gives TEXT, and any other
            // value throws ArrayIndexOutOfBoundsException.
            rightButtonType =
                    RightButtonType.values()[a.getInt(StyleIds.TitleBar_right_option_type, 0)];
        }
        // Without this attribute, showBackButton stays true and the back icon keeps its inflated
        // visibility.
        if (a.hasValue(StyleIds.TitleBar_show_back_btn)) {
            showBackButton = a.getBoolean(StyleIds.TitleBar_show_back_btn, true);
            backImage.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }
        if (a.hasValue(StyleIds.TitleBar_show_right_btn)) {
            showRightButton = a.getBoolean(StyleIds.TitleBar_show_right_btn, true);
            rightImage.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
            rightText.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
        }
        if (a.hasValue(StyleIds.TitleBar_title_text)) {
            setTitleText(a.getString(StyleIds.TitleBar_title_text));
        }
        if (a.hasValue(StyleIds.TitleBar_bg_color)) {
            setBgColor(a.getColor(StyleIds.TitleBar_bg_color,
                    context.getResources().getColor(ColorIds.dark_slated_gray)));
        }
        if (showRightButton) {
            switch (rightButtonType) {
                case IMAGE:
                    rightImage.setVisibility(VISIBLE);
                    rightText.setVisibility(GONE);
                    if (a.hasValue(StyleIds.TitleBar_right_img_res_id)) {
                        // The resource is applied as the image view's background, not its source.
                        setViewBackground(rightImage, a.getResourceId(
                                StyleIds.TitleBar_right_img_res_id,
                                DrawableResources.selector_transparent_item_box_light));
                    }
                    break;
                case TEXT:
                    rightText.setVisibility(VISIBLE);
                    rightImage.setVisibility(GONE);
                    if (a.hasValue(StyleIds.TitleBar_right_option_text)) {
                        setRightText(a.getString(StyleIds.TitleBar_right_option_text));
                    }
                    break;
                // Unreachable while the enum has only two values.
                default:
                    break;
            }
        }
        if (showBackButton && a.hasValue(StyleIds.TitleBar_back_btn_ic_res_id)) {
            backImage.setImageResource(
                    a.getResourceId(StyleIds.TitleBar_back_btn_ic_res_id, 0));
        }
        // Must follow every attribute read; the TypedArray cannot be used after recycling.
        a.recycle();
    }

    /**
     * A null argument is ignored and keeps the previous listener. A later call replaces it.
     * Buttons disabled by attributes never get handlers here, even if made visible later.
     */
    public void setListener(final TitleBarListener l) {
        if (null != l) {
            listener = l;
            if (showBackButton) backLayout.setOnClickListener(this);
            if (showRightButton) rightLayout.setOnClickListener(this);
        }
    }

    /**
     * Replaces any earlier listener. Back finishes the activity unless it is already finishing,
     * and the right button does nothing.
     */
    public void bindToActivity(final Activity activity) {
        setListener(new TitleBarListener() {
            @Override
            public void onBackClick() {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    public interface TitleBarListener {
        void onRightClick();

        void onBackClick();
    }
}
