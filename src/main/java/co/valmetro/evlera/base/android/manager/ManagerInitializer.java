/*
 * Declares a setup contract that takes the Application, a BaseEventProperty callback and an
 * endpoint string.
 */
package co.valmetro.evlera.base.android.manager;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface ManagerInitializer {
  void initialize(@NotNull Application application);

  void setCallback(@NotNull BaseEventProperty listener);

  void setEndpoint(@NotNull String endpoint);
}
