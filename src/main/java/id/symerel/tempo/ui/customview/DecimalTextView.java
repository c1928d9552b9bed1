package id.symerel.tempo.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import id.symerel.pub.ui.customview.FontTextView;
import id.symerel.tempo.format.SpanFormatter;

/**
 * Text view for a float shown without a trailing ".0", optionally followed by units.
 */
public class DecimalTextView extends FontTextView {

    public DecimalTextView(Context context) {
        this(context, null);
    }

    public DecimalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecimalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this function to display a decimal followed by a unit.
     * @param value the decimal value
     * @param unit the string of the unit
     */
    public void setValueWithUnit(float value, String unit){
        setText(SpanFormatter.joinSpans(format(value), unit));
    }

    /**
     * Call this function to display a decimal followed by two units.
     * @param value the decimal value
     * @param unitOne the first unit string
     * @param unitTwo the second unit string
     */
    public void setValueWithUnits(float value, String unitOne, String unitTwo){
        setText(SpanFormatter.joinSpans(format(value), unitOne, unitTwo));
    }

    /**
     * Call this function to display a decimal followed by two units with a certain float size
     * @param value the decimal value
     * @param unitOne the first unit string
     * @param unitTwo the second unit string
     * @param sizeRatio the size ratio passed on to the formatter
     */
    public void setValueWithUnitsAndSize(float value, String unitOne, String unitTwo, float sizeRatio){
        setText(SpanFormatter.joinSpans(format(value), unitOne, unitTwo, sizeRatio));
    }

    /**
     * Call this function to display a decimal without any units
     * @param value the decimal value
     */
    public void setValue(float value){
        setText(format(value));
    }

    /**
     * Drops trailing zeros and a bare decimal point from the float's text: 12.0 becomes "12", 0.0
     * becomes "0", 12.5 stays "12.5". Every setter goes through this.
     */
    private String format(float value){
        return String.valueOf(value).replaceAll("\\.?0*$", "");
    }

}
