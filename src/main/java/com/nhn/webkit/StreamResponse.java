/*
 * Bundles a MIME type, an encoding and an InputStream as public fields, so a stream can be passed
 * around as one response object.
 */
package com.nhn.webkit;

import java.io.InputStream;

/**
 * 스트림을 보내기 위한 도우미 객체
 * 
 */
public class StreamResponse {
    public StreamResponse(String mimeType, String encoding, InputStream stream) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.stream = stream;
    }
    public String mimeType;
    public String encoding;
    public InputStream stream;

}
