/*
 * Main word-list screen. Until the privacy-policy flag is stored, it starts the policy screen;
 * otherwise it lists every word with an alphabet drag scrollbar, a banner ad and a search box in
 * the toolbar. onCreate subscribes to a messaging topic and starts crash reporting, then sets up
 * the list, the ad, any pending message and the toolbar, and finally the observer whose deliveries
 * replace words and the adapter. The search listener filters words on each change to the query and
 * swaps in a search-mode adapter. Back must be pressed twice within two seconds to leave.
 */
package com.evneza.dentdic1;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.adapter.WordListAdapter;
import com.evneza.dentdic1.about.AboutActivity;
import com.evneza.dentdic1.viewmodel.AllWordsViewModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.turingtechnologies.materialscrollbar.AlphabetIndicator;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * True for the two seconds after a first back press; a second press inside that window exits.
     */
    boolean backPressedOnce=false;
    /**
     * Assigned in onCreate before showPendingMessage and the dialog handlers use it.
     */
    SharedPreferences prefs = null;
    /**
     * Used both as the intent extra name and as the preferences key, so an incoming message and
     * the stored one share one slot.
     */
    private String messageKey="message";
    private AdView adView;
    private RecyclerView recyclerView;
    /**
     * Full, unfiltered list from the last delivery; search always filters this list, never the
     * previous results.
     */
    private List<Word> words;
    private WordListAdapter adapter;
    private DragScrollBar scrollBar;
    private RelativeLayout searchContainer;
    private TextView emptyView;

    @Override
    protected void onDestroy() {

        // Destroys the banner ad and drops the reference, so no ad work outlives the activity.
        if(adView!=null)
        {
            adView.removeAllViews();
            adView.destroy();
            adView=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation of this activity, not only the first.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        // Starts crash reporting with the Crashlytics kit group.
        Fabric.with(this, new Crashlytics());

        // The file name and MODE_PRIVATE must match PrivacyPolicyActivity.proceed, which
        // writes the acceptance flag read here.
        prefs = getApplicationContext().getSharedPreferences("com.evneza.dentdic1", MODE_PRIVATE);
        // A missing flag reads as false, so a fresh install goes to the policy screen.
        if(!prefs.getBoolean(MyApplication.ppAcceptedKey,false))
        {//pp not accepted yet, so showing pp next
            Intent previousScreen = new Intent(MainActivity.this , PrivacyPolicyActivity.class);
            startActivity(previousScreen);
            finish();

        }

        this.recyclerView=this.findViewById(R.id.recycler);
        this.emptyView=this.findViewById(R.id.alertNoFav);
        scrollBar=this.findViewById(R.id.dragScrollBar);
        this.searchContainer=this.findViewById(R.id.fl);
        setupRecycler();

        setupAds();

        showPendingMessage();
        setupToolbar();
        // Observation starts last, after the views and the placeholder adapter exist, so
        // onWordsLoaded never meets an unset field.
        observeWords();

    }

    /**
     * A message that arrives under messageKey in the launch intent is stored in prefs, and
     * whatever is stored is shown in a non-cancelable dialog on each creation. OK only closes the
     * dialog, so the message comes back next time; HIDE FOREVER clears the stored value. For
     * example, a launch carrying "Update" stores and shows it, and the next plain launch shows
     * "Update" again.
     */
    private void showPendingMessage() {
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey(messageKey)){
            String title = getIntent().getExtras().getString(messageKey);
            prefs.edit().putString(messageKey,title).apply();
            // Taken once: a recreated activity gets this same intent back.
            getIntent().removeExtra(messageKey);
        }
        String msg=prefs.getString(messageKey,null);
        if(msg!=null){
            //show the message dialog
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(msg).setCancelable(false).setPositiveButton("OK",(dialog,id)->{
                MainActivity.dismissDialog(dialog,id);
            }).setNegativeButton("HIDE FOREVER",(dialog, id)->{
                hideMessageForever(dialog,id);
            });
            builder.create().show();
        }
    }

    private static void dismissDialog(DialogInterface dialog,int id){
        dialog.dismiss();
    }

    private void hideMessageForever(DialogInterface dialog,int id){
        dialog.dismiss();
        // Writing null through the editor removes the key, so the next getString returns the null
        // default and no dialog appears.
        prefs.edit().putString(messageKey,null).apply();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Gives the list an empty adapter until the first delivery arrives.
     */
    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(llm);

        this.words=new ArrayList<>();
        this.adapter=new WordListAdapter(this,this.words, MyApplication.modeMain);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    private void observeWords() {
        AllWordsViewModel.AllWordsViewModelFactory factory=new AllWordsViewModel.AllWordsViewModelFactory(getApplication(),0);
        AllWordsViewModel model= ViewModelProviders.of(this,factory).get(AllWordsViewModel.class);
        // onWordsLoaded runs on each delivery while the activity is active; the observer ends with
        // the activity's lifecycle.
        model.getAllWords().observe(this,this::onWordsLoaded);
    }

    /**
     * A null or empty list hides the list and shows the load-error text; any other list goes to
     * showWords and makes the list visible.
     */
    private void onWordsLoaded(List wordList){
        if(wordList!=null&&wordList.size()>0){
            showWords(wordList);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        else{
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setText(getResources().getString(R.string.errorOccuredMainAct));
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces words, the layout manager and the adapter with new ones built on the delivered
     * list, instead of updating the old adapter, and attaches the letter indicator to the drag
     * scrollbar.
     */
    private void showWords(List<Word> wordList){
        this.words=wordList;
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(llm);
        adapter=new WordListAdapter(this,this.words, MyApplication.modeMain);
        this.recyclerView.setAdapter(adapter);

        if(this.words.size()>0)
            this.scrollBar.setIndicator(new AlphabetIndicator(MainActivity.this),true);

    }

    private void setupAds(){

        // Initializes the ads SDK with the app id before the banner requests its first ad.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        //set the unmarked to gone
        menu.findItem(R.id.unmarked).setVisible(false);

        SearchView searchView;
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView=(SearchView)item.getActionView();
        // Shows the search field already expanded instead of as an icon.
        searchView.setIconifiedByDefault(false);
        //set the text and hint color to white
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        // search_src_text is the SearchView's inner text field; white typed text and hint match
        // the white toolbar title.
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        // Runs on every change to the query over the full words list, so deleting characters
        // widens the results again. A match swaps in a search-mode adapter over the filtered copy
        // and shows the list; no match hides the list, scrollbar and search container and shows
        // the nothing-found text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                List<Word> filteredWords=MainActivity.this.filterWords(MainActivity.this.words,s);
                if(filteredWords.size()>0) {
                    MainActivity.this.emptyView.setVisibility(View.GONE);
                    MainActivity.this.recyclerView.setVisibility(View.VISIBLE);
                    MainActivity.this.scrollBar.setVisibility(View.VISIBLE);

                    MainActivity.this.adapter = new WordListAdapter(MainActivity.this, filteredWords, MyApplication.modeSearch);
                    MainActivity.this.scrollBar.setIndicator(new AlphabetIndicator(MainActivity.this), true);
                    MainActivity.this.recyclerView.setAdapter(MainActivity.this.adapter);
                    MainActivity.this.adapter.notifyDataSetChanged();

                    MainActivity.this.searchContainer.setVisibility(View.VISIBLE);
                }
                else{
                    MainActivity.this.searchContainer.setVisibility(View.GONE);
                    MainActivity.this.recyclerView.setVisibility(View.GONE);
                    MainActivity.this.scrollBar.setVisibility(View.GONE);

                    MainActivity.this.emptyView.setText(R.string.nothing_found);
                    MainActivity.this.emptyView.setVisibility(View.VISIBLE);

                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.favourites) {
            Intent previousScreen = new Intent(MainActivity.this , FavouritesActivity.class);
            Bundle b=new Bundle();
            b.putInt(MyApplication.extraSourceKey,1111);
            previousScreen.putExtras(b);
            startActivity(previousScreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


            return true;
        }

        if (id == R.id.about) {

            Intent previousScreen = new Intent(MainActivity.this , AboutActivity.class);
            startActivity(previousScreen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive substring match that keeps the list order; keyword "MOL" keeps "Molar" and
     * "Premolar". An empty keyword matches every word, so clearing the search shows the full list
     * again.
     */
    private List<Word> filterWords(List<Word> initialWords,String keyword){
        keyword=keyword.toLowerCase();
        List<Word> newWords=new ArrayList<>();
        for (Word w:initialWords
                ) {
            if(w.getName().toLowerCase().contains(keyword))
                newWords.add(w);
        }
        return newWords;
    }


    /**
     * The first press arms the flag and shows a toast; a second press within 2000 ms runs the
     * default back handling. Presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
     * only show the toast twice, because the posted reset cleared the flag at 2000 ms.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce=true;
        Toast.makeText(this, "Press Back Again to Exit.", Toast.LENGTH_SHORT).show();
        // A new Handler is bound to the current thread's looper, here the main thread, so
        // resetBackPressed runs on the UI thread.
        new Handler().postDelayed(()->{
            MainActivity.this.resetBackPressed();
        },2000);
    }

    private void resetBackPressed(){
        this.backPressedOnce=false;
    }
}
