package core

/** The app's version as shown to users and sent to services (EvleraAppVersion implements it). */
interface AppVersionProvider {
    fun getVersionName(): String

    fun getVersionCode(): Int
}
