/*
 * Each subclass is a post item that supplies a nullable url, video and storage flags, width and
 * height.
 */
package co.valmetro.evlera.base.model.community.post.view

/**
 * 多媒体内容项
 */
abstract class DownloadableContent : PostItem {
    abstract val url: String?
    abstract val isVideo: Boolean
    abstract val isFromStorage: Boolean
    abstract val width: Int
    abstract val height: Int
}
