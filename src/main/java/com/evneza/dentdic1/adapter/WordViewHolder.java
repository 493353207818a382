/*
 * Keeps the title and card views of one single_item row, looked up once when the holder is
 * created. WordListAdapter can then bind text and attach listeners without searching the layout
 * again.
 */
package com.evneza.dentdic1.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evneza.dentdic1.R;

public class WordViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleView;
    protected CardView cardView;

    WordViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.user_name);
        cardView = v.findViewById(R.id.card_view);
    }
}
