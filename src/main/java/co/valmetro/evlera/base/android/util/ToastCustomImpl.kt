package co.valmetro.evlera.base.android.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import co.valmetro.evlera.base.android.databinding.ViewCommonToastBinding

/**
 * ToastDisplay with the app's own toast layout (layout_common_toast), in the language of the given
 * context.
 */
class ToastCustomImpl(private val context: Context) : ToastDisplay {
    override fun show(message: String) {
        val binding = ViewCommonToastBinding.inflate(LayoutInflater.from(context))
        binding.messageText.text = message
        @Suppress("DEPRECATION")
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = binding.root
        }.show()
    }

    override fun show(resId: Int) = show(context.getString(resId))
}
