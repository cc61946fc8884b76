/*
 * Checks that CommunityMoment.create reads the member, post and comment ids from their path
 * segments and the anchor from the query, and that segmentCount counts the five slash-separated
 * parts.
 */
package co.valmetro.evlera.base.android.deeplink

import co.valmetro.evlera.base.android.deeplink.hosts.CommunityMoment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Deep link paths are read segment by segment, the segments split at '/'. */
class WSchemeExtensionTest {

    @Test
    fun aMomentLinkTakesMemberPostAndCommentFromTheirSegments() {
        val moment = CommunityMoment.create("bts", "m1/posts/p2/comments/c3?anchor=a4") as CommunityMoment
        assertEquals(listOf("m1", "p2", "c3", "a4"), listOf(moment.memberId, moment.postId, moment.commentId, moment.anchorCommentId))
        assertEquals(5, "m1/posts/p2/comments/c3".segmentCount())
    }
}
