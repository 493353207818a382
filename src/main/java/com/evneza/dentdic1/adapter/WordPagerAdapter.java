/*
 * Supplies a ViewPager with one ArticleFragment per word, with page n built from words.get(n).
 * FragmentStatePagerAdapter drops off-screen pages and saves their state, then calls getItem again
 * to rebuild them when they are needed.
 */
package com.evneza.dentdic1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evneza.dentdic1.ArticleFragment;
import com.evneza.dentdic1.Database.Word;

import java.util.List;

public class WordPagerAdapter extends FragmentStatePagerAdapter {

    private List<Word> words;

    public WordPagerAdapter(FragmentManager fm, List<Word> words) {
        super(fm);
        this.words = words;
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleFragment.newInstance(words.get(position));
    }

    @Override
    public int getCount() {
        return words.size();
    }
}
