/*
 * Shows one place in a bottom layer. onCreate takes the place id and coordinate from the custom
 * data, wires the map, title, booking and call buttons, sets the map's aspect ratio and then calls
 * loadPlaceInfo. loadPlaceInfo fetches the place details, passes them through placeInfoLoader for
 * a static map URL and fills the name, category, address, hours and map image. The keep (save)
 * state lives in isKeep and bookmarkId: each load resets them from the response, and the post and
 * delete requests change them. The keep button stays disabled while either request runs. Each Rx
 * chain here ends in bind on this holder.
 */
package com.navercorp.vlogviewer.ui.layer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.data.models.submodels.VlogCoordinate
import com.navercorp.vlogcommon.extension.bind
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogcommon.toast.VlogToast
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerNaverPlaceLayerBinding
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceBizHour
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoBaseResult
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoCategoriesResult
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoResponse
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoThemes
import com.navercorp.vlogviewer.network.model.VlogPlaceKeepRequest
import com.navercorp.vlogviewer.ui.VlogUiContext
import com.navercorp.vlogviewer.utils.pressedEnabled
import com.navercorp.vlogviewer.network.apis.VlogViewerNaverPlaceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

class VlogNaverPlaceBottomLayerViewHolder(
    itemView: View
) : VlogBottomLayerViewHolder<VlogPlaceCustomData>(itemView) {
    /**
     * Set by initView in onCreate and read by loadPlaceInfo, so calling retry before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var placeId: String
    /**
     * Written only by initView; the map click forces it non-null.
     */
    var coordinate: VlogCoordinate? = null
        private set
    /**
     * Bound to the layout as binding.keep, so the keep button's look follows this flag. Each load
     * sets it from bookmarkId, and a 409 on save sets it true before the reload.
     */
    internal val isKeep = ObservableBoolean()
    /**
     * Id that deletePlaceKeep needs; null means the place is not known to be saved.
     */
    internal var bookmarkId: Int? = null

    /**
     * Falls back to the generated bind when DataBindingUtil.bind returns null.
     */
    private val binding: VlogviewerNaverPlaceLayerBinding
        = DataBindingUtil.bind(itemView)
        ?: VlogviewerNaverPlaceLayerBinding.bind(itemView)

    private fun initCallView(naverPlaceInfoBaseResult: VlogNaverPlaceInfoBaseResult?) {
        val callView = binding.placeLayerCall
        // Shown only when the base result exists and its phone is non-blank.
        callView.visibility = if(naverPlaceInfoBaseResult != null && naverPlaceInfoBaseResult.isCallViewVisible()) {
            View.VISIBLE
        } else View.GONE
        callView.pressedEnabled(false)
    }

    private fun initKeepView(response: VlogNaverPlaceInfoResponse) {
        // Set on every load from the response's bookmark ids.
        val bookmarkIds = response.bookmarkIds
        // Takes the first id. For example [12, 30] gives 12, while null or empty gives null and so
        // isKeep false.
        bookmarkId = if (bookmarkIds.isNullOrEmpty()) null else bookmarkIds.elementAt(0)
        isKeep.set(bookmarkId != null)
        // The listener is only attached when the response has a result; the lambda captures that
        // result, so both keep requests build their body from its base.
        response.message?.result?.let {
            val keepView = binding.placeLayerKeep
            keepView.pressedEnabled(true)
            binding.placeLayerKeep.setOnClickListener { _ ->
                setKeepViewIsLoading(true)
                when (isKeep.get()) {
                    true -> {
                        VlogViewerNClicks.send("vstkpl.saveoff")
                        VlogAnalytics.sendFirebaseCode("tap", "view_placelayer", "placelayer_saved")
                        // Deleting uses the id stored by the last load or save; on success
                        // removePlaceKeep clears it.
                        removePlaceKeep(bookmarkId!!, it.base)
                    }
                    false -> {
                        VlogViewerNClicks.send("vstkpl.saveon")
                        VlogAnalytics.sendFirebaseCode("tap", "view_placelayer", "placelayer_save")
                        requestPlaceKeep(it.base)
                    }
                }
            }
        }
    }

    private fun initReserveView(themesResult: VlogNaverPlaceInfoThemes?) {
        val reserveView = binding.placeLayerReserve
        reserveView.visibility = if(themesResult != null && themesResult.isReserveViewVisible()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        reserveView.pressedEnabled(false)
    }

    private fun initView(data: VlogPlaceCustomData) {
        placeId = data.placeId
        coordinate = data.coordinate
    }

    /**
     * The response is stashed in a local var inside flatMap because the stream then emits
     * placeInfoLoader's result, whose url becomes the map image; the subscriber reads both.
     */
    private fun loadPlaceInfo() {
        var placeDetailResponse: VlogNaverPlaceInfoResponse? = null
        loading()
        VlogViewerNetworkFactory
            .naverPlaceApi
            .getPlaceInfo(placeId)
            .subscribeOn(Schedulers.io())
            .flatMap {
                placeDetailResponse = it
                Single.just(placeDetailResponse).placeInfoLoader(this)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ staticMap ->
                binding.naverPlaceDetail = placeDetailResponse
                // A response without a result gets the place error with false, while an exception
                // from setView gets the retry message with true.
                if (placeDetailResponse?.message?.result == null) {
                    error(false, R.string.vlogviewer_layer_place_error)
                } else {
                    try {
                        // setView throws IllegalArgumentException for a missing name, category or
                        // address and NullPointerException for missing hours; all of these land in
                        // the catch below.
                        setView(placeDetailResponse!!, staticMap.url)
                        success()
                    } catch (e: Exception) {
                        error(true, R.string.vlogviewer_layer_temporary_error_and_retry)
                    }
                }
            }, {
                it.printStackTrace()
                // Only UnknownHostException gets the network message; every other failure, HTTP
                // errors included, gets the temporary-error message.
                when(it) {
                    is UnknownHostException -> {
                        error(true, R.string.vlogcommon_network_error_and_retry)
                    }
                    else -> {
                        error(true, R.string.vlogviewer_layer_temporary_error_and_retry)
                    }
                }
            })
            .bind(this)
    }

    /**
     * While loading the keep button is half transparent and disabled; both keep requests call this
     * with false in every callback.
     */
    internal fun setKeepViewIsLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.placeLayerKeep.alpha = 0.5F
            binding.placeLayerKeep.isEnabled = false
        } else {
            binding.placeLayerKeep.alpha = 1F
            binding.placeLayerKeep.isEnabled = true
        }

    }
    private fun setView(response: VlogNaverPlaceInfoResponse, mapUrl: String?) {
        response.message?.result?.let {
            // A null name, categories or address throws straight to loadPlaceInfo's catch.
            // Categories that format to "" do not throw.
            binding.placeLayerName.text = it.base?.name ?: throw IllegalArgumentException("location name is null")
            binding.placeLayerCategory.text = it.categories?.toVlogFormat() ?: throw IllegalArgumentException("location type is null")
            binding.placeLayerAddressText.text = it.base.address ?: throw IllegalArgumentException("location address is null")
            // Forces detail and bizHour non-null, so a place without hours fails the whole
            // setView.
            binding.placeLayerBizHoursText.text = it.detail?.bizHour!!.toVlogFormat()
            Glide.with(itemView.context).load(mapUrl).into(binding.placeLayerMap)
            // Copies the background's outline; with clipToOutline the map image is cut to the
            // container background's shape.
            binding.placeMapContainer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline)
                }
            }
            binding.placeMapContainer.clipToOutline = true
            // Keep, reserve and call are set up only after the text fields, so a throw above
            // leaves them as they were.
            initKeepView(response)
            initReserveView(it.themes)
            initCallView(it.base)
            binding.placeLayerCopyAddress.setOnClickListenerWithBlocking { _ ->
                val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the base address under CLIPBOARD_LABEL.
                val clip = ClipData.newPlainText(CLIPBOARD_LABEL, it.base.address)
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    /**
     * Each entry becomes one text, joined with " | ". For example a Mon entry 09:00-18:00 with
     * description x and a Sun day-off entry give "Mon 09:00 - 18:00 x | Sun 휴무". Entries with a
     * blank type, or with a missing start or end, are dropped. A null or empty list gives the
     * no-hours string, but a list whose entries are all dropped gives "".
     */
    private fun VlogNaverPlaceBizHour.toVlogFormat(): String = this
        .bizHourItem
        .takeUnless {
            it.isNullOrEmpty()
        }
        ?.mapNotNull {
            when {
                // The day-off check runs before the time checks, so a day-off entry needs no
                // times.
                it.type.isNullOrBlank()      -> null
                it.isDayOff == 1             -> "${it.type} 휴무"
                it.startTime.isNullOrBlank() -> null
                it.endTime.isNullOrBlank()   -> null
                else                         -> "${it.type} ${it.startTime} - ${it.endTime} ${it.description}"
            }
        }?.joinToString(" | ")
        ?: itemView.context.getString(R.string.vlogviewer_place_no_biz_hour)

    /**
     * Binds the data and isKeep to the layout first, then wires the listeners, and calls
     * loadPlaceInfo last.
     */
    override fun onCreate(context: VlogUiContext?, customData: VlogPlaceCustomData) {
        binding.customData = customData
        binding.keep = isKeep
        initView(customData)
        binding.placeLayerMap.setOnClickListenerWithBlocking {
            VlogAnalytics.sendFirebaseCode(
                "tap",
                "view_placelayer",
                "placelayer_map"
            )
            // Player errors are swallowed by onErrorComplete so the intent still follows. The
            // argument to andThen is built as soon as the click runs, before the stop.
            Completable.fromAction { context?.player?.stop() }.onErrorComplete().andThen(itemView.context?.let { context ->
                val coordinate = coordinate!!
                // Longitude goes in as x and latitude as y.
                val x = coordinate.longitude
                val y = coordinate.latitude
                VlogViewerNaverPlaceApi.createGoogleMapNavigationIntent(context, x, y)
            }).observeOn(AndroidSchedulers.mainThread())
                .bind(this@VlogNaverPlaceBottomLayerViewHolder)
                .subscribe({ intent ->
                    if (intent != null) itemView.context.startActivity(intent) else {
                        // A null intent gets the same toast as a failed stream.
                        VlogToast.show(
                            itemView.context,
                            R.string.vlogcommon_temporary_error,
                            topMargin = VlogToast.DEFAULT_TOP_MARGIN
                        )
                    }
                }, {
                    it.printStackTrace()
                    VlogToast.show(
                        itemView.context,
                        R.string.vlogcommon_temporary_error,
                        topMargin = VlogToast.DEFAULT_TOP_MARGIN
                    )
                })
        }

        binding.placeLayerTitleArea.setOnClickListenerWithBlocking {
            VlogAnalytics.sendFirebaseCode("tap", "view_placelayer", "placelayer_name")
            // With a VlogUiContext, playback is paused first, then the place's page is handed to
            // the viewer's host to open.
            context?.let { vlogUiContext ->
                Completable.fromAction { vlogUiContext.player?.pause() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .bind(this@VlogNaverPlaceBottomLayerViewHolder)
                    .subscribe {
                        // Opens the detail page URL of the last loaded response, with
                        // customData.link, or "" when it is null, as the alternative.
                        vlogUiContext.openUrlOrAlternativeUrl(
                            VlogPlaceCustomData.TYPE,
                            binding.naverPlaceDetail?.placeDetailMobileUrl, customData.link ?: ""
                        )
                    }
            }
        }

        binding.placeLayerReserve.setOnClickListenerWithBlocking {
            // Read from the last loaded response, so it is null until a load has succeeded.
            val reserveUrl = binding.naverPlaceDetail?.message?.result?.themes?.naverbooking?.reserve_url
            VlogAnalytics.sendFirebaseCode("tap", "view_placelayer", "placelayer_booking")

            // Only opens the booking page when the booking URL is non-blank and a VlogUiContext exists.
            if (!reserveUrl.isNullOrBlank() && context != null)
                context.openUrlOrAlternativeUrl(VlogPlaceCustomData.TYPE, reserveUrl, "")

            Unit
        }

        binding.placeLayerCall.setOnClickListenerWithBlocking {
            VlogAnalytics.sendFirebaseCode("tap", "view_placelayer", "placelayer_call")
            // Below API 23 the call starts directly. On newer versions it starts directly only if
            // CALL_PHONE is granted; otherwise the raw phone, or "", is dispatched to
            // onCallRequested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(
                    binding.root.context,
                    android.Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val callIntent = Intent(Intent.ACTION_CALL).apply {
                    data =
                        Uri.parse("tel:${binding.naverPlaceDetail?.message?.result?.base?.phone?.replace("/","")}")
                }
                // The qualified this reaches the holder's own context property, which the onCreate
                // parameter shadows here.
                this@VlogNaverPlaceBottomLayerViewHolder.context.startActivity(callIntent)
            } else context?.uiEventDispatcher?.dispatch { onCallRequested(binding.naverPlaceDetail?.message?.result?.base?.phone ?: "") }
        }

        val mapContainer = binding.placeMapContainer
        (mapContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Height follows width, so a width of 327 gives a height of 327 / 2.216, about 148.
            dimensionRatio = "$MAP_RATIO:1"
            // Assigning the params back makes the view take the new ratio.
            mapContainer.layoutParams = this
        }

        loadPlaceInfo()
    }

    /**
     * Uses only the first category's path. "Food>Cafe>Dessert" gives "Cafe", a path with no ">" is
     * returned whole, and a null or empty list or a blank path gives "". Segments are not trimmed.
     */
    private fun VlogNaverPlaceInfoCategoriesResult.toVlogFormat(): String {
        return if (category.isNullOrEmpty() || category?.get(0)?.path.isNullOrBlank()) {
            ""
        } else {
            val categoryPath =
                category!![0].path!!.split(">")
            if (categoryPath.size > 1) categoryPath[1] else (category!![0].path
                ?: "")
        }
    }
    private fun VlogNaverPlaceInfoBaseResult.isCallViewVisible(): Boolean {
        return !(this.phone.isNullOrBlank())
    }
    private fun VlogNaverPlaceInfoThemes.isReserveViewVisible(): Boolean {
        return this.naverbooking?.reserve_url.isNullOrBlank().not()
    }

    /**
     * Reruns the whole load, which also resets the keep state from the new response.
     */
    override fun retry() {
        loadPlaceInfo()
    }

    /**
     * Address and both coordinates are forced non-null, so a place missing any of them throws here
     * before a request is sent.
     */
    private fun removePlaceKeep(bookmarkId: Int, result: VlogNaverPlaceInfoBaseResult?) {
        VlogViewerNetworkFactory
            .naverPlaceApi
            .deletePlaceKeep(
                bookmarkId.toString(),
                placeKeepRequest = VlogPlaceKeepRequest(
                    address = result?.address!!,
                    px = result.coordinate?.x!!,
                    py = result.coordinate.y!!,
                    sid = result.id
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isKeep.set(false)
                // Only a successful delete clears the saved state. The error path keeps it, shows
                // a toast and re-enables the button.
                this@VlogNaverPlaceBottomLayerViewHolder.bookmarkId = null
                setKeepViewIsLoading(false)
            }, {
                VlogToast.show(
                    context,
                    R.string.vlogcommon_temporary_error,
                    topMargin = VlogToast.DEFAULT_TOP_MARGIN
                )
                it.printStackTrace()
                setKeepViewIsLoading(false)
            })
            .bind(this)
    }

    /**
     * The request body is built the same way as in removePlaceKeep; on success the returned
     * bookmarkId is kept for a later delete.
     */
    private fun requestPlaceKeep(result: VlogNaverPlaceInfoBaseResult?) {
        VlogViewerNetworkFactory
            .naverPlaceApi
            .postPlaceKeep(
                placeKeepRequest = VlogPlaceKeepRequest(
                    address = result?.address!!,
                    px = result.coordinate?.x!!,
                    py = result.coordinate.y!!,
                    sid = result.id
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                bookmarkId = response.bookmarkId
                isKeep.set(true)
                setKeepViewIsLoading(false)
            }, {
                when {
                    // A 409 is treated as "already saved": isKeep goes true and a reload fetches
                    // the real bookmark id through initKeepView.
                    it is HttpException && it.code() == 409 -> {
                        isKeep.set(true)
                        loadPlaceInfo()
                    }
                    else -> {
                        VlogToast.show(
                            context,
                            R.string.vlogcommon_temporary_error,
                            topMargin = VlogToast.DEFAULT_TOP_MARGIN
                        )
                    }
                }
                it.printStackTrace()
                // Both error paths re-enable the button, even while the 409 reload is still
                // running.
                setKeepViewIsLoading(false)
            })
            .bind(this)
    }

    companion object {
        const val MAP_WIDTH = 327
        const val MAP_HEIGHT = 148
        const val QUALITY = 2
        /**
         * Width-to-height ratio that onCreate writes into the map container's dimensionRatio.
         */
        private const val MAP_RATIO = 2.216
        const val CLIPBOARD_LABEL = "Address"
    }
}
