/*
 * Defines the string keys that tell global bus events apart, plus one shared instance of the
 * holder class.
 */
package co.valmetro.evlera.base.android.globalbus;

import org.jetbrains.annotations.NotNull;

/**
 * GlobalBus Event Keys
 * 이벤트를 구분하기 위한 상수
 */
public final class GlobalBusEvents {
  @NotNull
  public static final String SHOW_UI_COMPONENT = "show_uicomponent";

  @NotNull
  public static final String HIDE_UI_COMPONENT = "hide_uicomponent";

  @NotNull
  public static final String CHANGE_ORIENTATION = "change_orientation";

  @NotNull
  public static final String PLAYABLE_LOW_RESOLUTION = "playable_low_resolution";

  @NotNull
  public static final String FORCE_LOW_RESOLUTION = "force_low_resolution";

  @NotNull
  public static final String PLAYABLE = "playable";

  /**
   * The keys are static, so reading them does not go through this instance.
   */
  @NotNull
  public static final GlobalBusEvents INSTANCE = new GlobalBusEvents();
}
