package co.valmetro.evlera.base.android.manager;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

/**
 * 액티비티 체크 전략
 */
public interface ActivityChecker {
  /**
   * 처리 가능 여부
   */
  boolean shouldHandle(@NotNull Activity activity);
}
