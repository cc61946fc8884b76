/*
 * Formats a Post result as a debug line: prefix, the getMediaPostInfo label, then the post's
 * string form.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result

suspend fun mediaPostInfoText(
    prefix: String,
    result: Result<Post>,
): String = prefix + " **, getMediaPostInfo: " + result.getOrThrow()
