/*
 * Common base for the card holders: a RecyclerView.ViewHolder that also receives items through
 * ItemBinder.bind.
 */
package id.symerel.tempo.cardholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.list.contract.ItemBinder;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements ItemBinder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
