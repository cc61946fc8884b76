/*
 * Fills one shopping layer and tracks its keep state. onCreate binds isKeep, shows the sticker's
 * thumbnail, wires the link and keep buttons and starts load, and retry repeats load. A load that
 * returns a result stores the keep request and keep state, wraps the result in
 * VlogShoppingProductDetail, and shows either the single-product layout or the comparison layout.
 * The keep button only acts once such a load has set keepRequest, and it then goes through
 * changeKeep.
 */
package com.navercorp.vlogviewer.ui.layer

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.navercorp.vlogcommon.data.models.components.VlogShoppingCustomData
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerShoppingLayerBinding
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail
import com.navercorp.vlogviewer.network.model.VlogShoppingProductRequest
import com.navercorp.vlogviewer.ui.VlogUiContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

/**
 * The shopping layer: loads the product's details by its id into the layer's data binding (a
 * single product or a price comparison); the keep button keeps or unkeeps the product, the link
 * button opens the product page (the sticker's own link when the details have none).
 */
internal class VlogShoppingBottomLayerViewHolder(itemView: View) : VlogBottomLayerViewHolder<VlogShoppingCustomData>(itemView) {

    private val binding: VlogviewerShoppingLayerBinding =
        DataBindingUtil.getBinding<VlogviewerShoppingLayerBinding>(itemView) ?: VlogviewerShoppingLayerBinding.bind(itemView)

    /**
     * Bound to the layout in onCreate. It is set from each loaded detail, and otherwise only when
     * a keep or unkeep call succeeds.
     */
    private val isKeep = ObservableBoolean()
    /**
     * Null until a load with a result sets it, or still null if the detail carries none. While it
     * is null, taps on the keep button do nothing.
     */
    private var keepRequest: VlogShoppingProductRequest? = null
    private lateinit var customData: VlogShoppingCustomData

    override fun onCreate(uiContext: VlogUiContext?, customData: VlogShoppingCustomData) {
        this.customData = customData
        binding.keep = isKeep
        binding.shoppingLayerThumbnail.setImage(customData.thumbnail)
        binding.btnLink.setOnClickListenerWithBlocking {
            uiContext?.openUrlOrAlternativeUrl(VlogShoppingCustomData.TYPE, binding.productDetail?.link, customData.link)
        }
        binding.btnKeep.setOnClickListenerWithBlocking {
            // Asks for the opposite of the shown state: with isKeep true, the tap sends unkeep.
            keepRequest?.let { changeKeep(it, !isKeep.get()) }
        }
        load()
    }

    override fun retry() {
        load()
    }

    private fun load() {
        loading()
        VlogViewerNetworkFactory.shoppingApi
            .getProductDetail(customData.productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                val result = detail.result
                // A reply without a result is treated as a temporary error with retry. keepRequest
                // and isKeep keep their earlier values.
                if (result == null) {
                    error(true, R.string.vlogviewer_layer_temporary_error_and_retry)
                } else {
                    keepRequest = detail.keepRequest
                    isKeep.set(detail.isKeep)
                    val productDetail = VlogShoppingProductDetail(result)
                    binding.productDetail = productDetail
                    // Exactly one of the two layouts is visible: the comparison layout when
                    // isComapreType is true, the single product otherwise.
                    binding.shoppingProduct.root.visibility = if (productDetail.isComapreType) View.GONE else View.VISIBLE
                    binding.compareType.root.visibility = if (productDetail.isComapreType) View.VISIBLE else View.GONE
                    success()
                }
            }, { throwable ->
                // Offline gets the network wording, anything else the temporary-error one.
                error(true, if (throwable is UnknownHostException) R.string.vlogcommon_network_error_and_retry
                    else R.string.vlogviewer_layer_temporary_error_and_retry)
            })
            .bind(this)
    }

    /**
     * The button is disabled until the answer comes; the keep state changes only on success.
     */
    private fun changeKeep(request: VlogShoppingProductRequest, keep: Boolean) {
        binding.btnKeep.isEnabled = false
        val api = VlogViewerNetworkFactory.shoppingApi
        (if (keep) api.keepShoppingItem(request) else api.unkeepShoppingItem(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) isKeep.set(keep)
                else VlogToast.show(context, R.string.vlogcommon_temporary_error, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
                // Re-enabled whether the call succeeded or not, so a failed keep can be tried
                // again.
                binding.btnKeep.isEnabled = true
            }, {
                // A failed call leaves isKeep as it was, so the button still shows the previous
                // state.
                VlogToast.show(context, R.string.vlogcommon_temporary_error, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
                binding.btnKeep.isEnabled = true
            })
            .bind(this)
    }
}
