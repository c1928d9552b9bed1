/*
 * A button that sets its typeface from an asset path given in the button_font_type attribute,
 * falling back to a default path. The font is loaded through TypefaceCache.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import id.symerel.pub.StyleIds;
import id.symerel.pub.ui2.TypefaceCache;

public class FontButton extends AppCompatButton {
    public FontButton(Context context) {
        super(context);
        // With null attributes applyFontAttributes does nothing, so a button created in code keeps
        // the default typeface until setFont is called.
        applyFontAttributes(context, null);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.FontButton);
            String fontName = typedArray.getString(StyleIds.FontButton_button_font_type);
            // An empty or missing attribute falls back to the default font asset path.
            if (TextUtils.isEmpty(fontName)) {
                fontName = "fonts/Gotham-Book.otf";
            }
            setFont(context, fontName);
            typedArray.recycle();
        }
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * An empty path, or a null typeface from TypefaceCache, leaves the current typeface unchanged.
     */
    public void setFont(Context context, String assetPath) {
        if (TextUtils.isEmpty(assetPath)) return;

        Typeface typeface = TypefaceCache.getTypeface(context, assetPath);
        if (typeface == null) return;
        setTypeface(typeface);
    }
}
