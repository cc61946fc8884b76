/*
 * Round-trips a SettingResponse that holds a FavoriteCommunity, with a nested MembershipBenefit
 * and Icon, through Java object serialization and checks that the copy read back equals the
 * original.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class SettingResponseTest {
    @Test
    fun settingsWithAFavouriteCommunitySerialize() {
        val favourite = FavoriteCommunity(
            "", "b.png", "d", true, listOf("Full"), "g", "h.png", "i.png", 7, "l", 100,
            MembershipBenefit(icons = listOf(Icon("t", "u.png"))), "name", true
        )
        val setting = SettingResponse("", listOf("en"), listOf(favourite), "", "HD", false, "en", "ALL", "", "ON", "HD")
        // writeObject throws NotSerializableException if any nested type is not Serializable.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(setting) } }
        assertEquals(setting, ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject())
    }
}
