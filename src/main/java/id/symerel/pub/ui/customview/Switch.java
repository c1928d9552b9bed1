/*
 * Draws a two-state switch as a track with a sliding thumb, placed at the right edge of a compound
 * button after its text. Measuring builds a text layout for each label and sizes the track from
 * the wider one. Layout anchors the track by vertical gravity and sets the thumb offset from the
 * checked state, and drawing clips to the track interior and paints the thumb with the label for
 * the side it is nearer. A press on the thumb becomes a drag that moves thumbPosition, and lifting
 * decides the new state from fling speed or position. Because layout and drawing read the sizes
 * measuring stores, onMeasure must run before them.
 */
package id.symerel.pub.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import id.symerel.pub.AttrRes;
import id.symerel.pub.StyleIds;

/**
 * A Switch is a two-state toggle switch widget that can select between two
 * options. The user may drag the "thumb" back and forth to choose the selected option,
 * or simply tap to toggle as if it were a checkbox.
 *
 * The text displayed on the switch can be controlled using {@link #setTextOn(CharSequence)}
 * and {@link #setTextOff(CharSequence)}.
 */
public class Switch extends CompoundButton {
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private CharSequence textOn = "";
    private CharSequence textOff = "";
    private Layout offTextLayout;
    private Layout onTextLayout;
    private ColorStateList textColors;
    private int thumbTextPadding;
    private int switchPadding;
    private int switchMinWidth;

    //non-resource assets
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reusable scratch rect filled by getPadding calls; its contents are only meaningful right
     * after each call.
     */
    private final Rect rect = new Rect();

