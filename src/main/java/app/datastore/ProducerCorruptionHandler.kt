/*
 * Provides replacement DataStore data after corruption by handing the CorruptionException to a
 * caller-supplied producer and returning its result.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ProducerCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    override suspend fun handleCorruption(exception: CorruptionException): T =
        produceNewData.invoke(exception)
}
