/*
 * Keeps a process-wide, bounded history of playback events and broadcasts each new one. A subclass
 * instance is created for an event and publish appends it to a shared list under a lock, then
 * emits it through a PublishSubject, so observe() subscribers only see records published after
 * they subscribe. recordsOf filters that history by player. Records hold their player through a
 * weak reference, so the history does not keep a player alive.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * The private constructor means only the nested subclasses can extend this class.
 */
abstract class PlaybackRecord private constructor(player: PrismPlayer) {
    companion object {
        private const val TAG = "PlaybackRecord"
        private val LOCK = Any()
        private val EVENTS = PublishSubject.create<PlaybackRecord>()
        private val RECORDS = LinkedList<PlaybackRecord>()

        fun observe(): Observable<PlaybackRecord> = EVENTS

        fun addRecord(record: PlaybackRecord) {
            synchronized(LOCK) {
                // Trimming happens before the add, so the list peaks at 51. At size 50 nothing is
                // removed and the list grows to 51; on the next add one oldest record is dropped
                // (51 to 50) and the new one brings it back to 51.
                while (50 < RECORDS.size) {
                    val removed = RECORDS.removeFirst()
                    Logger.debug(TAG, "record removed: $removed")
                }

                RECORDS.add(record)
                Logger.debug(TAG, "record added: $record")
                // Emitting inside the lock means subscribers get records in list order, but their
                // callbacks run while LOCK is held.
                EVENTS.onNext(record)
            }
        }

        @JvmStatic
        fun recordsOf(player: PrismPlayer): List<PlaybackRecord> {
            // Builds a snapshot under the lock, so callers can iterate the result without holding
            // LOCK.
            return mutableListOf<PlaybackRecord>().apply {
                synchronized(LOCK) {
                    for (record in RECORDS) {
                        // A reference whose player has been collected returns null, so its records
                        // never match any player.
                        if (record.playerRef.get() == player) {
                            add(record)
                        }
                    }
                }
            }
        }
    }

    val playerRef: WeakReference<PrismPlayer> = WeakReference(player)
    /**
     * Records the creation time, not the time publish is called.
     */
    val createdAtMillis: Long = System.currentTimeMillis()

    fun publish() {
        addRecord(this)
    }

    override fun toString(): String {
        return "${this::class.java.simpleName} player=${playerRef.get()}"
    }

    class Started constructor(player: PrismPlayer) : PlaybackRecord(player) {

    }

    class Stopped constructor(player: PrismPlayer) : PlaybackRecord(player) {

    }

    class SourceRecord constructor(player: PrismPlayer, val source: MediaSource3) :
        PlaybackRecord(player) {
        override fun toString(): String {
            return "${super.toString()}, source=${source.javaClass.name}"
        }
    }

    class MediaRecord constructor(player: PrismPlayer, val media: Media) : PlaybackRecord(player)

    class StreamRecord constructor(player: PrismPlayer, val mediaStream: StreamSource, val label: String? = null) : PlaybackRecord(player)

    class ErrorRecord constructor(player: PrismPlayer, val errorCode: String, val message: String, val errorLocation: String)
        : PlaybackRecord(player)
}
