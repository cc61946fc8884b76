package com.naver.exoplayer.preloader;

import java.util.concurrent.CancellationException;

public final class ErrorResultKt {

    // Cancellation and interruption are not failures: the task simply returns to idle.
    public static final PredownTask.PreloadResult asLoadResult(Throwable error) {
        return (error instanceof CancellationException || error instanceof InterruptedException)
                ? PredownTask.PreloadResult.Idle.INSTANCE
                : new PredownTask.PreloadResult.Failure(error);
    }

    /**
     * Same mapping as asLoadResult; both names give an identical result for any throwable.
     */
    public static final PredownTask.PreloadResult toPreloadResult(Throwable error) {
        return asLoadResult(error);
    }
}
