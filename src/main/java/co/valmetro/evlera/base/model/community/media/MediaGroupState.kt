/*
 * Pairs the media groups with a loading flag, defaulting to empty and false.
 */
package co.valmetro.evlera.base.model.community.media

import androidx.annotation.Keep

@Keep
data class MediaGroupState(val mediaGroupPosts: MediaGroupPosts = MediaGroupPosts.empty,
                           val isLoading: Boolean = false)
