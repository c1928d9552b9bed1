/*
 * Shows a list of labels, each with an optional icon, in a popup window and highlights one row as
 * selected. The constructor inflates the content, binds an adapter over the arrays and creates the
 * window. showAt refreshes the highlighted row and opens the window beside an anchor through
 * PopupUtils, and dismiss closes it. Row taps go straight to the caller's item click listener,
 * which identifies the row by position because the adapter exposes no item objects.
 */
package id.symerel.pub.ui.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import id.symerel.pub.ColorIds;
import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.ui2.PopupUtils;

public class SpinnerPopup {

    private Context context;
    private ItemAdapter adapter;
    private PopupWindow popupWindow;

    private View contentView;

    /**
     * Text-only variant: with no icons array the adapter hides every row's icon view.
     */
    public SpinnerPopup(Context context, CharSequence[] items, int selectedIndex,
            AdapterView.OnItemClickListener listener) {
        this(context, null, items, selectedIndex, listener);
    }

    public SpinnerPopup(Context context, int[] icons, CharSequence[] items,
            int selectedIndex, AdapterView.OnItemClickListener listener) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(LayoutRes.preference_spinner, null);

        ListView listView = contentView.findViewById(ResourceIds.spinner_listview);

        adapter = new ItemAdapter(this.context, icons, items);
        adapter.setSelectedIndex(selectedIndex);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        // The window sizes to its content and is focusable and touchable outside. It needs no
        // input method, so it takes taps without bringing up the keyboard.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        Drawable drawable = new BitmapDrawable();

        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * Stores the new index and rebinds the visible rows so the highlight moves; does nothing while
     * no adapter exists.
     */
    private void updateSelection(int selectedIndex) {
        if (adapter != null) {
            adapter.setSelectedIndex(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    public void showAt(View showAsDropDown, View origin, int selectedIndex, int xoff, int yoff, boolean clippingEnabled) {
        // Both views are required; if either is null nothing is shown and the highlight isn't
        // updated.
        if (showAsDropDown == null || origin == null) {
            return;
        }

        updateSelection(selectedIndex);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            Drawable drawable = new BitmapDrawable();

            popupWindow.setBackgroundDrawable(drawable);
        }
        popupWindow.setClippingEnabled(clippingEnabled);

        int[] xy = new int[2];
        origin.getLocationInWindow(xy);

        // The window is positioned relative to showAsDropDown with top-end gravity, shifted by the
        // given offsets.
        PopupUtils.showPopup(popupWindow, showAsDropDown, Gravity.TOP | Gravity.END, xoff, yoff);
    }

    public void dismiss() {
        PopupUtils.dismissPopup(popupWindow);
    }

    /**
     * Binds the parallel items and icons arrays by position. When icons is given it needs at least
     * as many entries as items, and items must not be null because getCount reads its length.
     */
    private class ItemAdapter extends BaseAdapter {
        CharSequence[] items;
        int[] icons;
        private LayoutInflater inflater;

        /**
         * Position drawn as selected; a value outside the list, such as -1, highlights no row.
         */
        private int selectedIndex;

        ItemAdapter(Context context, int[] icons, CharSequence[] items) {
            this.items = items;
            this.icons = icons;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled: a new row caches its icon and title views in a ViewHolder tag,
            // and a reused row reads them back instead of looking them up again.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutRes.preference_spinner_item, parent, false);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(ResourceIds.spinner_icon);
                holder.title = convertView.findViewById(ResourceIds.spinner_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (icons == null) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setImageResource(icons[position]);
                // A recycled row keeps the tint of the row it last showed, so unselected rows must
                // clear the filter. The selected icon gets a fixed tint in SRC_ATOP mode, which
                // recolours the icon but keeps its shape.
                if (position == selectedIndex) {
                    holder.icon.getDrawable().setColorFilter(0xFFFFA800,
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    holder.icon.getDrawable().clearColorFilter();
                }
            }

            holder.title.setText(items[position]);
            // Text colour is reset on every bind for the same reason: the selected row uses
            // primary_light and all others use dark_slated_gray.
            holder.title.setTextColor(context.getResources()
                    .getColor(position == selectedIndex ? ColorIds.primary_light : ColorIds.dark_slated_gray));
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }

}
