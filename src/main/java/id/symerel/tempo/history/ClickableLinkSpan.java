/*
 * Styles a stretch of text as a colored link and forwards taps on it to an optional listener; the
 * color, underline and bold settings are stored once and applied to the paint every time the text
 * is drawn.
 */
package id.symerel.tempo.history;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {
    private View.OnClickListener listener;
    private int textColor = 0xffffffff;
    private boolean underlined;
    private boolean bold;

    public ClickableLinkSpan(View.OnClickListener listener, int textColor) {
        this(listener, textColor, false, false);
    }

    public ClickableLinkSpan(View.OnClickListener listener, int textColor, boolean underlined, boolean bold) {
        this.listener = listener;
        this.textColor = textColor;
        this.underlined = underlined;
        this.bold = bold;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the span still look like a link but do nothing when tapped.
        if (listener != null)
            listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(underlined);
        // The bold flag swaps in a bold italic variant of whatever typeface the paint already has,
        // so the base font family is kept.
        if (bold)
            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD_ITALIC));
    }
}
