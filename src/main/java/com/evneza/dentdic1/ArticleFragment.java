/*
 * Shows one word's title and definition on a page and lets the user toggle its favorite flag from
 * the options menu. newInstance packs a Word into the argument Bundle; onCreateView unpacks it
 * into fields, and onViewCreated fills the two text views and fetches the shared database holder.
 * onCreateOptionsMenu finds the favorite item and sets its icon from the favorite field. A tap on
 * that item flips the field, the arguments and the icon at once, then writes the new value through
 * the word DAO on the disk executor, so the toggle depends on both earlier callbacks having run.
 */
package com.evneza.dentdic1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneza.dentdic1.Database.AppExecutors;
import com.evneza.dentdic1.Database.WordDatabaseHolder;
import com.evneza.dentdic1.Database.Word;

public class ArticleFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreateView; a key changed in one place
     * only would leave the field at its Bundle default, null for strings and 0 for ints.
     */
    private static String TITLE_KEY = "title";
    private static String DEFINITION_KEY="definition";
    private static String ID_KEY = "id";
    private static String FAVORITE_KEY="favorite";
    private String title;
    private String definition;
    /**
     * Row id in a_words that the favorite update matches on; favorite is 1 when marked, and any
     * other value counts as unmarked.
     */
    private int id;
    private int favorite;
    private MenuItem favoriteItem;
    private ViewGroup rootView;
    private WordDatabaseHolder database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, so the favorite item would never be shown or handled.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_page, container, false);

        // Read the word's fields from the arguments.
        if (getArguments() != null){
            title = getArguments().getString(TITLE_KEY);
            definition = getArguments().getString(DEFINITION_KEY);
            // A missing key gives 0 here, which reads as not a favorite.
            id=getArguments().getInt(ID_KEY);
            favorite=getArguments().getInt(FAVORITE_KEY);
        }

        // Return the root view.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // The holder is one object for the whole process; the first call builds it, including any
        // copy of the file from assets, on the calling thread.
        database = WordDatabaseHolder.getInstance(requireActivity().getApplicationContext());
        ((TextView) rootView.findViewById(R.id.text1)).setText(title);
        ((TextView) rootView.findViewById(R.id.text2)).setText(definition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // This fragment inflates no menu itself, so the item must already be in the menu it is
        // given; if it is absent, findItem returns null and the next line throws.
        favoriteItem = menu.findItem(R.id.unmarked);
        favoriteItem.setVisible(true);
        updateMenuIcon();
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int itemThatWasClickedId = item.getItemId();
        // Only the favorite item is handled here; returning true ends dispatch, and other ids go
        // to the default handling.
        if (itemThatWasClickedId == R.id.unmarked) {
            toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the icon from the field: 1 gets the favorite icon, 0 or any other value the unfavorite
     * one.
     */
    private void updateMenuIcon(){
        if(favorite==1){
            setFavoriteIcon();
        } else {
            setUnfavoriteIcon();
        }
    }

    /**
     * @param word Current Word object.
     * @return A new fragment for the given word.
     */
    public static ArticleFragment newInstance(Word word) {
        // The Word's fields are copied into the arguments, so a fragment the framework recreates
        // can rebuild its state from the Bundle alone.
        ArticleFragment fragmentFirst = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, word.getName());
        args.putString(DEFINITION_KEY, word.getDefinition());
        args.putInt(ID_KEY, word.getId());
        args.putInt(FAVORITE_KEY,word.getFavorite());
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    /**
     * Both icon setters use favoriteItem, so they may only run after onCreateOptionsMenu has set
     * it.
     */
    public void setFavoriteIcon(){
        favoriteItem.setIcon(R.drawable.ic_action_action_favorite);
    }
    public void setUnfavoriteIcon(){
        favoriteItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
    }

    /**
     * Example: favorite is 0; a tap sets newFavorite to 1 and shows the favorite icon, the field
     * and arguments become 1, and a disk task runs the update with 1 for this id; a second tap
     * brings everything back to 0. The icon changes before the write has finished.
     */
    private void toggleFavorite(){
        final int newFavorite;
        if( favorite==1) {
            newFavorite = 0;
            setUnfavoriteIcon();
        } else {
            newFavorite =1;
            setFavoriteIcon();
        }
        // The field holds the current state, so a quick second tap flips from the new value rather
        // than the argument value. The arguments follow, so a rebuilt view reads the new value too.
        favorite = newFavorite;
        // Throws if the fragment was built without arguments, as newInstance always sets them.
        getArguments().putInt(FAVORITE_KEY, newFavorite);

        // Store the new state off the main thread.
        AppExecutors.getInstance().getDiskIO().execute(() -> updateFavorite(newFavorite));
    }
    /**
     * Runs on the disk executor thread. The value comes in as a parameter, so a later change to
     * the field does not alter this write. The DAO update runs in its own transaction, and Room's
     * tracking of a_words then re-runs any observed word lists.
     */
    private void updateFavorite(int favorite) {
        database.getDatabase().wordDao().updateFavorite(id,favorite);
    }

}
