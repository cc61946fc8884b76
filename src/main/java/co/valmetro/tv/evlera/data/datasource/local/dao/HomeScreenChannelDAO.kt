/*
 * Declares Room queries over the HomeScreenChannel table, with the same operations as
 * ChannelMedia's DAO apart from lookup by channel.
 */
package co.valmetro.tv.evlera.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import co.valmetro.tv.evlera.data.datasource.local.model.HomeScreenChannel

@Dao
interface HomeScreenChannelDAO {

    /**
     * The nullable return gives null when no row has this id.
     */
    @Query("SELECT * FROM HomeScreenChannel WHERE id = :id")
    fun selectWhereId(id: String): HomeScreenChannel?

    @Query("SELECT * FROM HomeScreenChannel")
    fun selectAll(): List<HomeScreenChannel>

    /**
     * Duplicate primary keys abort the insert with an exception under Room's default strategy.
     */
    @Insert
    fun insert(vararg channel: HomeScreenChannel)

    @Delete
    fun delete(item: HomeScreenChannel)

    @Update
    fun update(item: HomeScreenChannel)

    @Query("DELETE FROM HomeScreenChannel")
    fun truncate()

}
