/*
 * Fills one movie layer the same way the book layer does. onCreate keeps the layer's data, wires
 * the tap on the movie image and starts load, and retry repeats load. Each load shows the loading
 * state and fetches the details by movieId on the io scheduler. On the main thread it either binds
 * them and reports success, or reports an error that offers retry.
 */
package com.navercorp.vlogviewer.ui.layer

import android.view.View
import androidx.databinding.DataBindingUtil
import com.navercorp.vlogcommon.data.models.components.VlogMovieCustomData
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerMovieLayerBinding
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.ui.VlogUiContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

/**
 * The movie layer: loads the movie's details by its id into the layer's data binding; a tap on the
 * movie opens its page (the sticker's own link when the details have none).
 */
internal class VlogMovieBottomLayerViewHolder(itemView: View) : VlogBottomLayerViewHolder<VlogMovieCustomData>(itemView) {

    /**
     * Reuses a binding already on the item view rather than binding the view a second time.
     */
    private val binding: VlogviewerMovieLayerBinding =
        DataBindingUtil.getBinding<VlogviewerMovieLayerBinding>(itemView) ?: VlogviewerMovieLayerBinding.bind(itemView)

    private var uiContext: VlogUiContext? = null
    /**
     * lateinit: load reads movieId from it, so retry before onCreate throws.
     */
    private lateinit var customData: VlogMovieCustomData

    override fun onCreate(uiContext: VlogUiContext?, customData: VlogMovieCustomData) {
        this.uiContext = uiContext
        this.customData = customData
        // movieDetail is read when tapped, not when wired. A tap before the details load therefore
        // passes a null url along with customData.link.
        binding.movieLayerImage.setOnClickListenerWithBlocking {
            uiContext?.openUrlOrAlternativeUrl(VlogMovieCustomData.TYPE, binding.movieDetail?.url, customData.link)
        }
        load()
    }

    override fun retry() {
        load()
    }

    private fun load() {
        loading()
        VlogViewerNetworkFactory.movieApi
            .getMovieDetail(customData.movieId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ detail ->
                binding.movieDetail = detail
                success()
            }, { throwable ->
                // Offline gets the network wording, anything else the temporary-error one.
                error(true, if (throwable is UnknownHostException) R.string.vlogcommon_network_error_and_retry
                    else R.string.vlogviewer_layer_temporary_error_and_retry)
            })
            .bind(this)
    }
}
