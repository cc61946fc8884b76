/*
 * Gathers event fields through setters; build checks that a page id and an action id are set and
 * wraps them in an AnalyticEventProperty.
 */
package co.valmetro.evlera.base.android.manager

@Dsl
class AnalyticsBuilder {

    var defaultPageId: String = ""
    private var actionId: String = ""
    /**
     * -1 means no community; BaseEventProperty.toMap sends it as an empty string.
     */
    private var communityId: Long = -1
    private var properties: Map<String, Any> = emptyMap()

    fun setActionId(actionId: String) { this.actionId = actionId }

    fun setCommunityId(communityId: Long) { this.communityId = communityId }

    fun setProperties(propertiesMap: Map<String, Any>) { this.properties = propertiesMap }

    /**
     * EX) folder > fragment
     * folder.fragment
     */
    fun setActionPath(vararg actionId: String) {
        this.actionId = actionId.joinToString(".").lowercase()
    }

    /**
     * EX) folder > fragment
     * folder/fragment
     */
    fun setPageIdPath(vararg pageId: String) {
        this.defaultPageId = pageId.joinToString("/").lowercase()
    }

    fun build(_pageId: String = ""): AnalyticEventProperty {
        // An explicit page id wins, otherwise defaultPageId is used; if either id is empty,
        // require throws IllegalArgumentException.
        val resultPageId = _pageId.ifEmpty { defaultPageId }
        require(resultPageId.isNotEmpty())
        require(this.actionId.isNotEmpty())
        return AnalyticEventProperty(
            resultPageId,
            actionId,
            communityId,
            properties
        )
    }
}
