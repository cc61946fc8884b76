package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Background work manager factory interface
 */
public interface BackgroundWorkManagerFactory {
  /**
   * 백그라운드 작업 매니저 생성
   */
  @NotNull
  BackgroundWorkManager create(@NotNull Context context);
}
