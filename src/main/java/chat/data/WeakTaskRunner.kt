package chat.data

import com.naver.chatting.library.model.GenericRunnable
import java.lang.ref.WeakReference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
object WeakTaskRunner {
    val log = ChatLogger.getLogger(WeakTaskRunner::class.java)

    private fun <T> runIfAlive(
        weakReference: WeakReference<T>,
        runnable: GenericRunnable<T>,
        postExecute: Array<out Runnable>) {
        // If the referent has already been collected, neither runnable nor any postExecute task
        // runs.
        val o = weakReference.get()
        if (o == null) {
            log.debug("Invalid parameter, handler : $weakReference")
            return
        }

        runnable.run(o)

        // postExecute is reached only when runnable returns normally; an exception from runnable
        // skips every post task.
        Schedulers.io().scheduleDirect { runAll(postExecute) }
    }

    private fun runAll(postExecute: Array<out Runnable>) {
        for (runnable in postExecute) {
            runnable.run()
        }
    }

    // 참조 대상이 아직 살아 있으면 runnable 을 실행한 뒤 postExecute 를 차례로 실행한다
    fun <T> execute(
        weakReference: WeakReference<T?>,
        runnable: GenericRunnable<T?>,
        vararg postExecute: Runnable
    ) {
        AndroidSchedulers.mainThread().scheduleDirect { runIfAlive(weakReference, runnable, postExecute) }
    }

    /**
     * The callers' form: runs the action with the referent on the main thread if it is still alive.
     */
    fun <T> execute(weakReference: WeakReference<T>, action: (T) -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect {
            runIfAlive(weakReference, object : GenericRunnable<T> {
                override fun run(t: T) = action(t)
            }, emptyArray())
        }
    }
}
