/*
 * Declares the push notification lifecycle: initialize with a Context, register and unregister
 * with optional callbacks, topic subscription, start and stop, error reporting, work scheduling
 * and token updates. The nested defaults class substitutes default values for omitted arguments,
 * chosen by mask bits, and then calls the matching interface method.
 */
package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

/**
 * 푸시 알림 관리
 */
public interface PushManager {
  /**
   * 초기화
   */
  void initialize(@NotNull Context context);

  /**
   * 활성화 여부
   */
  boolean isActive();

  /**
   * 등록
   */
  void register(@Nullable CompletionCallbackListener callback);

  /**
   * 등록 여부
   */
  boolean isRegistered();

  /**
   * 구독
   */
  void subscribeTopic(@NotNull String topic);

  /**
   * 모두 구독 취소
   */
  void unsubscribeAll();

  /**
   * 해제
   */
  void unregister(@Nullable FailureCallbackListener callback);

  /**
   * 작업 시작
   */
  void start();

  /**
   * 작업 중지
   */
  void stop();

  /**
   * 에러 리포트
   */
  void reportErrorAndMaybeStopReset(@Nullable String method, @Nullable Throwable error);

  /**
   * 작업 예약
   */
  void scheduleWork(@NotNull androidx.work.Data work);

  /**
   * 토큰 업데이트 이벤트 처리
   */
  void onTokenUpdate(@Nullable String token);

  /**
   * Every helper first rejects a non-null handler, then reads mask so that value 1 flags the first
   * argument after the receiver and 2 flags the second.
   */
  final class PushManagerDefaults {
    public static void defaultOnTokenUpdate(PushManager pushManager, String token, int mask,
        Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: onTokenUpdate");
      }
      // mask 1 sets token to null, matching its nullable parameter; with mask 0 the passed token
      // is kept.
      if ((mask & 1) != 0) {
        token = null;
      }
      pushManager.onTokenUpdate(token);
    }

    public static void defaultRegister(PushManager pushManager, CompletionCallbackListener callback,
        int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: register");
      }
      // mask 1 drops the completion callback to null before register is called.
      if ((mask & 1) != 0) {
        callback = null;
      }
      pushManager.register(callback);
    }

    public static void defaultReportError(PushManager pushManager, String method, Throwable error,
        int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: reportErrorAndMaybeStopReset");
      }
      // error is the second argument, so mask 2 nulls it and keeps method; method has no default,
      // so mask 1 changes nothing.
      if ((mask & 2) != 0) {
        error = null;
      }
      pushManager.reportErrorAndMaybeStopReset(method, error);
    }
  }
}
