/*
 * Sizes a ListView's width to its widest attached row plus horizontal padding, then lets ListView
 * measure with that exact width.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * <pre>
 * Class apabila ingin listview sesuai dengan item view
 * </pre>
 */
public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        View itemView = null;

        // Only rows already attached are measured, not every adapter item; with none, such as
        // before the first layout, the width is the padding alone. Each row is measured with
        // unspecified width to get its natural size.
        for (int loop = 0; loop < getChildCount(); loop++) {
            itemView = getChildAt(loop);
            itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                int itemWidth = itemView.getMeasuredWidth();
                if (itemWidth  > maxWidth) {
                    maxWidth = itemWidth;
                }
        }

        // righ padding + left padding + max width item size
        int width = MeasureSpec.makeMeasureSpec(getPaddingRight() + getPaddingLeft() + maxWidth, MeasureSpec.EXACTLY);

        super.onMeasure(width, heightMeasureSpec);
    }
}
