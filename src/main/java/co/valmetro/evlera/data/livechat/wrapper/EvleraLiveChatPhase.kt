/*
 * Enumerates four named phases, PRODUCTION through DEV, with no other data.
 */
package co.valmetro.evlera.data.livechat.wrapper

enum class EvleraLiveChatPhase {
    PRODUCTION,
    STAGE,
    QA,
    DEV
}
