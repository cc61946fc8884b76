/*
 * Shows a package description, an optional caption and a list of InfoVO rows, filling the list
 * through a PackageInfoAdapter on a NoScrollLinearLayoutManager. A Builder gathers the text, the
 * list and an optional back callback. Its properties have private setters, so they change only
 * through the chained set methods. create() builds the dialog, and the dialog's onCreate reads
 * these values on the first show. Back calls the callback and then dismisses, while a tap on the
 * outside view only dismisses.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.InfoVO
import co.valmetro.tv.evlera.presentation.adapter.PackageInfoAdapter
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import co.valmetro.tv.evlera.ui.view.NoScrollLinearLayoutManager
import co.valmetro.tv.evlera.utility.makeInvisible

class PackageInfoDialog(val activity: Activity, val builder: Builder) : BaseDialog(activity) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.custom_package_info_dialog)
		initLayout()
	}

	override fun onBackPressed() {
		builder.onBackListener?.onClickBack()
		dismiss()
	}

	private fun initLayout() {
		findViewById<TextView>(R.id.textDesc).text = builder.desc
		// An empty caption, the default, makes the divider, unit and caption views invisible; any
		// other value is shown as the caption text.
		if (builder.caption.isEmpty()) {
			findViewById<View>(R.id.divider).makeInvisible()
			findViewById<TextView>(R.id.textCaptionUnit).makeInvisible()
			findViewById<TextView>(R.id.textCaption).makeInvisible()
		} else {
			findViewById<TextView>(R.id.textCaption).text = builder.caption
		}
		initRecyclerInfo(builder.infoList)
		findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
	}

	private fun initRecyclerInfo(list: List<InfoVO>) {
		val adapter = PackageInfoAdapter()
		findViewById<RecyclerView>(R.id.recyclerInfo).apply {
			layoutManager = NoScrollLinearLayoutManager(this@PackageInfoDialog.context)
			setAdapter(adapter)
		}
		// The list is submitted after the adapter is attached to the recycler; an empty list, the
		// Builder default, leaves the recycler without rows.
		adapter.submitList(list)
	}

	override fun show() {
		// Showing is skipped while the activity is finishing, so the call then has no effect.
		if (!activity.isFinishing) super.show()
	}

	class Builder(val activity: Activity) {
		var desc: String = ""
			private set
		var caption: String = ""
			private set
		var infoList: MutableList<InfoVO> = mutableListOf()
			private set
		var onBackListener: OnBackListener? = null
			private set
		fun setDesc(desc: String) = apply { this.desc = desc }
		fun setCaption(caption: String) = apply { this.caption = caption }
		fun setInfoList(list: List<InfoVO>) = apply { this.infoList = list as MutableList<InfoVO> }
		fun setOnBackListener(listener: OnBackListener) = apply { this.onBackListener = listener }
		fun create() = PackageInfoDialog(activity, this)
	}
}
