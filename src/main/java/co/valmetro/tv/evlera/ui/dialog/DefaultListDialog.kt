/*
 * Titled list dialog that shows ValueVO items in a vertical RecyclerView and reports the one
 * picked. The Builder makes the dialog in its constructor and exposes its fields as public vars as
 * well as through chained setters. The dialog reads those fields only in onCreate, on the first
 * show. Choosing an item dismisses the dialog and then forwards the value, while back calls
 * onBackListener first and then dismisses.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.ValueVO
import co.valmetro.tv.evlera.presentation.adapter.ListValueAdapter
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import co.valmetro.tv.evlera.ui.listener.OnValueListener

class DefaultListDialog(
    val activity : Activity,
    val builder: Builder
) :BaseDialog(activity) {
    class Builder(
        val activity: Activity
    ) {
        val dialog = DefaultListDialog(activity, this)

        var title = ""
        var list: List<ValueVO>? = null
        var onBackListener: OnBackListener? = null
        var onValueListener: OnValueListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setData(list: List<ValueVO>):Builder {
            this.list = list
            return this
        }

        fun setValueListener(listener: OnValueListener): Builder {
            this.onValueListener = listener
            return this
        }

        fun setOnBackListener(listener: OnBackListener): Builder {
            this.onBackListener = listener
            return this
        }

        fun show() {
            if (!activity.isFinishing){
                dialog.show()
            }
        }

        fun dismiss() {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.custom_default_list_dialog)

        initLayout()
    }

    override fun onBackPressed() {
        builder.onBackListener?.onClickBack()
        dismiss()
    }

    private fun initLayout() {
        findViewById<TextView>(R.id.textTitle).text = builder.title
        // With no list set, the RecyclerView gets neither a layout manager nor an adapter and
        // stays empty.
        builder.list?.let {
            initRecyclerList(it)
        }

        // A tap outside dismisses without calling onBackListener.
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }

    private fun initRecyclerList(list: List<ValueVO>) {
        val adapter = ListValueAdapter()

        // The wrapper is installed only if a value listener exists at this moment; otherwise the
        // adapter's onValueListener is left untouched.
        builder.onValueListener?.let { adapter.onValueListener = object : OnValueListener {
            override fun onClick(value: ValueVO) {
                dismiss()
                builder.onValueListener!!.onClick(value)
            }
        } }

        findViewById<RecyclerView>(R.id.recyclerList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerList).adapter = adapter
        adapter.submitList(list)
    }
}
