/*
 * Reads an ArtistVO from a Bundle, stores it in artistVO at once, and publishes it with postValue,
 * so observers receive it later on the main thread.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.data.vo.ArtistVO

class ArtistViewModel : BaseViewModel() {

    lateinit var artistVO: ArtistVO

    var liveArtistVO: MutableLiveData<ArtistVO> = MutableLiveData()

    fun initArguments(arguments: Bundle?) {
        val artistVO = arguments?.getSerializable("ArtistVO") as ArtistVO
        this.artistVO = artistVO
        liveArtistVO.postValue(artistVO)
    }
}
