/*
 * Adds spacing around RecyclerView items from two dimension resources, falling back to 8 dp when a
 * lookup throws or gives a value that is not positive. Neighbouring items each get half the
 * vertical spacing, so the gap between two items adds up to one full spacing. The first item gets
 * a full top gap and the last a full bottom gap. setNoTopSpacing removes every inset on the first
 * item except its half bottom gap.
 */
package id.symerel.tempo.list.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import id.symerel.pub.util.ViewUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean noTopSpacing;

    public ItemSpacingDecoration(Context context, @DimenRes int horizontalSpacingRes,
                                 @DimenRes int verticalSpacingRes) {
        // Starting at -1 means a failed lookup lands in the 8 dp fallback below.
        int verticalSpacing = -1, horizontalSpacing = -1;
        try {
            // If the horizontal lookup throws, the vertical one is skipped, and both spacings fall
            // back to 8 dp.
            horizontalSpacing = context.getResources().getDimensionPixelSize(horizontalSpacingRes);
            verticalSpacing = context.getResources().getDimensionPixelSize(verticalSpacingRes);
        } catch (Exception e) {
            // ignore
        }
        if (horizontalSpacing > 0) {
            this.horizontalSpacing = horizontalSpacing;
        } else {
            this.horizontalSpacing = ViewUtils.dpToPx(context, 8);
        }

        if (verticalSpacing > 0) {
            this.verticalSpacing = verticalSpacing;
        } else {
            this.verticalSpacing = ViewUtils.dpToPx(context, 8);
        }
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed can report NO_POSITION (-1); it then falls through to the
        // middle-item spacing.
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        // With a vertical spacing of 16 px, the first item gets 16 on top and 8 below, middle
        // items 8 and 8, and the last 8 and 16. That makes each gap between items 16 px.
        if (itemPosition == 0) {
            if (noTopSpacing) {
                // only adds bottom spacing
                outRect.set(0, 0, 0, verticalSpacing / 2);
            } else {
                // first item has full vertical spacing at the top
                outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing / 2);
            }
        } else {
            // The count guard keeps an empty state from matching position -1; a single-item list
            // is handled by the first-item branch and gets only half spacing at the bottom.
            if (itemCount > 0 && itemPosition == itemCount - 1) {
                // last item has full vertical spacing at the bottom
                outRect.set(horizontalSpacing, verticalSpacing / 2, horizontalSpacing, verticalSpacing);
            } else {
                outRect.set(horizontalSpacing, verticalSpacing / 2, horizontalSpacing, verticalSpacing / 2);
            }
        }
    }

    public void setNoTopSpacing(boolean noTopSpacing) {
        this.noTopSpacing = noTopSpacing;
    }
}
