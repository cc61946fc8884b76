package com.naver.exoplayer.preloader;

import java.util.concurrent.CancellationException;

public final class ErrorResultKt {

    // Cancellation and interruption are not failures: the task simply returns to idle.
    public static final PreloadTask.TaskResult asLoadResult(Throwable error) {
        return (error instanceof CancellationException || error instanceof InterruptedException)
                ? PreloadTask.TaskResult.Idle.INSTANCE
                : new PreloadTask.TaskResult.Failure(error);
    }

    /**
     * Same mapping as asLoadResult; both names give an identical result for any throwable.
     */
    public static final PreloadTask.TaskResult toPreloadResult(Throwable error) {
        return asLoadResult(error);
    }
}
