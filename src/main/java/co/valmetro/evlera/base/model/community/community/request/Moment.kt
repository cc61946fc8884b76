/*
 * Groups a moment's body string, a momentAsJson string and its attached Video.
 */
package co.valmetro.evlera.base.model.community.community.request

data class Moment(
    val body: String,
    val momentAsJson: String,
    val video: Video
)
