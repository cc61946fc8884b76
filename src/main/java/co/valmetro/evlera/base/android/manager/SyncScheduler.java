package co.valmetro.evlera.base.android.manager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import sync.Snapshot;

import annotations.NotNull;
import annotations.Nullable;

/**
 * 프레임 동기화 스케줄러
 */
public interface SyncScheduler {
  /**
   * 프레임 간격 설정
   *
   * @param snapshotInterval 스냅샷 간격
   * @param syncInterval 동기화 간격
   * @param playerInterval 플레이어 동기화 간격
   * @param toleranceMs 허용 오차
   * @param qualityThreshold 품질 임계값
   */
  void setIntervals(long snapshotInterval, long syncInterval, long playerInterval, long toleranceMs, long qualityThreshold);

  /**
   * 스냅샷 관찰하기
   */
  @NotNull
  Flow<Snapshot> observeSnapshots(long frameTime);

  /**
   * 스냅샷 가져오기
   */
  @Nullable
  Snapshot getSnapshot(long frameTime);

  /**
   * 지연 시간 측정
   */
  @Nullable
  Object measureDelay(long timeMs, @NotNull Continuation<? super Long> continuation);

  /**
   * 대기
   */
  @Nullable
  Object waitFor(long timeoutMs, @NotNull Continuation<? super Unit> continuation);

  /**
   * 동기화 대기
   */
  @Nullable
  Object awaitSync(@NotNull Continuation<? super Unit> continuation);

  /**
   * 리셋
   */
  void reset();
}
