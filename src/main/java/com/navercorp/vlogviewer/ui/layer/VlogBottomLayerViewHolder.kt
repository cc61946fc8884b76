/*
 * Base class for bottom-layer view holders that load data for one custom data item and report
 * progress through a load-status listener. A host sets the listener, calls onCreate with the data,
 * then forwards the lifecycle calls. Subclasses call loading, error or success, which update
 * loadStatus and notify the listener. Rx subscriptions go into one bag so disposeAll can cancel
 * them together.
 */
package com.navercorp.vlogviewer.ui.layer

import android.content.Context
import android.view.View

import com.navercorp.vlogcommon.VlogLog
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.rx.DisposeBagAware
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.ui.VlogBottomLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class VlogBottomLayerViewHolder<T : VlogCustomData>(
    val itemView: View
) : DisposeBagAware {
    /**
     * lateinit: setLoadStatusChangedListener must be called before loading, error or success, or
     * they throw.
     */
    private lateinit var loadStatusChangedListener: (VlogBottomLayerView.LoadStatus, errorCode: Int?) -> Unit

    private val disposeBag = CompositeDisposable()

    val context: Context get() = itemView.context
    /**
     * Stays null until the first status change; subclasses read it to skip starting a load while
     * one is LOADING.
     */
    var loadStatus: VlogBottomLayerView.LoadStatus? = null

    override fun bind(disposable: Disposable) {
        disposeBag.add(disposable)
    }

    fun setLoadStatusChangedListener(listener: (VlogBottomLayerView.LoadStatus, Int?) -> Unit) {
        loadStatusChangedListener = listener
    }

    abstract fun onCreate(uiContext: VlogUiContext?, customData: T)

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestory() {
    }

    open fun retry() {
    }

    fun loading() {
        loadStatus = VlogBottomLayerView.LoadStatus.LOADING
        loadStatusChangedListener(loadStatus!!, null)
    }

    fun error(retry: Boolean, errorCode: Int) {
        loadStatus = when (retry) {
            true -> VlogBottomLayerView.LoadStatus.FAIL_RETRY
            else -> VlogBottomLayerView.LoadStatus.FAIL
        }
        loadStatusChangedListener(loadStatus!!, errorCode)
    }

    fun success() {
        loadStatus = VlogBottomLayerView.LoadStatus.SUCCESS
        loadStatusChangedListener(loadStatus!!, null)
    }

    /**
     * Opens url when it has non-blank text. Otherwise it opens alternativeUrl and logs a warning.
     * When both are blank it shows a link-error toast instead.
     */
    fun VlogUiContext.openUrlOrAlternativeUrl(
        type: String,
        url: String?,
        alternativeUrl: String
    ) {
        if (url?.isNotBlank() == true) {
            uiEventDispatcher.dispatch { onWebPageOpenRequested(type, url) }
        } else if (alternativeUrl.isNotBlank()) {
            uiEventDispatcher.dispatch { onWebPageOpenRequested(type, alternativeUrl) }
            VlogLog.warn("", "$type URL is empty url : $url")
        } else {
            VlogToast.show(context, R.string.vlogviewer_layer_common_link_error, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
            VlogLog.warn("", "$type URL is empty url : $url / customDataLink : $alternativeUrl")
        }
    }

    /**
     * Disposes every collected subscription; the bag stays usable, so later bind calls still
     * register.
     */
    fun disposeAll() {
        disposeBag.clear()
    }
}
