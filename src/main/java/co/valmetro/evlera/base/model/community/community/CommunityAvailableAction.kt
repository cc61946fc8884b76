/*
 * Lists the actions a community may permit, which the Community extension checks test for.
 */
package co.valmetro.evlera.base.model.community.community

import androidx.annotation.Keep

@Keep
enum class CommunityAvailableAction {
    JOIN_COMMUNITY, LEAVE_COMMUNITY, LIVE, READ_REHEARSALS,
    WRITE_MOMENT, WRITE_POST, WRITE_FAN_LETTER
}
