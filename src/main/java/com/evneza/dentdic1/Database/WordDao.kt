package com.evneza.dentdic1.Database

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query

// A common pattern for accessing data in a database is to have a separate data access
// object (DAO). In your DAO, you specify SQL queries and associate them with method calls
@Dao
internal interface WordDao {
    @get:Query("SELECT * FROM words")
    val allWords: LiveData<List<Word>>

    /**
     * Appending '*' makes a prefix match, so "cari" finds "caries"; shorter rows sort first,
     * capped at 300.
     */
    @Query("SELECT * FROM words WHERE words MATCH :query || '*' ORDER BY length(words), words LIMIT 300")
    fun searchWords(query: String): LiveData<List<Word>>

    @Query("UPDATE words SET favorite=:favorite WHERE id = :id")
    fun updateFavorite(id: Int, favorite: Int)

    /**
     * Only favorite exactly 1 counts; other nonzero values are excluded.
     */
    @Query("SELECT * FROM words WHERE favorite = 1")
    fun getFavoriteWords(): LiveData<List<Word>>
}
