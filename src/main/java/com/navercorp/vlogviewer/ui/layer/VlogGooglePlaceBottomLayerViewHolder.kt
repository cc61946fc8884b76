package com.navercorp.vlogviewer.ui.layer

import android.view.View
import androidx.databinding.DataBindingUtil
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerGooglePlaceLayerBinding
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogGooglePlaceDetailResult
import com.navercorp.vlogviewer.ui.VlogUiContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import java.util.Locale

/**
 * The layer of a place from Google: loads the place's details by its id (in the device language)
 * and shows its name, type, address and opening hours; a tap on the name opens the place's page
 * (the sticker's own link when the details have none), the copy button copies the address.
 */
internal class VlogGooglePlaceBottomLayerViewHolder(itemView: View) : VlogBottomLayerViewHolder<VlogPlaceCustomData>(itemView) {

    private val binding: VlogviewerGooglePlaceLayerBinding =
        DataBindingUtil.getBinding<VlogviewerGooglePlaceLayerBinding>(itemView) ?: VlogviewerGooglePlaceLayerBinding.bind(itemView)

    private lateinit var customData: VlogPlaceCustomData

    override fun onCreate(uiContext: VlogUiContext?, customData: VlogPlaceCustomData) {
        this.customData = customData
        binding.customData = customData
        binding.placeLayerTitleArea.setOnClickListenerWithBlocking {
            uiContext?.openUrlOrAlternativeUrl(VlogPlaceCustomData.TYPE, binding.googlePlaceDetail?.result?.url, customData.link ?: "")
        }
        binding.placeLayerCopyAddress.setOnClickListenerWithBlocking {
            binding.placeLayerAddressText.text.toString().copyToClipboard(context, CLIPBOARD_LABEL) {}
        }
        load()
    }

    override fun retry() {
        load()
    }

    private fun load() {
        loading()
        VlogViewerNetworkFactory.googlePlaceApi
            .getPlaceDetail(customData.placeId, Locale.getDefault().language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                binding.googlePlaceDetail = detail
                val result = detail.result
                if (result == null) {
                    error(false, R.string.vlogviewer_layer_place_error)
                } else {
                    setView(result)
                    success()
                }
            }, { throwable ->
                // Offline gets the network wording, anything else the temporary-error one.
                error(true, if (throwable is UnknownHostException) R.string.vlogcommon_network_error_and_retry
                    else R.string.vlogviewer_layer_temporary_error_and_retry)
            })
            .bind(this)
    }

    private fun setView(result: VlogGooglePlaceDetailResult) {
        binding.placeLayerName.text = result.name ?: customData.title
        binding.placeLayerCategory.text = result.types?.firstOrNull() ?: ""
        binding.placeLayerAddressText.text = result.formatted_address ?: customData.address
        // One line a day, joined as the Naver place layer joins its business hours.
        binding.placeLayerBizHoursText.text = result.opening_hours?.weekday_text?.takeUnless { it.isEmpty() }
            ?.joinToString(" | ") ?: context.getString(R.string.vlogviewer_place_no_biz_hour)
    }

    companion object {
        const val CLIPBOARD_LABEL = "Address"
    }
}
