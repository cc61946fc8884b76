/*
 * Holds one media record as plain values: Long fields for times, shard ids and counts, a String id
 * and an untyped data payload.
 */
package co.valmetro.evlera.base.model.media

data class Media(
    val createdAt: Long,
    val emotionRelationShardId: Long,
    val deletedAt: Long,
    val data: Any,
    val publishedAt: Long,
    val postLocalId: Long,
    val commentRelationShardId: Long,
    val id: String,
    val postShardId: Long,
    val emotionCount: Long,
    val updatedAt: Long,
    val commentCount: Long
)
