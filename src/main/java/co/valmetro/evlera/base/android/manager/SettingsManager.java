package co.valmetro.evlera.base.android.manager;

import androidx.core.view.WindowInsetsCompat;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * 인셋 관리
 */
public interface SettingsManager {
  /**
   * 좌측 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeLeft();

  /**
   * 상단 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeStatusBar();

  /**
   * 우측 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeNavBar();

  /**
   * 하단 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeBottom();

  /**
   * IME 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeIme();

  /**
   * 컷아웃 인셋 관찰
   */
  @NotNull
  StateFlow<Integer> observeCutout();

  /**
   * 인셋 가져오기
   */
  @NotNull
  WindowInsetsCompat getInsets();

  /**
   * 인셋 저장하기
   */
  void setInsets(@NotNull WindowInsetsCompat insets);

  /**
   * 인셋 존재 여부
   */
  boolean hasInsets();

  /**
   * 초기화
   */
  void clear();
}
