package com.navercorp.vlogviewer.ui.layer

import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoResponse
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceStaticMapResultModel
import io.reactivex.Single

/**
 * The static map of the Naver place layer: MAP_WIDTH x MAP_HEIGHT times QUALITY, at the place's
 * map zoom level, with one marker ("latitude,longitude") on the layer's coordinate, or on the
 * place's own when the layer has none.
 */
internal fun <T : VlogNaverPlaceInfoResponse?> Single<T>.placeInfoLoader(
    holder: VlogNaverPlaceBottomLayerViewHolder
): Single<VlogNaverPlaceStaticMapResultModel> = flatMap { response ->
    val place = response?.message?.result?.base?.coordinate
    val latitude = holder.coordinate?.latitude ?: place?.y?.toDouble()
    val longitude = holder.coordinate?.longitude ?: place?.x?.toDouble()
    VlogViewerNetworkFactory.naverPlaceApi.getStaticMapUrl(
        VlogNaverPlaceBottomLayerViewHolder.MAP_HEIGHT * VlogNaverPlaceBottomLayerViewHolder.QUALITY,
        if (latitude == null || longitude == null) emptyList() else listOf("$latitude,$longitude"),
        VlogNaverPlaceBottomLayerViewHolder.MAP_WIDTH * VlogNaverPlaceBottomLayerViewHolder.QUALITY,
        place?.map_zoom_level ?: DEFAULT_MAP_ZOOM
    )
}

private const val DEFAULT_MAP_ZOOM = 15
