package co.valmetro.tv.evlera

import androidx.startup.AppInitializer
import co.valmetro.evlera.data.database.WRoomDatabase
import com.naver.prismplayer.player.PrismPlayer
import java.lang.reflect.Method
import java.net.ServerSocket
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as a device starts the app: the manifest's content providers (androidx.startup's
 * InitializationProvider with the app's initializers among them) are created before
 * Application.onCreate, which reads what those initializers set up (AppGlobals).
 */
class TvTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var sandbox: Sandbox? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        this.sandbox = sandbox
        // The app builds its API clients as it starts: the backend stand-in's address is set before.
        if (System.getProperty("evlera.server") == null) System.setProperty("evlera.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        installContentProviders(true)
        // Each test is an app start in a new process: androidx.startup runs the app's initializers (AppGlobals' bus
        // among them) once per AppInitializer, which a sandbox would otherwise keep from an earlier test.
        sandbox.bootstrappedClass<Any>(AppInitializer::class.java).getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // So are the app's database and the player SDK's installed configuration (its playback sessions write the watched
        // videos through the app that installed it), which would keep an earlier test's.
        sandbox.bootstrappedClass<Any>(WRoomDatabase::class.java).getDeclaredField("instance").set(null, null)
        sandbox.bootstrappedClass<Any>(PrismPlayer.Companion::class.java).getDeclaredField("installedInstance").apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    // The sandbox is shared with other test classes, which start a plain Application.
    override fun finallyAfterTest(method: FrameworkMethod) {
        super.finallyAfterTest(method)
        installContentProviders(false)
    }

    private fun installContentProviders(install: Boolean) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, install)
    }
}
