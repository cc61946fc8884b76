package co.valmetro.evlera.base.android.usecase

import co.valmetro.evlera.base.android.util.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * One suspending job: invoke runs execute on the dispatcher and returns its result; a failure is
 * logged and thrown on to the caller.
 */
abstract class UseCase<in P, R>(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val logger: Logger
) {
    suspend operator fun invoke(parameters: P): R = withContext(coroutineDispatcher) {
        try {
            execute(parameters)
        } catch (e: Exception) {
            logger.error("${this@UseCase::class.java.simpleName} failed", e)
            throw e
        }
    }

    abstract suspend fun execute(parameters: P): R
}
