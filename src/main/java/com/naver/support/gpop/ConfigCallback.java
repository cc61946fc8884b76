package com.naver.support.gpop;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Told the outcome of a policy load: the policy, or that none could be had.
 */
public interface ConfigCallback {
    void onLoaded(JsonNode config);

    void onFailed();
}
