/*
 * Declares suspending Room queries over the vitals_logs table; every list query returns the newest
 * snapshots first by timestamp, and the writes insert, update or delete single rows.
 */
package org.fenrevan.feelgram.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VitalsLogDao {
    @Query("SELECT * FROM vitals_logs ORDER BY timestamp DESC")
    suspend fun getAll(): List<VitalsLog>

    /**
     * Returns at most the 30 newest snapshots; with 45 stored rows, the 15 oldest are left out.
     */
    @Query("SELECT * FROM vitals_logs ORDER BY timestamp DESC LIMIT 30")
    suspend fun getRecent(): List<VitalsLog>

    @Query("SELECT * FROM vitals_logs WHERE id = :id")
    suspend fun getById(id: Long): VitalsLog?

    @Query("SELECT * FROM vitals_logs WHERE timestamp >= :from ORDER BY timestamp DESC")
    suspend fun getSince(from: Long): List<VitalsLog>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(log: VitalsLog): Long

    @Update
    suspend fun update(log: VitalsLog)

    @Delete
    suspend fun delete(log: VitalsLog)

}
