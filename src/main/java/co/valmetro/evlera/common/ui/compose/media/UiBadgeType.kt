/*
 * Six badge kinds for media UI, with NONE among them.
 */
package co.valmetro.evlera.common.ui.compose.media

enum class UiBadgeType {
    NONE,
    LIVE,
    LIVE_TO_VOD,
    UPCOMING,
    LOW_LATENCY,
    REHEARSAL,
    ;
}
