package co.valmetro.evlera.base.android.manager;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

/**
 * 애플리케이션을 초기화 인터페이스
 */
public interface ApplicationBootstrapper {
  /**
   * 초기화 여부
   */
  boolean isInitialized();

  /**
   * 초기화하기
   */
  void initialize(@NotNull Application application);
}
