/*
 * Shows the words the user has marked as favourites in a vertical list, with a toolbar that has an
 * up arrow and a banner ad. onCreate sets up the ad, an empty placeholder adapter and the toolbar,
 * then starts observing the view model's favourite words. Each delivery goes to showFavourites,
 * which either rebuilds the adapter on the new list or hides the list and shows a message. The
 * menu hides the items that belong to the main screen and keeps about and back navigation.
 */
package com.evneza.dentdic1;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.adapter.WordListAdapter;
import com.evneza.dentdic1.about.AboutActivity;
import com.evneza.dentdic1.viewmodel.AllWordsViewModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class FavouritesActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter; it starts empty, and each non-empty delivery replaces it
     * rather than adding to it.
     */
    private List<Word> favourites;
    private RecyclerView recyclerView;
    private WordListAdapter adapter;
    private AdView adView;
    private TextView emptyView;

    /**
     * Releases the banner ad once the activity is gone; setting adView to null makes a repeated
     * cleanup do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView!=null)
        {
            adView.removeAllViews();
            adView.destroy();
            adView=null;
        }
        if(adapter!=null)
        {
            adapter=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the main screen's layout, so the list, the empty-message view and the ad are
        // found by the same ids as in MainActivity.
        setContentView(R.layout.activity_main);

        setupAds();
        this.recyclerView=this.findViewById(R.id.recycler);
        this.emptyView=this.findViewById(R.id.alertNoFav);
        setupRecycler();
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.favorite));
        toolbar.setTitleTextColor(Color.WHITE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Observation starts last, so recyclerView, emptyView and the adapter all exist before the
        // first delivery reaches showFavourites.
        this.observeFavourites();
    }

    private void setupAds() {
        adView=findViewById(R.id.adView);
        AdRequest request=new AdRequest.Builder().build();
        this.adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        });
    }

    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(llm);

        this.favourites=new ArrayList<>();
        // Placeholder adapter over an empty list, so the RecyclerView has an adapter before any
        // data arrives; modeFavourites is the MyApplication mode constant for this screen.
        this.adapter=new WordListAdapter(this,this.favourites, MyApplication.modeFavourites);

        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    private void observeFavourites() {
        AllWordsViewModel.AllWordsViewModelFactory factory=new AllWordsViewModel.AllWordsViewModelFactory(getApplication(),9999);
        AllWordsViewModel model= ViewModelProviders.of(this,factory).get(AllWordsViewModel.class);
        // With this activity as lifecycle owner, showFavourites runs only while the activity is
        // active, and the observer is removed when the activity is destroyed.
        model.getFavouriteWords().observe(this,this::showFavourites);
    }

    /**
     * A null or empty list hides the list and shows the no-favourites text; any other list
     * replaces favourites with a fresh layout manager and adapter, so a delivery of 3 words shows
     * 3 rows and hides the message.
     */
    private void showFavourites(List wordList){
        if(wordList!=null&&wordList.size()>0){
            this.favourites=wordList;

            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter=new WordListAdapter(this,favourites, MyApplication.modeFavourites);
            this.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setText(getResources().getString(R.string.no_fav_marked));
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        //hide the menu items not used on this screen
        menu.findItem(R.id.unmarked).setVisible(false);
        // Unmarked, search and favourites are all hidden here, so about and the up arrow remain
        // for navigation.
        menu.findItem(R.id.menu_search).setVisible(false);
        menu.findItem(R.id.favourites).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.about) {

            Intent previousScreen = new Intent(FavouritesActivity.this , AboutActivity.class);
            startActivity(previousScreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
    }
}
