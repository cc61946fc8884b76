package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.data.database.model.WatchedVideo
import kotlinx.coroutines.flow.Flow

/**
 * 프레임 동기화 스케줄러
 *
 * The watched-video store: it records how far each video was watched and hands the records back.
 */
interface SyncScheduler {
  /**
   * 프레임 간격 설정
   *
   * Records the watch position of a video.
   */
  fun setIntervals(videoId: Long, communityId: Long, currentPosition: Long, duration: Long, timeStamp: Long)

  /**
   * 스냅샷 관찰하기
   */
  fun observeSnapshots(videoId: Long): Flow<WatchedVideo>

  /**
   * 스냅샷 가져오기
   */
  fun getSnapshot(videoId: Long): WatchedVideo?

  /**
   * 지연 시간 측정
   *
   * The last stored position of the video.
   */
  suspend fun measureDelay(videoId: Long): Long

  /**
   * 대기
   */
  suspend fun waitFor(timeoutMs: Long)

  /**
   * 동기화 대기
   *
   * Deletes every record.
   */
  suspend fun awaitSync()

  /**
   * 리셋
   */
  fun reset()
}
