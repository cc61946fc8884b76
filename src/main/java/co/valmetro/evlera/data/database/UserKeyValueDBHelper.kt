/*
 * Keeps user key-value strings in the database with a ConcurrentHashMap cache in front of the DAO.
 * Reads check the cache first and fill it only from a non-null stored value. Writes and removals
 * run through withContext on the injected IO dispatcher, and a write updates the cache only after
 * the DAO insert succeeds.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.data.database.model.UserKeyValueModel
import app.database.dao.UserKeyValueDao
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.di.IoDispatcher

class UserKeyValueDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    /**
     * Holds only non-null values, since both read paths skip caching a null result. A missing key
     * is therefore read from the DAO again on every call.
     */
    private val cache = ConcurrentHashMap<String, String>()

    private val userKeyValueDao: UserKeyValueDao
        get() = db.userKeyValueDao()

    @Throws(InterruptedException::class)
    fun getValue(key: String): Flow<String?> {
        // On a cache hit, a one-value Flow is returned without touching the database.
        cache[key]?.let { return flowOf(it) }

        // The stored value is read right away on the dispatcher, blocking the caller
        return flowOf(
            runBlocking(dispatcher) {
                userKeyValueDao.getByKey(key)?.userValue
            }
        ).onEach {
            if (it != null) {
                cache[key] = it
            }
        }
    }

    /**
     * Unlike getValue, this does not switch dispatchers, so the DAO read runs in the caller's
     * coroutine context.
     */
    suspend fun getValueSync(key: String): String? = coroutineScope {
        cache[key]?.let { return@coroutineScope it }

        userKeyValueDao.getByKey(key)?.userValue?.also {
            cache[key] = it
        }
    }

    /**
     * Skips the write when the cache already holds the same value, so repeated saves of one value
     * make no database call.
     */
    suspend fun insertOrUpdate(key: String, value: String): Unit = withContext(dispatcher) {
        if (cache[key] == value) {
            return@withContext
        }

        // Drops the cache entry whose key is the previously cached value
        cache[key]?.let {
            cache.remove(it)
        }

        val model = UserKeyValueModel(
            userKey = key,
            userValue = value
        )
        // A failed insert is logged and swallowed rather than thrown, and the new value is not put
        // into the cache.
        runCatching {
            userKeyValueDao.insert(model)
        }.onSuccess {
            cache[key] = value
        }.onFailure {
            AppGlobals.logger.logErrorMessage("insertKeyValue error - $key, $value")
        }
    }

    /**
     * The cache entry is dropped first, so even if the DAO delete fails, the next read goes to the
     * database. The returned Result carries any failure to the caller.
     */
    suspend fun remove(key: String): Result<Unit> = withContext(dispatcher) {
        if(cache.containsKey(key)){
            cache.remove(key)
        }
        runCatching {  userKeyValueDao.deleteByKey(key) }.onFailure {
            AppGlobals.logger.logErrorMessage("remove error :$key")
        }
    }

    fun clearCache() {
        cache.clear()
    }

    suspend fun deleteAll() = withContext(dispatcher) { userKeyValueDao.deleteAll() }
}
