/*
 * Fills one book layer. onCreate keeps the layer's data, wires the tap on the book image and
 * starts load, and retry runs the same load again. Each load moves the layer to its loading state
 * and fetches the details by bookId off the main thread. Back on the main thread, it either puts
 * them into the binding and reports success, or reports an error that offers retry.
 */
package com.navercorp.vlogviewer.ui.layer

import android.view.View
import androidx.databinding.DataBindingUtil
import com.navercorp.vlogcommon.data.models.components.VlogBookCustomData
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerBookLayerBinding
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.ui.VlogUiContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

/**
 * The book layer: loads the book's details by its id into the layer's data binding; a tap on the
 * book opens its page (the sticker's own link when the details have none).
 */
internal class VlogBookBottomLayerViewHolder(itemView: View) : VlogBottomLayerViewHolder<VlogBookCustomData>(itemView) {

    /**
     * Takes the binding already attached to the item view, else binds the view now.
     */
    private val binding: VlogviewerBookLayerBinding =
        DataBindingUtil.getBinding<VlogviewerBookLayerBinding>(itemView) ?: VlogviewerBookLayerBinding.bind(itemView)

    private var uiContext: VlogUiContext? = null
    /**
     * Set in onCreate before load first runs. load reads its bookId, so calling load or retry
     * before onCreate throws.
     */
    private lateinit var customData: VlogBookCustomData

    override fun onCreate(uiContext: VlogUiContext?, customData: VlogBookCustomData) {
        this.uiContext = uiContext
        this.customData = customData
        // bookDetail is read at tap time. Before the details arrive, or after a failed load, the
        // detail url passed is null, next to the sticker's own link.
        binding.bookLayerImage.setOnClickListenerWithBlocking {
            uiContext?.openUrlOrAlternativeUrl(VlogBookCustomData.TYPE, binding.bookDetail?.url, customData.link)
        }
        load()
    }

    override fun retry() {
        load()
    }

    private fun load() {
        loading()
        VlogViewerNetworkFactory.bookApi
            .getBookDetail(customData.bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                binding.bookDetail = detail
                success()
            }, { throwable ->
                // Offline gets the network wording, anything else the temporary-error one.
                error(true, if (throwable is UnknownHostException) R.string.vlogcommon_network_error_and_retry
                    else R.string.vlogviewer_layer_temporary_error_and_retry)
            })
            .bind(this)
    }
}
