/*
 * Declares a get and set pair for a single non-null token string.
 */
package co.valmetro.evlera.base.android.manager;

import org.jetbrains.annotations.NotNull;

/**
 * 토큰 저장소 인터페이스
 */
public interface TokenStore {
  @NotNull
  String getToken();

  void setToken(@NotNull String token);
}
