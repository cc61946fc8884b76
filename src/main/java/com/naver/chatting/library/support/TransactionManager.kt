/*
 * Keeps pending request transactions by id, runs response handlers on the given executor, and
 * fails transactions whose time limit has passed. add stores a transaction and starts a one-second
 * timer if none is running. Each tick of the timer expires overdue entries. The timer stops itself
 * once the map is empty, so a later add starts it again. onResponse removes a transaction once its
 * handler reports finished or when it has no handler.
 */
package com.naver.chatting.library.support

import android.util.Log
import chat.data.ChatLogger
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.model.Transaction
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class TransactionManager(private val handlerExecutor: ExecutorService) {

    companion object {
        private val TAG = "TransactionManager"
        private val logger = ChatLogger.getLogger(TransactionManager::class.java)!!
    }


    /**
     * Keyed by transactionId, so adding a second transaction with the same id replaces the first.
     */
    private var transactions = ConcurrentHashMap<String, Transaction>()

    private var timerSubscription: Disposable? = null
    /**
     * Before each tick, an empty map clears timerSubscription under the same lock that add uses.
     * add then sees null and subscribes again instead of keeping a stream that has completed.
     */
    private val timerObservable: Observable<Long> =
        Observable
            .interval(1, TimeUnit.SECONDS)
            .takeWhile {
                synchronized(this) {
                    transactions.isNotEmpty().also { if (!it) timerSubscription = null }
                }
            }

    @Synchronized
    fun add(transaction: Transaction) {
        transactions[transaction.transactionId] = transaction
        if (timerSubscription != null && !timerSubscription!!.isDisposed) {
            return
        }
        timerSubscription = timerObservable
            .subscribe { removeExpired() }
    }

    fun cancel(tran: Transaction) {
        removeTransaction(tran)
    }

    @Synchronized
    fun onResponse(transactionId: String?, response: JSONObject) {
        val transaction = findOrDefault(transactionId, null)

        if(transaction != null) {    // 콜백이 등록안된 transaction 도 제거
            if (transaction.sessionApiResultHandler != null) {
                dispatchResponse(transaction, response)

                // The handler has only been queued at this point. Removal may instead happen
                // inside dispatchResponse once the queued work finishes.
                if(transaction.sessionApiResultHandler.isFinished()) {
                    removeTransaction(transaction)
                }
            }
            else {
                removeTransaction(transaction)
            }
        }

    }

    // Transaction 처리에 대한 타임아웃 에러 처리를 담당한다.
    private fun removeExpired() {
        val now = Calendar.getInstance().timeInMillis
        val expired  = ArrayList<Transaction?>()

        transactions.values.forEach { it ->
            if (it.timeLimit <= now) {
                it.sessionApiResultHandler.handleFailure(FailureType.NETWORK_ERROR, Exception("Time Limit Exceed"))
                expired.add(it)
            }
        }

        expired.forEach {
            if (it != null) {
                removeTransaction(it)
            }
        }
    }

    private fun removeTransaction(transaction: Transaction) {
        try {
            transactions.remove(transaction.transactionId)
        } catch (e: Exception) {
            if (e.message != null)
                Log.e(TAG, e.message!!)
        }
    }

    private fun dispatchResponse(transaction: Transaction, response: JSONObject) {
        handlerExecutor.execute {
            try {
                transaction.sessionApiResultHandler.handleResponse(response)

                if(transaction.sessionApiResultHandler.isFinished()) {
                    removeTransaction(transaction)
                }
            } catch (e: Exception) {
                logger.error("${TAG}api call failed, TransactionName : ${transaction.tag}, ${e.message}")
                removeTransaction(transaction)
            }
        }
    }

    fun clear() {
        transactions.clear()
    }

    fun getAllTransactions(): Collection<Transaction> {
        return ArrayList(transactions.values)
    }

    fun findOrDefault(transactionId: String?, def: Transaction?): Transaction? {
        return transactions[transactionId] ?: def
    }

    fun count(): Int {
        return transactions.size
    }
}
