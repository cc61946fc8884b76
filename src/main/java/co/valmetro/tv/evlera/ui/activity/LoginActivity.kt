/*
 * Runs the QR-code sign-in screen until login completes, the code expires or the screen closes.
 * After the observers are registered, it clears the expired flag and asks LoginViewModel for a
 * code. The generate response starts status polling at the returned URL, starts the countdown and
 * draws the QR image. A status response either stores the token and fetches user info, or marks
 * the code expired. User info triggers the artist list and sets the OK result, and the loaded
 * artist list posts a sticky LOGIN event and closes the screen.
 */
package co.valmetro.tv.evlera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils

import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.datasource.local.model.MessageEvent
import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse
import co.valmetro.tv.evlera.manager.AuthManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.LoginViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.UserViewModel
import co.valmetro.tv.evlera.utility.convertMmSs
import co.valmetro.tv.evlera.utility.createQrCode
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity() {

    private val loginViewModel by viewModel<LoginViewModel>()
    private val userViewModel by viewModel<UserViewModel>()
    private val communityViewModel by viewModel<CommunityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        initLayout()
        initObserve()
        // Set after initObserve, so the expired observer receives false and shows the countdown
        // layout while the first code loads.
        loginViewModel.setQrExpired(false) // reset
        requestQrGenerate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the status polling started in initQRGenerateLayout, both after a login and when the
        // user leaves early.
        loginViewModel.stopQrStatus()
    }

    /**
     * Initial layout
     */
    private fun initLayout() {
        // The spinner appears only here. A refresh does not show it again, so the old QR stays
        // visible until the new response replaces it.
        showLoding()
        btnQrRefresh.setOnClickListener {
            it.requestFocusFromTouch()
            requestQrGenerate()
        }
    }

    /**
     * observe
     */
    private fun initObserve() {
        callBackQrGenerate()
        callBackQrStatus()
        callBackQrExpired()
        callBackUserInfo()
        callBackIsArtistList()
        callBackRemainSeconds()
    }

    /**
     * Qr Generate Result api
     */
    private fun callBackQrGenerate() {
        // Runs on every generate response, including refreshes, so each one restarts polling and
        // the timer.
        loginViewModel.liveQrGenerate.observe(this) {
            hideLoding()
            initQRGenerateLayout(it)
        }
    }

    /**
     * Qr Status Result api
     */
    private fun callBackQrStatus() {
        loginViewModel.liveQrStatus.observe(this) {
            checkQrStatus(it)
        }
    }

    /**
     * Qr Expired
     */
    private fun callBackQrExpired() {
        loginViewModel.liveIsQrExpired.observe(this) { isExpired ->
            initExpiredLayout(isExpired)
            if (isExpired) {
                // Stops polling a dead code. A refresh restarts polling through
                // initQRGenerateLayout.
                loginViewModel.stopQrStatus()
            }
        }
    }

    /**
     * get user info after login
     */
    private fun callBackUserInfo() {
        userViewModel.liveUserInfo.observe(this) {
            // The email comes from UserInfoManager rather than the observed value, so this relies
            // on that manager already holding the fetched user.
            loginViewModel.setLastLoginEmail(UserInfoManager.getUserInfo().email)
            communityViewModel.requestArtistList()
            val intent = Intent().apply {
                putExtra("isLanguageMismatch", userViewModel.isLanguageMismatch)
            }
            // The result is set here, but finish waits for callBackIsArtistList. The caller
            // therefore only gets OK and the isLanguageMismatch extra once the artist list has
            // loaded.
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * artist list loaded after login
     */
    private fun callBackIsArtistList() {
        communityViewModel.liveIsArtistList.observe(this) {
            // Sticky, so subscribers that register after this screen closes still receive LOGIN.
            EventBus.getDefault().postSticky(MessageEvent("LOGIN"))
            showCustomToast(getString(R.string.login_activity_toast_login_complete))
            finish()
        }
    }

    /**
     * update timer
     */
    private fun callBackRemainSeconds() {
        loginViewModel.liveRemainSeconds.observe(this) {
            // The remaining time arrives in seconds and convertMmSs takes milliseconds. For
            // example, 90 is passed as 90000.
            textMinute.text = convertMmSs(it * 1000L)
        }
    }

    /**
     * request qr generate information
     */
    private fun requestQrGenerate() {
        loginViewModel.requestQrGenerate()
    }

    /**
     * show loding
     */
    private fun showLoding() {
        val rotateAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        imgLoding.animation = rotateAnimation
        imgLoding.makeVisible()
    }

    /**
     * hide loding
     */
    private fun hideLoding() {
        imgLoding.clearAnimation()
        imgLoding.makeGone()
    }

    /**
     * initial layout
     * - response 에서 qr_status 결과를 확인 할 수 있는 URL 을 보내줌
     * - 해당 URL 을 이용해서 로그인이 되었는지, 계정 정보를 체크한다.
     */
    private fun initQRGenerateLayout(response: QrGenerateResponse) {
        // If polling_url is null or empty, nothing is started and the spinner is already hidden.
        // The screen then shows no QR code and no running timer.
        response.polling_url?.let { url ->
            if (url.isNotEmpty()) {
                // request get qr status URL
                loginViewModel.requestQrStatus(url)

                // A missing ttl becomes 0, and 0 < 0 is false, so it is not expired at once. A
                // negative ttl shows the expired layout immediately, and that observer stops the
                // polling just started.
                val ttl = response.ttl?.toInt() ?: 0

                // set timer
                loginViewModel.resetTimer(ttl)
                loginViewModel.startTimer()
                loginViewModel.setQrExpired(ttl < 0)

                // generate qr code
                response.url?.let {
                    // If url is null, the timer still runs but no QR image is drawn.
                    val qrCodeBitmap = createQrCode(applicationContext, it)
                    imgLoginQR.setImageBitmap(qrCodeBitmap)
                }
            }
        }
    }

    /**
     * Qr status 정보 체크
     */
    private fun checkQrStatus(status: QrStatusResponse) {
        // Success and failure are acted on. Any other status means the user has not yet confirmed,
        // so polling continues.
        when (status.status) {
            Config.LoginState.SUCCESS -> { // success
                loginViewModel.stopQrStatus()
                // If the token is null, polling has stopped but nothing further is requested.
                status.access_token?.let { token ->
                    AuthManager.setToken(applicationContext, token)
                    userViewModel.requestUserInfo()
                }
            }
            Config.LoginState.FAILED -> { // failure
                loginViewModel.setQrExpired(true)
            }
            else -> { // waiting
            }
        }

        // Checked apart from status, so a FAILED_CODE expires the code even while status still
        // reads waiting.
        if (status.code != null && status.code == Config.LoginState.FAILED_CODE) {
            loginViewModel.setQrExpired(true)
        }
    }

    /**
     * 만료 되었을 경우 QR 관련 UI 를 보여주지 않고, 새로고침 버튼 및 만료 아이콘을 표시한다.
     */
    private fun initExpiredLayout(isExpeired: Boolean) {
        // When expired, focus moves to btnQrRefresh so a remote can press it straight away.
        if (isExpeired) {
            textMinute.makeInvisible()
            textCompleteLogin.makeInvisible()
            imgExpired.makeVisible()
            textExpired.makeVisible()
            imgRefresh.makeVisible()
            layoutRefresh.makeVisible()
            btnQrRefresh.requestFocus()
            btnQrRefresh.requestFocusFromTouch()
        } else {
            textMinute.makeVisible()
            textCompleteLogin.makeVisible()
            imgExpired.makeInvisible()
            textExpired.makeInvisible()
            imgRefresh.makeInvisible()
            layoutRefresh.makeInvisible()

        }
    }
}
