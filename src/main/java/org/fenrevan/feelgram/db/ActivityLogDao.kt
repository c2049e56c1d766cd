/*
 * Declares Room queries over activity_logs, and every list query returns rows newest first by
 * timestamp.
 */
package org.fenrevan.feelgram.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ActivityLogDao {
    @Insert
    suspend fun insert(log: ActivityLog): Long

    @Update
    suspend fun update(log: ActivityLog)

    @Delete
    suspend fun delete(log: ActivityLog)

    /**
     * Returns at most the 20 newest rows.
     */
    @Query("SELECT * FROM activity_logs ORDER BY timestamp DESC LIMIT 20")
    suspend fun getRecent(): List<ActivityLog>

    /**
     * The bound is inclusive, so a log stamped exactly at from is returned.
     */
    @Query("SELECT * FROM activity_logs WHERE timestamp >= :from ORDER BY timestamp DESC")
    suspend fun getSince(from: Long): List<ActivityLog>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM activity_logs WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): ActivityLog?

    @Query("SELECT * FROM activity_logs ORDER BY timestamp DESC")
    suspend fun getAll(): List<ActivityLog>
}
