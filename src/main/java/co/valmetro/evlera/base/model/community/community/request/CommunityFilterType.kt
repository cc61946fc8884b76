/*
 * Names the two community filter modes, search and recommend, for community requests.
 */
package co.valmetro.evlera.base.model.community.community.request

enum class CommunityFilterType {
    SEARCH,
    RECOMMEND
}