    private int thumbWidth;
    /**
     * Offset of the thumb from the track's inner left edge, from 0 (unchecked) to
     * getThumbScrollRange() (checked). It is a float so that drags move it smoothly.
     */
    private float thumbPosition;
    private int switchWidth;
    private int switchHeight;
    /**
     * Track bounds in view coordinates, set in onLayout and read by onDraw and hitTestThumb.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;

    @SuppressLint("Recycle")
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * One of the TOUCH_MODE values: idle, pressed on the thumb, or dragging it.
     */
    private int touchMode;
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    private int minFlingVelocity;

    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;


    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };


    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.switchStyle);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint.density = getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.Switch, defStyleAttr, 0);
        thumbDrawable = a.getDrawable(StyleIds.Switch_thumb);
        trackDrawable = a.getDrawable(StyleIds.Switch_track);
        thumbTextPadding = a.getDimensionPixelSize(StyleIds.Switch_thumbTextPadding, 0);
        switchMinWidth = a.getDimensionPixelSize(StyleIds.Switch_switchMinWidth, 0);
        switchPadding = a.getDimensionPixelSize(StyleIds.Switch_switchPadding, 0);
        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * The width is the label's desired width rounded up, so each label stays on one line without
     * wrapping.
     */
    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    public void setSwitchTypeface(Typeface typeface) {
        // Only a different typeface triggers work, since label widths change with it and the
        // switch must be measured again.
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);

            requestLayout();
            invalidate();
        }
    }

    /**
     * Returns the text displayed when the button is in the checked state.
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * Sets the text displayed when the button is in the checked state.
     */
    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        // Dropped so the next measure builds it from the new text.
        onTextLayout = null;
        requestLayout();
    }

    /**
     * Returns the text displayed when the button is not in the checked state.
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * Sets the text displayed when the button is not in the checked state.
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Dropped so the next measure builds it from the new text.
        offTextLayout = null;
        requestLayout();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the track's width on the right so the button's text is laid out to its left.
        // The switchPadding gap is added only when there is text to separate.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    private void stopDrag(MotionEvent ev) {
        touchMode = TOUCH_MODE_IDLE;

        // Up and not canceled, also checks the switch has not been disabled
        // during the drag
        boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
                && isEnabled();

        // The superclass got the ACTION_DOWN because it wasn't handled here, so a synthetic cancel
        // ends its gesture and clears the pressed state. The real lift isn't passed on, so no
        // click toggles the switch a second time.
        sendCancelEvent(ev);

        if (commitChange) {
            // Velocity is in pixels per second. A fling faster than the system minimum decides by
            // direction, with rightward meaning checked; a slower release decides by where the
            // thumb sits.
            velocityTracker.computeCurrentVelocity(1000);
            float xVel = velocityTracker.getXVelocity();
            boolean checked;
            if (Math.abs(xVel) > minFlingVelocity) {
                checked = xVel > 0;
            } else {
                checked = getTargetCheckedState();
            }

            applyChecked(checked);
        } else {
            // A cancel, or a view disabled during the drag, keeps the current state, and
            // setChecked snaps the thumb back to that end.
            applyChecked(isChecked());
        }
    }

    private void applyChecked(boolean checked) {
        setChecked(checked);
    }

    private boolean getTargetCheckedState() {
        // Integer halving: with a range of 41 the midpoint is 20, so a thumb at 20.0 already
        // counts as checked.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    private int getThumbScrollRange() {
        // Without a track there is nowhere to slide, so the range is 0 and the thumb stays at the
        // left.
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(rect);
        // Example: switchWidth 84, thumbWidth 40 and track padding 2 on each side leave 84 - 40 -
        // 2 - 2 = 40 pixels of travel.
        return switchWidth - thumbWidth - rect.left - rect.right;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        // Pushes the view's state, including checked, to both drawables so their state-dependent
        // images match, then redraws.
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        thumbDrawable.jumpToCurrentState();
        trackDrawable.jumpToCurrentState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int switchLeft = this.switchLeft;
        int switchTop = this.switchTop;
        int switchRight = this.switchRight;
        int switchBottom = this.switchBottom;

        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();

        // The track's padding marks the inner area the thumb moves in. The clip is horizontal
        // only, so the thumb can use the full track height.
        trackDrawable.getPadding(rect);
        int switchInnerLeft = switchLeft + rect.left;
        int switchInnerTop = switchTop + rect.top;
        int switchInnerRight = switchRight - rect.right;
        int switchInnerBottom = switchBottom - rect.bottom;
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(rect);
        // Adding 0.5 before the cast rounds the position, which is never negative, to the nearest
        // pixel.
        final int thumbPos = (int) (thumbPosition + 0.5f);
        // The thumb drawable's own padding sits outside the travel area, so its visible part
        // starts at the inner track edge plus thumbPos.
        int thumbLeft = switchInnerLeft - rect.left + thumbPos;
        int thumbRight = switchInnerLeft + thumbPos + thumbWidth + rect.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(canvas);

        // Draw the text on the thumb
        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(),
                    textColors.getDefaultColor()));
        }

        textPaint.drawableState = getDrawableState();

        // The label follows the side the thumb is nearer rather than the stored state, so it flips
        // mid-drag when the thumb crosses halfway. Both layouts exist here because onMeasure
        // builds them.
        final Layout switchText = getTargetCheckedState() ? onTextLayout : offTextLayout;

        // Centres the label on the thumb horizontally and on the inner track vertically, then
        // draws it at the new origin. The restore below undoes both the clip and this translation.
        canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
        switchText.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Uses switchWidth and thumbWidth from onMeasure, so after each layout the thumb rests at
        // the end that matches the checked state.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        // The track is right-aligned inside the padding, with the width stored by onMeasure.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop;
        int switchBottom;
        // Any vertical gravity other than centre or bottom falls through to top.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // Example: padding 4 at top and bottom, height 48 and switchHeight 20 give (4 +
                // 44) / 2 - 10 = 14, so the track spans 14 to 34.
                switchTop = (getPaddingTop() +
                        getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text layouts are built lazily, on the first measure and again after a label changes.
        if (onTextLayout == null) {
            onTextLayout = makeLayout(textOn);
        }
        if (offTextLayout == null) {
            offTextLayout = makeLayout(textOff);
        }

        trackDrawable.getPadding(rect);
        final int maxTextWidth = Math.max(onTextLayout.getWidth(), offTextLayout.getWidth());

        // The track holds two label widths, thumb padding on both sides of each, and its own
        // padding. Example: labels 20 and 28 wide, thumbTextPadding 6 and track padding 2 and 2
        // give 2*28 + 24 + 4 = 84, unless switchMinWidth is larger.
        final int switchWidth = Math.max(switchMinWidth,
                2 * maxTextWidth + 4 * thumbTextPadding + rect.left + rect.right);
        final int switchHeight = trackDrawable.getIntrinsicHeight();

        // The thumb fits the wider label plus padding on each side: 28 + 12 = 40 in the example
        // above.
        thumbWidth = maxTextWidth + 2 * thumbTextPadding;
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The sizes are stored before the superclass measures, because it reads
        // getCompoundPaddingRight, which includes switchWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text alone was shorter than the track, the height grows to fit it; the measured
        // width and its state are kept.
        if (getMeasuredHeight() < switchHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Accessibility events get the label for the stored checked state, unlike drawing, which
        // follows the thumb position.
        final Layout switchText = isChecked() ? onTextLayout : offTextLayout;
        if (switchText != null && !TextUtils.isEmpty(switchText.getText())) {
            event.getText().add(switchText.getText());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes into the velocity tracker, including ones not handled here, so a
        // release can measure fling speed.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        boolean handled = false;
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                // Only a press on or near the thumb of an enabled switch can start a drag. The
                // down still reaches the superclass because handled stays false.
                if (isEnabled() && hitTestThumb(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    lastMotionX = x;
                    lastMotionY = y;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case TOUCH_MODE_IDLE:
                        // Didn't target the thumb, treat normally.
                        break;

                    case TOUCH_MODE_DOWN: {
                        x = ev.getX();
                        y = ev.getY();
                        // Movement past touch slop on either axis starts a drag. The parent is
                        // told not to intercept, so a scrolling container can't take the gesture,
                        // and the start point is reset so the thumb doesn't jump by the slop
                        // distance.
                        if (Math.abs(x - lastMotionX) > touchSlop
                                || Math.abs(y - lastMotionY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            lastMotionX = x;
                            lastMotionY = y;
                            handled = true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        final float dx;
                        x = ev.getX();
                        dx = x - lastMotionX;

                        // The new position is clamped to 0..range, and lastMotionX advances only
                        // when the thumb moves. Example: range 40, thumb at 40, last x 100; a
                        // finger at 130 leaves the thumb at 40 and last x at 100, and a finger at
                        // 90 then gives dx -10 and position 30.
                        final float newPos = Math.max(0,
                                Math.min(thumbPosition + dx, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastMotionX = x;

                            invalidate();
                        }
                        handled = true;
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or cancel after a plain press resets the mode and clears the tracker, so
                // the next gesture measures velocity from its own events.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    stopDrag(ev);
                    handled = true;
                } else {
                    touchMode = TOUCH_MODE_IDLE;
                    velocityTracker.clear();
                }
                break;
        }

        if (!handled) {
            handled = super.onTouchEvent(ev);
        }

        return handled;
    }

    private void sendCancelEvent(MotionEvent event) {
        // A copy is changed and recycled, so the caller's event is left unchanged.
        final MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean hitTestThumb(float x, float y) {
        thumbDrawable.getPadding(rect);
        // The hit box is the thumb's bounds widened by touchSlop on every side, so a press
        // slightly off the thumb still starts a drag.
        final int thumbTop = switchTop - touchSlop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + rect.left + rect.right + touchSlop;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the thumb and track drawables invalidate this view, for example when their state
        // images change.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Reads isChecked() after the superclass call, so the thumb jumps to the end that matches
        // the state actually stored.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;
        invalidate();
    }
}
