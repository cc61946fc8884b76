/*
 * Shows a terms or policy page in a WebView, using the URL from the TermsVO passed in the intent
 * extra "TermsVO". A spinning loading image is shown at start and hidden when the page finishes
 * loading, or hidden at once if the URL is blank. Pressing Back while the WebView has focus closes
 * the activity instead of stepping back through the web history.
 */
package co.valmetro.tv.evlera.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.TermsVO
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import kotlinx.android.synthetic.main.activity_terms_policy.*

class TermsPolicyActivity : BaseActivity() {

    companion object {
        const val TERMS_PRIVACY             = 200
        const val TERMS_AGREEMENT           = 201
        const val TERMS_PAID                = 202
        const val TERMS_SERVICE_POLICY      = 203
        const val TERMS_OPEN_SOURCE         = 204
        const val TERMS_YOUTH_PROTECTION    = 205
    }

    // showLoading runs before initWebView, so the blank-URL branch can hide a spinner that is
    // already visible.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_policy)

        showLoading()
        initWebView()
    }

    private fun initWebView() {
        webViewTermsPolicy.apply {
            setBackgroundColor(ContextCompat.getColor(this@TermsPolicyActivity, R.color.grey_f9f9f9))
            webViewClient = object : WebViewClient() {
                // This can fire more than once, for example after redirects; hideLoading only
                // clears the animation and hides the view, so repeated calls leave the same state.
                override fun onPageFinished(view: WebView?, url: String?) {
                    hideLoading()
                }
            }
            setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    finish()
                    return@OnKeyListener true
                }
                return@OnKeyListener false
            })
        }


        // The extra is required. If it is missing or of another type, the cast throws and the
        // activity fails during onCreate.
        val vo = intent.getSerializableExtra("TermsVO") as TermsVO

        // With a blank url nothing loads and onPageFinished never fires, so the spinner is
        // hidden here.
        if(vo.url.isNotBlank()) {
            webViewTermsPolicy.loadUrl(vo.url)
        } else {
            hideLoading()
        }
    }


    private fun showLoading() {
        // A fresh rotate animation is loaded each time; hideLoading clears it again with
        // clearAnimation.
        imgLoading.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        imgLoading.makeVisible()
    }

    private fun hideLoading() {
        imgLoading.clearAnimation()
        imgLoading.makeGone()

    }
}
