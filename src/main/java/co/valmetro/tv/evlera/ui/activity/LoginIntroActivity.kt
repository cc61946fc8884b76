/*
 * Entry screen that offers login or join, each started for a result. An OK result from either is
 * passed, with its data, to this screen's caller, and the screen finishes. Focus starts on the
 * login button.
 */
package co.valmetro.tv.evlera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import kotlinx.android.synthetic.main.activity_login_intro.*

import co.valmetro.tv.evlera.R

class LoginIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_intro)

        initLayout()
    }

    /**
     * initial layout
     */
    private fun initLayout() {
        btnLogin.setOnClickListener {
            startActivityLogin()
            it.requestFocusFromTouch()
        }

        btnJoin.setOnClickListener {
            startActivityJoin()
            it.requestFocusFromTouch()
        }

        btnLogin.requestFocus()
    }

    /**
     * join activity
     */
    private fun startActivityJoin() {
        val dstClazz = JoinActivity::class.java
        // 7000 must match the join code checked in onActivityResult.
        startActivityForResult(Intent(this, dstClazz), 7000)
    }

    /**
     * login activity
     */
    private fun startActivityLogin() {
        val dstClazz = LoginActivity::class.java
        // 2000 must match the login code checked in onActivityResult.
        startActivityForResult(Intent(this, dstClazz), 2000)
    }

    /**
     * activity result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, such as backing out, leaves the intro open.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // 2000: login, 7000: join
                if (requestCode == 2000 || requestCode == 7000) {
                    // The child's intent is forwarded unchanged, so extras such as
                    // isLanguageMismatch reach the caller.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }
}
