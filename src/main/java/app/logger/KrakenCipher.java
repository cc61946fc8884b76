package app.logger;

import java.nio.charset.StandardCharsets;

import util.CrashDumpUtils;

/**
 * The crash dump ("DmpData") of a NELO2 crash event. The collector's own cipher is not part of
 * this project, so the dump goes as the plain dump text, as the newer log SDK sends it
 * (util.CrashDumpUtils, read by nelo.core.LogBuilder).
 */
public final class KrakenCipher {
    private KrakenCipher() {
    }

    public static byte[] encrypt(NeloHandle handle, Throwable throwable) {
        return CrashDumpUtils.INSTANCE.dumpData(handle.context, throwable).getBytes(StandardCharsets.UTF_8);
    }
}
