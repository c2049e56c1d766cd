/*
 * Declares Room queries over food_logs in the same shape as the other log DAOs: insert returns the
 * new row id, and lists come newest first.
 */
package org.fenrevan.feelgram.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FoodLogDao {
    @Insert
    suspend fun insert(log: FoodLog): Long

    @Update
    suspend fun update(log: FoodLog)

    @Delete
    suspend fun delete(log: FoodLog)

    @Query("SELECT * FROM food_logs ORDER BY timestamp DESC LIMIT 20")
    suspend fun getRecent(): List<FoodLog>

    /**
     * from is inclusive and is in epoch milliseconds, like timestamp.
     */
    @Query("SELECT * FROM food_logs WHERE timestamp >= :from ORDER BY timestamp DESC")
    suspend fun getSince(from: Long): List<FoodLog>

    /**
     * Returns null when the id is absent.
     */
    @Query("SELECT * FROM food_logs WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): FoodLog?

    @Query("SELECT * FROM food_logs ORDER BY timestamp DESC")
    suspend fun getAll(): List<FoodLog>
}
