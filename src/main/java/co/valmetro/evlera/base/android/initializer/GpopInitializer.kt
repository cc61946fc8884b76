package co.valmetro.evlera.base.android.initializer

import android.content.Context
import androidx.startup.Initializer
import co.valmetro.evlera.base.android.util.AppConfig
import com.naver.support.gpop.Gpop
import com.naver.support.gpop.Server
import com.naver.support.gpop.i_2

class GpopInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val gpopConfig = i_2().apply {
            // Server picked by the current phase: custom, dev, stage, real
            B(AppConfig.phase.representIf(Server.Dev, Server.Dev, Server.Stage, Server.Real))

            C("evlera")
            // A custom phase also gets Server.Dev. Analytics or crash reporting on, or a prod or
            // stage phase, selects connections.json; only all three off gets the dev file.
            q(
                if (AppConfig.buildInfo.isAnalyticsEnabled || AppConfig.buildInfo.isCrashReportingEnabled || AppConfig.phase.isProdOrStage) {
                    "connections.json"
                } else {
                    "connections_dev.json"
                }
            )
        }
        Gpop.p(context, gpopConfig)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
