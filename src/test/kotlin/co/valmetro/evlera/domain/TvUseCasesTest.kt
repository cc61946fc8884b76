package co.valmetro.evlera.domain

import android.app.Application
import androidx.room.Room
import backend.StubBackend
import co.valmetro.evlera.base.android.util.AppConfig
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.LoggerImpl
import co.valmetro.evlera.base.android.util.RuntimeConfig
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.data.database.BlockUserDBHelper
import co.valmetro.evlera.data.database.WRoomDatabase
import co.valmetro.evlera.domain.blockuser.AddBlockUserUseCase
import co.valmetro.evlera.domain.post.PostReadUseCase
import json.adapters.MoshiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The TV app's use cases that call the backend, against its stand-in (which answers neither route). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvUseCasesTest {
    private val backend = StubBackend.start()
    private val retrofit = Retrofit.Builder().baseUrl(System.getProperty("evlera.server") + "/")
        .addConverterFactory(MoshiConverterFactory.create(MoshiUtil.defaultMoshi)).build()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WRoomDatabase::class.java)
        .allowMainThreadQueries().build()

    @Before
    fun setUp() {
        AppGlobals.buildConfig = AppConfig(false, false, false, false, true, "2.12.0", 1, "app", "TV", "id", "p", "d")
        AppGlobals.config = RuntimeConfig(AppGlobals.buildConfig, RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        db.close()
        backend.stop()
    }

    @Test
    fun aBlockIsKeptOnTheDeviceEvenWhenTheServerRefusesIt() = runBlocking {
        val blockUsers = BlockUserDBHelper(db, Dispatchers.IO, LoggerImpl())
        val addBlockUser = AddBlockUserUseCase(retrofit.create(EnvApi::class.java), blockUsers, Dispatchers.IO, LoggerImpl())

        assertNotNull(runCatching { addBlockUser("member-7") }.exceptionOrNull())
        assertNotNull(blockUsers.select("member-7"))
    }

    @Test
    fun aFailedReadCountIsThrownToTheCaller() = runBlocking {
        val postRead = PostReadUseCase(retrofit.create(PostApi::class.java), Dispatchers.IO, LoggerImpl())
        val refused = runCatching { postRead("101-1") }.exceptionOrNull()
        assertEquals(404, (refused as ApiGatewayException).httpStatusCode)
    }
}
