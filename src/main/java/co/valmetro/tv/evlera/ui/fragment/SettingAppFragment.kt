/*
 * Fills the app-information settings page with device details. After the layout is inflated,
 * onActivityCreated runs init, which is empty, and then initLayout, which copies the device model
 * and Android release string from Build into their TextViews and sets the app version text.
 */
package co.valmetro.tv.evlera.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.valmetro.tv.evlera.R

/**
 * SettingAppFragment
 *
 * - 설정 > 앱 정보 페이지
 */
class SettingAppFragment : Fragment() {

    companion object {
        private val TAG = SettingAppFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting_app, container, false)
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so requireView() inside initLayout
     * finds the views instead of throwing IllegalStateException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initLayout()
    }

    /**
     * Initialize
     */
    private fun init() {

    }

    /**
     * InitLayout
     */
    private fun initLayout() {
        val modelName: String = Build.MODEL
        val osVersion: String = Build.VERSION.RELEASE
        requireView().findViewById<TextView>(R.id.textModelName).text = modelName
        requireView().findViewById<TextView>(R.id.textOsVersion).text = osVersion
        requireView().findViewById<TextView>(R.id.textAppVersion).text = "1.0.0"
    }

}
