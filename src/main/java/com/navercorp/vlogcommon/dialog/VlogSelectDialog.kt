/*
 * Shows a dialog with an optional title and one tappable text row per item, built either from
 * string resource IDs or from plain strings. Each create overload stores title, items and the
 * cancelable flag in the fragment arguments and sets the two listeners as plain fields on the new
 * instance. onViewCreated reads those arguments back through getTitle, getDialogItems and
 * isCancelable and fills the bound layout. A row tap reports the selection, closes the dialog and
 * calls dismissListener with true, while a cancel calls it with false.
 */
package com.navercorp.vlogcommon.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonLayoutSelectDialogBinding
import com.navercorp.vlogcommon.util.dpToPx

/**
 * 일반 선택 다이얼로그를 표시하기 위한 디자인 룩업 다이얼로그 구현체
 */
class VlogSelectDialog : VlogDialogBase() {
    companion object {
        /**
         * Dialog 표시를 위한 인스턴스 생성자
         *
         * @param titleResId 다이얼로그 제목에 대한 리소스 ID
         * @param itemIds 리스트를 구성하게 될 각 아이템들에 대한 리소스 ID 리스트
         * */
        fun create(
                @StringRes titleResId: Int = -1,
                itemIds: List<Int>,
                cancelable: Boolean = true,
                listener: OnSelectListener? = null,
                dismissListener: ((trigger: Boolean) -> Unit)? = null
        ): VlogSelectDialog {
            // Resource-ID variant; the default titleResId of -1 is stored as is, and getTitle
            // turns any value of 0 or below into no title.
            return VlogSelectDialog().apply {
                arguments = bundleOf(
                        ARGUMENT_TITLE_RES_ID to titleResId,
                        ARGUMENT_ITEM_RES_LIST to arrayListOf(*itemIds.toTypedArray()),
                        ARGUMENT_CANCELABLE to cancelable
                )
                // Listeners live only on this instance and are not put into the arguments Bundle.
                selectListener = listener
                this.dismissListener = dismissListener
            }
        }

        /**
         * Dialog 표시를 위한 인스턴스 생성자
         *
         * @param title 다이얼로그 제목에 대한 표시값
         * @param items 리스트를 구성하게 될 각 아이템들에 대한 표시값 리스트
         * */
        fun create(
                title: String = "",
                items: List<String>,
                cancelable: Boolean = true,
                listener: OnSelectListener? = null,
                dismissListener: ((trigger: Boolean) -> Unit)? = null
        ): VlogSelectDialog {
            // Plain-string variant; a blank title leaves the title view hidden in setTitle.
            return VlogSelectDialog().apply {
                arguments = bundleOf(
                        ARGUMENT_TITLE to title,
                        ARGUMENT_ITEM_LIST to arrayListOf(*items.toTypedArray()),
                        ARGUMENT_CANCELABLE to cancelable
                )
                selectListener = listener
                this.dismissListener = dismissListener
            }
        }

        /**
         * A Bundle from create holds keys of only one variant, and the readers below check the
         * resource-ID keys before the plain-string keys.
         */
        const val ARGUMENT_TITLE_RES_ID = "titleResId"
        const val ARGUMENT_ITEM_RES_LIST = "itemResList"
        const val ARGUMENT_TITLE = "title"
        const val ARGUMENT_ITEM_LIST = "itemList"
        const val ARGUMENT_CANCELABLE = "cancelable"
    }

    /**
     * index is the zero-based row position and item is the text shown on that row.
     */
    interface OnSelectListener {
        fun onSelect(index: Int, item: String)
    }

    /**
     * BIND attaches to the view already inflated in onCreateView, so binding is usable only from
     * onViewCreated on.
     */
    val binding: VlogcommonLayoutSelectDialogBinding by viewBinding(CreateMethod.BIND)

    var selectListener: OnSelectListener? = null
    var dismissListener: ((trigger: Boolean) -> Unit)? = null

    private fun getDialogItems(bundle: Bundle?): List<String>? {
        return when {
            bundle == null -> null
            // Resource IDs take precedence; each ID is resolved with getString, and the result is
            // null when neither list key is present.
            bundle.keySet().contains(ARGUMENT_ITEM_RES_LIST) ->
                bundle.getIntegerArrayList(ARGUMENT_ITEM_RES_LIST)?.map {
                    getString(it)
                }
            bundle.keySet().contains(ARGUMENT_ITEM_LIST) -> bundle.getStringArrayList(ARGUMENT_ITEM_LIST)
            else -> null
        }
    }

    private fun getTitle(bundle: Bundle?): String? {
        return when {
            bundle == null -> null
            bundle.keySet().contains(ARGUMENT_TITLE_RES_ID) -> {
                // Example: the default -1 fails the check, so the result is null and setTitle
                // hides the title.
                bundle.getInt(ARGUMENT_TITLE_RES_ID, -1).takeIf { it > 0 }?.let {
                    getText(it).toString()
                }
            }
            bundle.keySet().contains(ARGUMENT_TITLE) -> bundle.getString(ARGUMENT_TITLE)
            else -> null
        }
    }

    private fun isCancelable(bundle: Bundle?): Boolean {
        // No Bundle gives true, but a Bundle without the key gives getBoolean's default of false.
        return bundle?.getBoolean(ARGUMENT_CANCELABLE) ?: true
    }

    /**
     * Runs on back press or outside touch, so the listener gets false to tell a cancel from a
     * selection.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vlogcommon_layout_select_dialog, container)
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background so only the layout's own drawing is visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only outside-touch cancelling follows the flag here.
        dialog?.setCanceledOnTouchOutside(isCancelable(arguments))
        setTitle(getTitle(arguments))
        setItemList(getDialogItems(arguments))
    }

    /**
     * Each call appends rows to binding.container without clearing it. Example: items ["A", "B"]
     * add two 48dp rows, and tapping "B" calls onSelect(1, "B").
     */
    fun setItemList(list: List<String>?) {
        if (list == null) return
        val inflater = LayoutInflater.from(requireContext())

        list.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.vlogcommon_layout_dialog_item, null) as AppCompatTextView
            itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(48f)
            )
            itemView.text = item
            itemView.setOnClickListener {
                selectListener?.onSelect(index, item)
                // dismiss runs only while the dialog is showing, but dismissListener(true) is
                // called either way.
                if (dialog?.isShowing == true) {
                    dismiss()
                }
                dismissListener?.invoke(true)
            }
            binding.container.addView(itemView)
        }
    }

    fun setTitle(title: String?) {
        with(binding.title) {
            // A null or blank title hides the view.
            this.isVisible = !(title.isNullOrBlank())
            this.text = title
        }
    }
}
