package com.naver.support.gpop;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A callback that ignores the outcome.
 */
public class EmptyConfigCallback implements ConfigCallback {
    @Override
    public void onLoaded(JsonNode config) {
    }

    @Override
    public void onFailed() {
    }
}
