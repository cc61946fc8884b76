package com.naver.prismplayer.test;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 플레이어 상태 값을 저장하는 Store 에 대한 인터페이스
 */
public interface PlayerStatsStore {
    /**
     * Same object as StoreConstants.INSTANCE, so both routes reach one set of key constants.
     */
    @NotNull
    StoreConstants CONSTANTS = StoreConstants.INSTANCE;

    /**
     * These values equal StoreConstants.playerType and playerCode; change both copies together.
     */
    @NotNull String playerType = "PT";
    @NotNull String playerCode = "PC";

    /**
     * 플레이어 상태 값을 타입별로 가져오기 위한 메소드
     *
     * @param type 플레이어 상태 값의 타입
     * @param key  플레이어 상태 값의 이름
     * @return 저장된 플레이어 상태 값
     */
    @Nullable
    <T> T readValue(@NotNull String type, @NotNull String key);

    /**
     * 플레이어 상태 값들 전체를 가져오기 위한 메소드
     *
     * @return 저장된 플레이어 상태 값들
     */
    @NotNull
    Map<String, Map<String, Object>> getAll();

    /**
     * 플레이어 상태 값을 저장하기 위한 메소드
     *
     * @param type  플레이어 상태 값의 타입
     * @param key   플레이어 상태 값의 이름
     * @param value 플레이어 상태 값의 값
     */
    void putValue(@NotNull String type, @NotNull String key, @Nullable Object value);

    /**
     * 저장된 플레이어 상태 값들을 삭제하기 위한 메소드
     */
    void clear();

    /**
     * Holds the same "PT" and "PC" keys as the interface fields above.
     */
    final class StoreConstants {
        public static final StoreConstants INSTANCE = new StoreConstants();
        @NotNull
        public static final String playerType = "PT";
        @NotNull
        public static final String playerCode = "PC";
    }
}
