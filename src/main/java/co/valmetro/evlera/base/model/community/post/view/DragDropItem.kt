package co.valmetro.evlera.base.model.community.post.view

import android.os.Parcelable

/**
 * 可拖放的项目类型
 *
 */
interface DragDropItem : Parcelable {
    /**
     * 项目键
     */
    var key: String

    /**
     * 项目视图类型
     */
    val editViewType: DragDropItemViewType?

    /**
     * 输出Band标签
     */
    fun convertToBandTag(): String?

    companion object {
        /**
         *  附件标签格式（类型、ID）
         *
         */
        const val POST_ATTACH_FORMAT_WITH_ID = "<w:attachment type=\"%1\$s\" id=\"%2\$s\" />"
    }
}
