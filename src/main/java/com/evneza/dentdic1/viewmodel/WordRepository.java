/*
 * Gives every caller one shared access point to the word DAO. The private constructor wraps the
 * DAO's all-words and favourite-words LiveData in MediatorLiveData once. Every ViewModel therefore
 * observes the same two streams, while searchWords asks the DAO for a new LiveData on each call.
 */
package com.evneza.dentdic1.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.evneza.dentdic1.Database.Word;
import com.evneza.dentdic1.Database.WordDatabaseHolder;

import java.util.List;

public class WordRepository {

    private static WordRepository instance;
    private final WordDatabaseHolder database;
    private MediatorLiveData<List<Word>> allWords;
    private MediatorLiveData<List<Word>> favoriteWords;

    private WordRepository(final WordDatabaseHolder database) {
        this.database = database;
        allWords = new MediatorLiveData<>();
        // postValue lets the source deliver from any thread and hands the value to observers on
        // the main thread. A MediatorLiveData only observes its source while it has active
        // observers of its own.
        allWords.addSource(database.getDatabase().wordDao().getAllWords(), allWords::postValue);
        favoriteWords = new MediatorLiveData<>();
        favoriteWords.addSource(database.getDatabase().wordDao().getFavoriteWords(),favoriteWords::postValue);
    }

    /**
     * Double-checked creation: only the database passed on the first call is used. Later calls
     * return the existing instance and ignore their argument.
     */
    public static WordRepository getInstance(final WordDatabaseHolder database) {
        if (instance == null) {
            synchronized (WordRepository.class) {
                if (instance == null) {
                    instance = new WordRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Word>> getAllWords() {
        return allWords;
    }
    public LiveData<List<Word>> getFavoriteWords() {
        return favoriteWords;
    }

    public LiveData<List<Word>> searchWords(String query){
        return database.getDatabase().wordDao().searchWords(query);
    }
}
