// Stand-in for the SDK facade `sdk.WeverseSdk` that EvleraTVApplication starts (not in the tree and
// served by no registry): prepare() then initialize(application), as the application calls them;
// it keeps the application and whether it was initialized.
package sdk

import android.app.Application

object WeverseSdk {
    var isPrepared: Boolean = false
        private set

    var application: Application? = null
        private set

    fun prepare() {
        isPrepared = true
    }

    fun initialize(application: Application) {
        check(isPrepared) { "prepare() must run before initialize()" }
        this.application = application
    }
}
