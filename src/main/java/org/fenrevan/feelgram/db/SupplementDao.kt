/*
 * Declares Room queries for reading, inserting, updating and deleting rows of the supplements
 * table; every method suspends, so it must be called from a coroutine.
 */
package org.fenrevan.feelgram.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SupplementDao {
    @Query("SELECT * FROM supplements ORDER BY id ASC")
    suspend fun getAll(): List<Supplement>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM supplements WHERE id = :id")
    suspend fun getById(id: Long): Supplement?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(supplement: Supplement): Long

    @Update
    suspend fun update(supplement: Supplement)

    @Delete
    suspend fun delete(supplement: Supplement)
}
