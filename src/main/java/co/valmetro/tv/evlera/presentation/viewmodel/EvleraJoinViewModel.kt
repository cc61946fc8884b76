/*
 * Holds the ArtistVO taken from the launching Intent; call initIntent before reading artistVO.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Intent

import co.valmetro.tv.evlera.data.vo.ArtistVO

class EvleraJoinViewModel : BaseViewModel() {

    lateinit var artistVO: ArtistVO

    fun initIntent(intent: Intent) {
        artistVO = intent.getSerializableExtra("ArtistVO") as ArtistVO
    }
}
