/*
 * Pages through one word per screen in a ViewPager, opened at the position passed in the intent.
 * The source extra chooses which data to observe: favourites, the secondary list, or search
 * results for a keyword. Each path's callback hands a non-empty list to showPages, which installs
 * a new pager adapter and keeps the current page or opens the start page. A page-change listener
 * records the shown page so reloads keep it, and a transformer fades pages as they slide. Missing
 * extras, or an empty favourites list, send the user back.
 */
package com.evneza.dentdic1;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.adapter.WordPagerAdapter;
import com.evneza.dentdic1.about.AboutActivity;
import com.evneza.dentdic1.viewmodel.AllWordsViewModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class ScreenSlideActivity extends AppCompatActivity {
    private ViewPager pager;
    private AdView adView;
    /**
     * Page to open on the first delivery; it is 0 when the extra is missing, since getInt defaults
     * to 0.
     */
    private int startPosition;
    /**
     * Last page the user selected; stays -1 until the first onPageSelected.
     */
    private int currentPosition=-1;
    private TextView emptyView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView!=null)
        {
            adView.removeAllViews();
            adView.destroy();
            adView=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        Bundle extras=getIntent().getExtras();
        if(extras!=null)
        {
            this.startPosition=extras.getInt(MyApplication.showThisOneKey);
            String source=extras.getString(MyApplication.extraSourceKey);

            // Sources are matched exactly; a missing or unmatched source loads nothing and leaves
            // the pager empty.
            if(source!=null&&source.equals("Amcomingforfavorite")){
                loadFavourites();//fill the list and go ahead
            }
            if(source!=null&&source.equals("Amcomingforsecondactivity")){
                loadSecondaryWords();//fill the list and keep going on
            }
            if(source!=null&& source.equals("AmcomingforSearchactivity")){
                //load the search results
                String keyword=extras.getString(MyApplication.searchWordKey);
                this.loadSearchResults(keyword);
            }

        }
        else{//no extras, so go back
            onBackPressed();
        }

        setupAds();
        setupToolbar();

        // The load calls above run before pager and emptyView are looked up; this works because
        // LiveData delivers to an observer only once the activity is started, after onCreate has
        // returned.
        this.pager=this.findViewById(R.id.pager);
        this.emptyView=this.findViewById(R.id.alertTextView);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ScreenSlideActivity.this.currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.pager.setPageTransformer(false, (page,position)->{
            ScreenSlideActivity.this.applyPageTransform(page,position);
        });

    }

    /**
     * Alpha is the absolute value of |position| - 1: the centred page (0) is opaque, a page
     * halfway off (±0.5) has alpha 0.5, and a page a full width away (±1) is transparent.
     * Positions beyond ±1 climb again, so ±2 gives 1, but those pages are off screen.
     */
    private static void applyPageTransform(View page, float position) {
        float posAbs = Math.abs(position);
        float alpha = Math.abs(posAbs - 1);
        page.setAlpha(alpha);
    }

    private void setupAds(){
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        //banner
        adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("About");
        toolbar.setTitleTextColor(Color.WHITE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    private void loadSecondaryWords() {
        AllWordsViewModel.AllWordsViewModelFactory factory=new AllWordsViewModel.AllWordsViewModelFactory(getApplication(),22);
        AllWordsViewModel model= ViewModelProviders.of(this,factory).get(AllWordsViewModel.class);
        model.getAllWords().observe(this,this::onSecondaryLoaded);
    }

    /**
     * A null or empty result leaves the pager as it is and shows the error text.
     */
    private void onSecondaryLoaded(List wordList){
        if(wordList!=null&&wordList.size()>0){
            showPages(wordList);
        }
        else{
            //show error message
            this.emptyView.setText(getResources().getString(R.string.errorOccured));
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyword goes into the factory, so the view model is created for that search.
     */
    private void loadSearchResults(String keyword) {
         AllWordsViewModel.SearchWordsViewModelFactory factory=new AllWordsViewModel.SearchWordsViewModelFactory(getApplication(),2,keyword);
        AllWordsViewModel model= ViewModelProviders.of(this,factory).get(AllWordsViewModel.class);
        model.getSearchResults().observe(this,this::onSearchLoaded);
    }

    private void onSearchLoaded(List wordList){
        if(wordList!=null&&wordList.size()>0){
            showPages(wordList);
        }
        else{
            //show error message
            this.emptyView.setText(getResources().getString(R.string.errorOccured));
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void showPages(List<Word> wordList){
        // A new adapter over the delivered list is built on every delivery, using the support
        // fragment manager.
        WordPagerAdapter pagerAdapter =new WordPagerAdapter(getSupportFragmentManager(),wordList);
        this.pager.setAdapter(pagerAdapter);
        // -1 means "never moved": the first delivery opens at startPosition, and a reload keeps the
        // page that is shown, page 0 included.
        if(this.currentPosition>=0)
            this.pager.setCurrentItem(this.currentPosition);
        else
            this.pager.setCurrentItem(this.startPosition);
        pagerAdapter.notifyDataSetChanged();
        // Hides the error text that an earlier empty delivery may have shown.
        emptyView.setVisibility(View.GONE);
    }

    private void loadFavourites() {
        AllWordsViewModel.AllWordsViewModelFactory factory=new AllWordsViewModel.AllWordsViewModelFactory(getApplication(),9);
        AllWordsViewModel model= ViewModelProviders.of(this,factory).get(AllWordsViewModel.class);
        model.getFavouriteWords().observe(this,this::onFavouritesLoaded);
    }

    /**
     * An empty favourites list closes this screen, instead of showing the error text that the
     * other two sources use.
     */
    private void onFavouritesLoaded(List wordList){
        if(wordList!=null&&wordList.size()>0){
            showPages(wordList);
        }
        else{
            onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        //hide the search menu item
        menu.findItem(R.id.menu_search).setVisible(false);
        // Unmarked and favourites stay visible here, unlike on the favourites screen; returning
        // true shows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow is treated as back.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        //noinspection SimplifiableIfStatement

        if (id == R.id.about) {

            Intent previousScreen = new Intent(ScreenSlideActivity.this , AboutActivity.class);
            startActivity(previousScreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            return true;
        }

        if (id == R.id.favourites) {

            Intent previousScreen = new Intent(ScreenSlideActivity.this , FavouritesActivity.class);
            Bundle b=new Bundle();
            b.putInt(MyApplication.extraSourceKey,1111);
            previousScreen.putExtras(b);
            startActivity(previousScreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Runs after the default back handling, so the custom exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
    }
}
