/*
 * Builds a card ViewHolder in two steps: inflate the layout getLayoutRes returns for the view
 * type, then let createHolder wrap that view. Subclasses supply both mappings, keyed by the same
 * type numbers.
 */
package id.symerel.tempo.dashboard.cards.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.symerel.tempo.cardholder.BaseViewHolder;

/**
 * Abstract card factory to provide general factory methods
 */

public abstract class CardFactory {

    public abstract BaseViewHolder createHolder(View view, int viewType);

    public abstract int getLayoutRes(int viewType);

    private View inflateLayout(Context context, ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutRes = getLayoutRes(viewType);

        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so its layout params apply.
        return inflater.inflate(layoutRes, parent, false);
    }

    public BaseViewHolder createCard(Context context, ViewGroup parent, int viewType) {
        View view = inflateLayout(context, parent, viewType);
        return createHolder(view, viewType);
    }
}
