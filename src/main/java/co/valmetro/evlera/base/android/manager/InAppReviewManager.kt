/*
 * Shows the Play in-app review prompt at most once per 30 days. startInAppReview checks Play
 * services and the time stored in PreferenceStorage, then chains two callbackFlow wrappers: one
 * turns the review-info request task into a flow, the other launches the review with that info.
 * Only a successful launch reaches collect, which stores the current time; failures are only
 * logged.
 */
package co.valmetro.evlera.base.android.manager

import android.app.Activity
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest

@Singleton
class InAppReviewManager @Inject constructor(
    private val logger: Logger,
    private val prefStorage: PreferenceStorage
) {

    private fun getLastRequestTime(): Long {
        val preference = PreferenceKeys.inAppReviewTime
        return prefStorage.getLong(preference.key.name, preference.defaultValue)
    }

    /**
     * Storing the default 0 makes the next isReviewDue check pass at once, since the current time
     * minus 0 far exceeds the 30-day gap.
     */
    suspend fun saveRequestTime(value: Long = 0) {
        val preference = PreferenceKeys.inAppReviewTime
        prefStorage.setLong(preference.key.name, value)
    }

    suspend fun startInAppReview(activity: Activity) {
        if (!isPlayServicesAvailable(activity) || !isReviewDue()) return
        requestReviewInfo(activity)
            .flatMapLatest { launchReviewFlow(it, activity) }
            .catch {
                logger.error("startInAppReview  error $it")
            }
            .collect {
                // Runs only when launchReviewFlow emitted, so the 30-day gap restarts only after a
                // launch that completed successfully.
                saveRequestTime(System.currentTimeMillis())
            }
    }

    private fun requestReviewInfo(activity: Activity) = callbackFlow {
        var onComplete: OnCompleteListener<ReviewInfo>? = OnCompleteListener<ReviewInfo> { task ->
            if (task.isSuccessful) {
                trySend(task.result)
            }
            // Closing with the task's exception ends the flow normally when it is null, or as a
            // failure that startInAppReview's catch logs.
            close(task.exception)
        }

        ReviewManagerFactory.create(activity)
            .requestReviewFlow()
            .addOnCompleteListener(onComplete!!)

        // Drop the listener reference once the flow is closed
        awaitClose { onComplete = null }
    }

    private fun isReviewDue(): Boolean {
        val currentTime = System.currentTimeMillis()
        // 1000 * 60 * 60 * 24 is 86,400,000 and fits in Int; multiplying by 30L turns the product
        // into a Long, 2,592,000,000, which would overflow Int.
        val reviewGapByMillis = 1000 * 60 * 60 * 24 * 30L // 30 days

        return (currentTime - getLastRequestTime()) > reviewGapByMillis
    }

    private fun isPlayServicesAvailable(activity: Activity): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS

    private fun launchReviewFlow(reviewInfo: ReviewInfo, activity: Activity) = callbackFlow {
        var onComplete: OnCompleteListener<Void>? = OnCompleteListener<Void> { task ->
            if (task.isSuccessful) {
                trySend(Unit)
            }
            // Same close rule as in requestReviewInfo; the Void result is replaced by Unit, so
            // collect still receives one element on success.
            close(task.exception)
        }

        ReviewManagerFactory.create(activity)
            .launchReviewFlow(activity, reviewInfo)
            .addOnCompleteListener(onComplete!!)

        // Drop the listener reference once the flow is closed
        awaitClose { onComplete = null }
    }
}
