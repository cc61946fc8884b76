/*
 * Checks that a plain Moshi instance, with no adapters added, picks Community's generated adapter
 * and wraps it null-safe. It then checks how that adapter treats unknown keys, enum names,
 * explicit nulls and missing keys, and the exact error for a null non-null property.
 */
package co.valmetro.evlera.base.model.community.community

import android.app.Application
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityJsonAdapterTest {
    /**
     * No adapter is registered here; Moshi finds the generated one by looking for it next to the
     * class.
     */
    private val adapter = Moshi.Builder().build().adapter(Community::class.java)

    @Test
    fun readsACommunityThroughItsGeneratedAdapter() {
        // The toString check confirms the generated adapter is in use rather than a reflective
        // one.
        assertEquals("GeneratedJsonAdapter(Community).nullSafe()", adapter.toString())
        // unknownKey is skipped even though its value is an object, the action names map to enum
        // constants, and an explicit null is accepted for the nullable homeGradationColor.
        val community = adapter.fromJson(
            """{"communityId":7,"communityName":"Alpha","memberCount":1200,"unknownKey":{"a":1},
               "availableActions":["JOIN_COMMUNITY","LIVE"],"homeGradationColor":null}"""
        )!!
        assertEquals(7L, community.communityId)
        assertEquals("Alpha", community.communityName)
        assertEquals(1200L, community.memberCount)
        assertEquals(listOf(CommunityAvailableAction.JOIN_COMMUNITY, CommunityAvailableAction.LIVE), community.availableActions)
        assertNull(community.homeGradationColor)
        // absent keys keep the model's defaults
        assertEquals("", community.fandomName)
        assertEquals(0L, community.createdAt)
    }

    @Test
    fun rejectsNullForANonNullProperty() {
        val error = assertThrows(JsonDataException::class.java) {
            // The error message names the property and its JSON path.
            adapter.fromJson("""{"communityId":7,"communityName":null}""")
        }
        assertEquals("Non-null value 'communityName' was null at \$.communityName", error.message)
    }
}
