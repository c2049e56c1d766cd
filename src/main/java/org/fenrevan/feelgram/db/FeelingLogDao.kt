/*
 * Declares Room queries over feeling_logs. Lists come newest first except getForLog, which returns
 * oldest first. getForLog matches both relatedLogId and relatedLogType, so equal ids from
 * different tables stay apart.
 */
package org.fenrevan.feelgram.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FeelingLogDao {
    @Insert
    suspend fun insert(log: FeelingLog): Long

    @Update
    suspend fun update(log: FeelingLog)

    @Delete
    suspend fun delete(log: FeelingLog)

    /**
     * Caps the result at the 20 newest rows.
     */
    @Query("SELECT * FROM feeling_logs ORDER BY timestamp DESC LIMIT 20")
    suspend fun getRecent(): List<FeelingLog>

    @Query("SELECT * FROM feeling_logs WHERE timestamp >= :from ORDER BY timestamp DESC")
    suspend fun getSince(from: Long): List<FeelingLog>

    @Query("SELECT * FROM feeling_logs WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): FeelingLog?

    @Query("SELECT * FROM feeling_logs WHERE relatedLogId = :id AND relatedLogType = :type ORDER BY timestamp ASC")
    suspend fun getForLog(id: Long, type: String): List<FeelingLog>

    /**
     * Unlike getRecent, returns every row with no limit.
     */
    @Query("SELECT * FROM feeling_logs ORDER BY timestamp DESC")
    suspend fun getAll(): List<FeelingLog>
}
