/*
 * Hilt application class: on creation it initializes the injected AccountManager and then prepares
 * and initializes WeverseSdk, passing this Application as context.
 */
package co.valmetro.tv.evlera

import android.app.Application
import co.valmetro.evlera.base.android.manager.AccountManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import sdk.WeverseSdk

@HiltAndroidApp
class EvleraTVApplication : EvleraTVHiltApplication() {
    @Inject
    lateinit var authManager: AccountManager

    override fun onCreate() {
        super.onCreate()

        // Must follow super.onCreate(), where Hilt injects fields; earlier access would throw on
        // the uninitialized lateinit.
        authManager.init()

        initSdk()

        postInit()
    }

    fun initSdk() {
        WeverseSdk.apply {
            prepare()
            initialize(this@EvleraTVApplication)
        }
    }

    // No post-initialization work yet.
    fun postInit() {
    }
}
