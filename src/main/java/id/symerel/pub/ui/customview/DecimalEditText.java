/*
 * A numeric text field that accepts decimals through a DecimalInputFilter and reads and writes its
 * content as a float.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import id.symerel.pub.filter.DecimalInputFilter;
import id.symerel.pub.util.ParseUtils;

/**
 * EditText for decimal number input.
 */
public class DecimalEditText extends FontEditText {

    /**
     * The filter array is kept so setValue can restore it after clearing filters temporarily.
     */
    private InputFilter[] filters;

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public void clearText() {
        setText(null);
    }

    public float getValue() {
        // Returns -1 when there is no text; otherwise it returns whatever parseFloatSafe gives for
        // the trimmed text.
        if (getText() == null) return -1f;
        String input = getText().toString().trim();
        return ParseUtils.parseFloatSafe(input);
    }

    public void setValue(float value) {
        // Filters are removed so the text set from code does not pass through the input filter;
        // they are put back afterwards.
        setFilters(new InputFilter[]{});
        String text = String.valueOf(value);
        // Strips trailing zeros and a trailing dot. For example, 3.0f becomes "3.0", then "3";
        // 2.5f stays "2.5".
        text = text.replaceAll("\\.?0*$", "");
        setText(text);
        setFilters(filters);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filters = new InputFilter[]{
                new DecimalInputFilter(3, 1)
        };
        setFilters(filters);
        setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
