package metadata;

import y5.y_2;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
@y_2
public interface MetadataDecoder {}
