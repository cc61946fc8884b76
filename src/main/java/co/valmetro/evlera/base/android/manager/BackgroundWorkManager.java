package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Background work management interface
 */
public interface BackgroundWorkManager {
  /**
   * 대기 작업 처리
   */
  void flush();

  /**
   * 대기 작업 수
   */
  int getPendingCount();

  /**
   * 초기화
   */
  void initialize(@NotNull Context context);

  /**
   * 작업 추가
   */
  void enqueue(@NotNull androidx.work.Data work);

  /**
   * 전체 취소
   */
  void cancelAll();

  /**
   * 리소스 해제
   */
  void release();
}
