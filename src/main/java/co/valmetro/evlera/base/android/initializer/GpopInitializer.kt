/*
 * Starts the Gpop library at app startup, choosing its server and connection file from the global
 * config. It reads AppGlobals.config, so that config must be set before create runs.
 */
package co.valmetro.evlera.base.android.initializer

import android.content.Context
import androidx.startup.Initializer
import co.valmetro.evlera.base.android.util.AppGlobals
import com.naver.support.gpop.Gpop
import com.naver.support.gpop.Server
import com.naver.support.gpop.GpopConfig

class GpopInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val gpopConfig = GpopConfig().apply {
            // Server picked by the current phase: custom, dev, stage, real
            setServer(AppGlobals.config.pickByMode(Server.Dev, Server.Dev, Server.Stage, Server.Real))

            setGlobalVersionKey("evlera")
            // The non-dev file is used if any of these three flags is true. For example, a build
            // with all three false loads the dev file.
            setConfigFileName(
                if (AppGlobals.config.isAnalyticsEnabled || AppGlobals.config.isLoggingEnabled || AppGlobals.config.isProdOrStage) {
                    "connections.json"
                } else {
                    "connections_dev.json"
                }
            )
        }
        Gpop.initialize(context, gpopConfig)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
