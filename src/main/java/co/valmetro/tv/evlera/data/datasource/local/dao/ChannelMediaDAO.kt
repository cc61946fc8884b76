/*
 * Declares Room queries over the ChannelMedia table: lookup by primary key, lookup by owning
 * channelId, full listing, insert, delete, update and a delete-all. Room generates the
 * implementation, and each call runs synchronously on the caller's thread.
 */
package co.valmetro.tv.evlera.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import co.valmetro.tv.evlera.data.datasource.local.model.ChannelMedia

@Dao
interface ChannelMediaDAO {

    @Query("SELECT * FROM ChannelMedia WHERE id = :id")
    fun selectWhereId(id: String): ChannelMedia

    @Query("SELECT * FROM ChannelMedia WHERE channelId = :channelId")
    fun selectWhereChannelId(channelId: String): List<ChannelMedia>

    @Query("SELECT * FROM ChannelMedia")
    fun selectAll(): List<ChannelMedia>

    /**
     * Uses Room's default ABORT conflict strategy, so inserting an id that already exists throws
     * and the insert does not happen.
     */
    @Insert
    fun insert(vararg media: ChannelMedia)

    @Delete
    fun delete(media: ChannelMedia)

    @Update
    fun update(media: ChannelMedia)

    @Query("DELETE FROM ChannelMedia")
    fun truncate()

}
