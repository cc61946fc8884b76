/*
 * Reads the next Media from an arguments Bundle and publishes it through liveNextMedia.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.data.datasource.remote.model.Media

class NextVideoViewModel constructor(
    val context: Context
) : BaseViewModel() {

    var liveNextMedia: MutableLiveData<Media> = MutableLiveData()

    fun initArguments(arguments: Bundle?) {
        // Null arguments or no "nextMedia" entry post nothing, so liveNextMedia stays without a
        // value.
        arguments?.apply {
            getSerializable("nextMedia")?.also {
                val media = it as Media
                liveNextMedia.postValue(media)
            }
        }
    }
}
