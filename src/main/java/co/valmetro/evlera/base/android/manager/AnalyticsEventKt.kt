/*
 * Configures a new AnalyticsBuilder with the block, then builds with pageId.
 */
package co.valmetro.evlera.base.android.manager

inline fun buildEvent(pageId: String = "", block: AnalyticsBuilder.() -> Unit): AnalyticEventProperty {
    val builder = AnalyticsBuilder()
    builder.block()
    return builder.build(pageId)
}
