/*
 * Builds the displayed version name from the build config, adds a mode suffix in non-debug builds,
 * and caches the result; the version code is passed through unchanged.
 */
package co.valmetro.evlera.base.android.util

import core.AppVersionProvider
import javax.inject.Inject

public class EvleraAppVersion @Inject public constructor() : AppVersionProvider {
    /**
     * Null until the first getVersionName call; after that the stored name is returned, even if
     * the config modes change.
     */
    private var versionName: String? = null

    public override fun getVersionName(): String {
        if (this.versionName != null) {
            return this.versionName.orEmpty()
        }

        val baseVersion = AppGlobals.buildConfig.versionName
        val releaseTag = if(!AppGlobals.buildConfig.isDebug) {
            // The first matching mode wins: base "2.3.0" in dev mode gives "2.3.0.D"; debug builds
            // or no matching mode add nothing.
            when {
                AppGlobals.config.isDevMode -> ".D"
                AppGlobals.config.isQaMode -> ".Q"
                AppGlobals.config.isStageMode -> ".S"
                else -> {
                    ""
                }
            }
        } else {
            ""
        }
        versionName = "$baseVersion${releaseTag}"
        return versionName.orEmpty()
    }

    public override fun getVersionCode(): Int {
        return AppGlobals.buildConfig.versionCode
    }
}
