package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import co.valmetro.tv.evlera.utility.isInternetAvailable

/**
 * 스플래시 액티비티를 위한 ViewModel
 * @param context 네트워크 연결 확인을 위한 컨텍스트
 */
class SplashViewModel(val context: Context) : BaseViewModel() {

    var liveCheckNetwork: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 인터넷이 연결되어 있는지 확인하고 결과를 [liveCheckNetwork]에 전달
     */
    fun checkNetWork() {
        // Uses setValue, so this must be called on the main thread.
        liveCheckNetwork.value = context.isInternetAvailable
    }
}
