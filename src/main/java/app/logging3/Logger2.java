/*
 * Defines a five-level logging contract in which every level takes a tag, a message and an
 * optional throwable, plus static helpers that forward to it. Each helper first checks marker: a
 * non-null marker ends the call with UnsupportedOperationException. Otherwise the helper clears
 * the throwable when the 4 bit of mask is set and calls the matching level method on the given
 * logger.
 */
package app.logging3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Common logger interface. */
public interface Logger2 {
  /**
   * Like the other four level methods, throwable may be null when there is no exception to attach
   * to the message.
   */
  void logVerbose(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

  void logDebug(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

  void logInfo(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

  void logWarning(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

  void logError(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

  /**
   * Static helpers that call the logger, dropping the throwable when bit 4 of the mask is set.
   */
  final class LoggerDefaults {
    /**
     * The logger is reached only when marker is null; the other helpers below follow the same
     * steps, each forwarding to its own level.
     */
    public static void logVerbose(Logger2 logger, String tag, String message,
        Throwable throwable, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
      } else {
        // Only the 4 bit of mask is read. For example, mask 5 gives 5 & 4 = 4, so the throwable
        // becomes null before forwarding; mask 3 gives 0, so the throwable is passed on as given.
        if ((mask & 4) != 0) {
          throwable = null;
        }

        logger.logVerbose(tag, message, throwable);
      }
    }

    public static void logError(Logger2 logger, String tag, String message,
        Throwable throwable, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
      } else {
        if ((mask & 4) != 0) {
          throwable = null;
        }

        logger.logError(tag, message, throwable);
      }
    }

    public static void logInfo(Logger2 logger, String tag, String message,
        Throwable throwable, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: i");
      } else {
        if ((mask & 4) != 0) {
          throwable = null;
        }

        logger.logInfo(tag, message, throwable);
      }
    }

    public static void logDebug(Logger2 logger, String tag, String message,
        Throwable throwable, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v");
      } else {
        if ((mask & 4) != 0) {
          throwable = null;
        }

        logger.logDebug(tag, message, throwable);
      }
    }

    public static void logWarning(Logger2 logger, String tag, String message,
        Throwable throwable, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: w");
      } else {
        if ((mask & 4) != 0) {
          throwable = null;
        }

        logger.logWarning(tag, message, throwable);
      }
    }
  }
}
