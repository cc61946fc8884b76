/*
 * Holds the ArtistVO passed in through an Intent's "ArtistVO" extra; artistVO stays null when that
 * extra is absent.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Intent

import co.valmetro.tv.evlera.data.vo.ArtistVO

class MainViewModel : BaseViewModel() {

    var artistVO: ArtistVO? = null

    fun initIntent(intent: Intent) {
        val serializableExtra = intent.getSerializableExtra("ArtistVO")
        if (serializableExtra != null) {
            artistVO = serializableExtra as ArtistVO
        }
    }
}
