/*
 * One row of the Room table "words", keyed by an integer id, with name and definition text and an
 * integer favorite flag.
 */
package com.evneza.dentdic1.Database

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

// Model for Room Database
@Entity(tableName = "words")
internal data class Word(@PrimaryKey var id: Int = 0,
                         var name: String = "",
                         var definition: String = "",
                         var favorite: Int = 0) {
    /**
     * Prints all four fields under the label Words instead of the class name Word.
     */
    override fun toString(): String {
        return "Words(id=$id, name=$name, definition=$definition, favorite=$favorite)"
    }
}
