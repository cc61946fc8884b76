/*
 * Splash screen that runs the startup checks in a fixed chain and then opens the language screen
 * or the main screen. init asks the network check first and then registers four observers;
 * LiveData still delivers a value set before observe once the activity is started. If the network
 * is available, the full artist list is requested. When that completes, a missing saved language
 * leads to LanguageActivity; otherwise the login step runs. With a saved token, the user info is
 * loaded, then the user's artist list, and then MainActivity opens. Without a token, the user info
 * is reset and MainActivity opens directly.
 */
package co.valmetro.tv.evlera.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.UserInfo
import co.valmetro.tv.evlera.manager.AuthManager
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.manager.UserInfoManager
import co.valmetro.tv.evlera.presentation.viewmodel.CommunityViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.SplashViewModel
import co.valmetro.tv.evlera.presentation.viewmodel.UserViewModel
import co.valmetro.tv.evlera.ui.dialog.DefaultDialog
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.getSimpleName
import kotlinx.android.synthetic.main.activity_splash.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    private val splashViewModel: SplashViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private val communityViewModel: CommunityViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        initLayout()
        init()
    }

    override fun onPause() {
        super.onPause()
        Handler().removeCallbacks { }
    }

    private fun initLayout() {
        // The rotate animation is attached to the loading image so it spins for the whole time
        // this screen is shown.
        val rotate: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        imgLoding.animation = rotate
    }

    private fun init() {
        // This is called before the observers below are registered; the result still arrives
        // because liveCheckNetwork keeps its latest value for a new observer.
        splashViewModel.checkNetWork()

        callBackAllArtistList()
        callBackMyArtistList()
        callBackCheckNetwork()
        callBackUserInfo()
    }

    private fun requestLogin() {
        // The token decides the branch. A non-blank token must first load user info, and the chain
        // continues in callBackUserInfo. A blank token clears the user info and skips the user's
        // artist list.
        val token = AuthManager.getToken(applicationContext)
        // Only whether the token is present is logged, not its value.
        LogUtil.i(getSimpleName(), "token : ${if (token.isNotBlank()) "present" else "empty"}")
        if(token.isNotBlank()) {
            userViewModel.requestUserInfo()
        } else {
            UserInfoManager.initUserInfo()
            startActivityMain()
        }
    }


    private fun callBackCheckNetwork() {
        // A false value never retries; it only shows a dialog whose button closes the app screen.
        splashViewModel.liveCheckNetwork.observe(this, Observer { isNetwork ->
            if(isNetwork) {
                communityViewModel.requestAllArtistList()
            } else {
                showNetworkErrorDialog()
            }
        })
    }

    private fun callBackAllArtistList() {
        communityViewModel.liveIsAllArtistList.observe(this, Observer { complete ->
            if(complete) {
                // An empty stored language string means none has been chosen yet, so the language
                // screen takes over and login is not attempted from here.
                if(SharedManager.getLanguage(this).isEmpty()) {
                    startActivityLanguage()
                } else {
                    requestLogin()
                }
            }
        })
    }

    private fun callBackMyArtistList() {
        // This fires only on the logged-in path, after callBackUserInfo has requested the user's
        // artist list.
        communityViewModel.liveIsMyArtistList.observe(this, Observer { complete ->
            if(complete) {
                startActivityMain()
            }
        })
    }

    private fun callBackUserInfo() {
        // Any emitted UserInfo, whatever its content, moves on to loading the user's artist list.
        userViewModel.liveUserInfo.observe(this, Observer<UserInfo> {
            communityViewModel.requestMyArtistList()
        })
    }


    private fun startActivityLanguage() {
        startActivity(Intent(this, LanguageActivity::class.java))
        // Each navigation calls finish so that Back from the next screen does not return to the
        // splash.
        finish()
    }

    private fun startActivityMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showNetworkErrorDialog() {
        DefaultDialog.Builder(this)
            .setDesc(getString(R.string.default_dialog_text_network_error_desc))
            .setBtnText(getString(R.string.default_dialog_text_app_finish))
            .setBtnOnClickListener(View.OnClickListener { finish() })
            .show()
    }
}
