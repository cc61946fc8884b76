package com.naver.support.gpop;

/**
 * Loads the policy and tells the callback.
 */
public interface ConfigLoader {
    void load3(ConfigCallback callback);
}
