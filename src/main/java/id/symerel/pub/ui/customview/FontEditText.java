/*
 * An edit text that applies a typeface from the edit_font_type attribute, or from a default asset
 * path, through TypefaceCache. It also makes itself focusable in touch mode. DecimalEditText
 * extends it.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import id.symerel.pub.StyleIds;
import id.symerel.pub.ui2.TypefaceCache;

public class FontEditText extends AppCompatEditText {

    public FontEditText(Context context) {
        this(context, null);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        // This runs even when attrs is null, as it is for fields created in code, so the default
        // font is applied then too.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleIds.FontEditText);
        String fontName =
                typedArray.getString(StyleIds.FontEditText_edit_font_type);
        if (TextUtils.isEmpty(fontName)) {
            fontName = "fonts/Gotham-Book.otf";
        }
        setFont(context, fontName);
        typedArray.recycle();
        // The field is made focusable in touch mode so a tap can give it focus for editing.
        setFocusableInTouchMode(true);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * An empty path, or a null typeface from the cache, leaves the current typeface in place.
     */
    public void setFont(Context context, String assetPath) {
        if (TextUtils.isEmpty(assetPath)) return;

        Typeface typeface = TypefaceCache.getTypeface(context, assetPath);
        if (typeface == null) return;
        setTypeface(typeface);
    }
}
