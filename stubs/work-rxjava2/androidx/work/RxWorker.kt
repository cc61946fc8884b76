// Stand-in for RxWorker of androidx.work:work-rxjava2 (served only at 2.11.2, whose work-runtime
// and Room 2.7 would replace the project's WorkManager 2.9.1 and Room 2.6.1): a ListenableWorker
// whose work is the Single that createWork returns, run on the worker's background executor and
// disposed when WorkManager stops the work.
package androidx.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        val subscription = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ completer.set(it) }, { completer.setException(it) })
        completer.addCancellationListener({ subscription.dispose() }, Runnable::run)
        "RxWorker"
    }
}
