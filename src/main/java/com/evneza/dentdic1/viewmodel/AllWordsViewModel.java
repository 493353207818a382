/*
 * Gives the UI the word lists from WordRepository as LiveData held in a ViewModel. Each instance
 * fetches all three lists once, in its constructor. Both nested factories exist because this
 * ViewModel needs more than an Application to be built. Each factory gets the shared
 * WordRepository from MyApplication: one passes a null query, the other passes the caller's search
 * text.
 */
package com.evneza.dentdic1.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.MyApplication;

import java.util.List;

public class AllWordsViewModel extends AndroidViewModel {

    private final LiveData<List<Word>> allWords;
    private final LiveData<List<Word>> searchWords;
    private final LiveData<List<Word>> favoriteWords;

    /**
     * Gets all three lists whatever the mode. allWords and favoriteWords are the repository's
     * shared streams, while searchWords is a new LiveData made for this instance's query.
     */
    public AllWordsViewModel(Application application,
                             WordRepository wordRepository,
                             int mode,
                             String query) {
        super(application);

        allWords = wordRepository.getAllWords();
        favoriteWords = wordRepository.getFavoriteWords();
        searchWords = wordRepository.searchWords(query);
    }

    public LiveData<List<Word>> getAllWords() {
        return allWords;
    }
    public LiveData<List<Word>> getFavouriteWords() {
        return favoriteWords;
    }
    public LiveData<List<Word>> getSearchResults() {
        return searchWords;
    }
    /**
     * Builds a ViewModel whose all-words and favourite-words lists are the ones callers read.
     */
    public static class AllWordsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final int mode;
        private final WordRepository wordRepository;
        public AllWordsViewModelFactory(Application application, int mode) {
            this.application = application;
            this.mode = mode;
            // The application must be MyApplication, or this cast throws ClassCastException.
            wordRepository = ((MyApplication) application).getWordRepository();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked; the cast to T is unchecked and always yields an
            // AllWordsViewModel.
            return (T) new AllWordsViewModel(application, wordRepository, mode, null);
        }


    }
    /**
     * ViewModelProvider only calls create when the owner has no instance for the requested key. A
     * second lookup with a new query, using the same owner and the default class key, therefore
     * returns the earlier ViewModel with the earlier results.
     */
    public static class SearchWordsViewModelFactory extends ViewModelProvider.NewInstanceFactory{
        private final Application application;
        private final int mode;
        private final WordRepository wordRepository;
        private final String query;
        public SearchWordsViewModelFactory(Application application, int mode, String query){
            this.application = application;
            this.mode = mode;
            this.query = query;
            this.wordRepository = ((MyApplication) application).getWordRepository();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new AllWordsViewModel(application, wordRepository, mode, query);
        }
    }
}
