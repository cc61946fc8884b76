/*
 * String keys that name media listings; MEDIA_RECENT is "new" and MEDIA_CONTINUE is "cont".
 */
package co.valmetro.evlera.base.model.media

object MediaSub {
    const val MEDIA_ALL = "all"
    const val MEDIA_CATEGORY = "category"
    const val MEDIA_RECENT = "new"
    const val MEDIA_RECOMMEND = "recommend"
    const val MEDIA_MEMBERSHIP = "membership"
    const val MEDIA_CONTINUE = "cont"
}
