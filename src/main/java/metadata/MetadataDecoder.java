/*
 * Empty interface that declares no methods, marked as unstable API.
 */
package metadata;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface MetadataDecoder {}
