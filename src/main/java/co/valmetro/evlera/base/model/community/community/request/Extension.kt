/*
 * Wraps a Moment so that a post body can carry it as its extension.
 */
package co.valmetro.evlera.base.model.community.community.request

data class Extension(
    val moment: Moment
)
