/*
 * Holds one comment message text, mapped to JSON by CommentMessageBodyJsonAdapter.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentMessageBody(val message: String) {
}
