/*
 * Shows a list of words as cards in a RecyclerView and opens the detail pager when a card is
 * tapped. onCreateViewHolder and onBindViewHolder hand off to createWordViewHolder and bindWord.
 * bindWord attaches the tap handlers, capitalises the name, and plays a slide-in animation the
 * first time a position is shown. The mode fixed in the constructor decides what the tap sends to
 * ScreenSlideActivity: the list position in the main and favourites modes, or the word's name in
 * search mode. The scroll bar calls getCharacterForElement to get the letter it shows beside the
 * list.
 */
package com.evneza.dentdic1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.MyApplication;
import com.evneza.dentdic1.R;
import com.evneza.dentdic1.ScreenSlideActivity;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter implements INameableAdapter {
    /**
     * Must be an Activity. openWordScreen casts it to start the next screen and set the
     * transition, so any other kind of Context throws ClassCastException on the first tap.
     */
    private Context context;
    private List<Word> words;
    /**
     * Compared with MyApplication.modeMain, modeFavourites and modeSearch. Any other value makes
     * taps do nothing.
     */
    private int mode;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastAnimatedPosition = -1;

    public WordListAdapter(Context context, List<Word> words,int mode) {
        this.words = words;
        this.context = context;
        this.mode = mode;
    }

    public WordViewHolder createWordViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item, parent, false);
        return new WordViewHolder(v);
    }

    /**
     * Each bind replaces both click listeners. A recycled holder therefore always opens the word
     * at its current position, never the one it showed before.
     */
    public void bindWord(WordViewHolder holder, final int position) {
        final Word word = words.get(position);
        holder.cardView.setOnClickListener(view -> onCardClick(position, view));
        holder.titleView.setOnClickListener(view -> onTitleClick(position, view));
        // Upper-cases only the first character, so "bracket" becomes "Bracket". The name must be
        // non-empty, because substring(0, 1) throws on an empty string. The result is then parsed
        // as HTML, so tags render as formatting and entities are decoded.
        String str = word.getName().substring(0, 1).toUpperCase() + word.getName().substring(1);
        holder.titleView.setText(Html.fromHtml(str));
        animateItem(holder.cardView, position);
    }

    /**
     * The card and its title do the same thing, so a tap anywhere on the row opens the word.
     */
    private void onCardClick(int position, View v) {
        openWordScreen(position);
    }

    private void onTitleClick(int position, View v) {
        openWordScreen(position);
    }

    /**
     * Opens ScreenSlideActivity for the tapped row. The extras depend on mode, and every branch
     * uses the same slide-in transition.
     */
    private void openWordScreen(int position){
        Word word = words.get(position);
        Activity activity = (Activity) context;
        if(mode == MyApplication.modeMain) {

            Intent myIntent = new Intent(context, ScreenSlideActivity.class);

            Bundle bundle = new Bundle();
            // Stores the index of the tapped word in this adapter's list under showThisOneKey.
            bundle.putInt(MyApplication.showThisOneKey, position);
            // modeMain and modeFavourites both send only a position, so this origin string is what
            // tells the two launches apart.
            bundle.putString(MyApplication.extraSourceKey, "Amcomingforsecondactivity");

            myIntent.putExtras(bundle);
            activity.startActivity(myIntent);
            // Called immediately after startActivity so that the slide animation applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        else if(mode == MyApplication.modeFavourites) {
            Intent myIntent = new Intent(context, ScreenSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(MyApplication.showThisOneKey, position);
            bundle.putString(MyApplication.extraSourceKey, "Amcomingforfavorite");
            myIntent.putExtras(bundle);
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        else if(mode == MyApplication.modeSearch) {
            Intent myIntent = new Intent(context, ScreenSlideActivity.class);
            // Search mode sends the word's name instead of its position in this list.
            String args = word.getName();
            Bundle bundle = new Bundle();
            bundle.putString(MyApplication.searchWordKey, args);
            bundle.putString(MyApplication.extraSourceKey, "AmcomingforSearchactivity");
            myIntent.putExtras(bundle);
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * Reads the size of the list reference kept from the constructor.
     */
    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * Only positions beyond the highest one animated so far play the animation, so each row slides
     * in once while scrolling down. For example, after rows 0 to 9 are bound the field holds 9:
     * binding row 5 again does nothing, while binding row 10 animates it and sets the field to 10.
     * The field never goes down, so rows at or below it will not animate again.
     */
    private void animateItem(View v, int position) {
        if (position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            v.startAnimation(anim);
            lastAnimatedPosition = position;
        }


    }

    // Letter shown by the scroll bar indicator; digits are grouped under '#'.
    @Override
    public Character getCharacterForElement(int position) {
        // Every position, 0 included, maps to its word's first letter; digits map to '#'.
        Character c = words.get(position).getName().charAt(0);
        return Character.isDigit(c) ? '#' : c;
    }

    /**
     * The cast always holds, because onCreateViewHolder only ever creates WordViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWord((WordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }
}
