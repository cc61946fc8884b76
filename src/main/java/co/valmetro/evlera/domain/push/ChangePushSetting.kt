package co.valmetro.evlera.domain.push

import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import kotlin.reflect.KClass

object ChangePushSetting {
    /**
     * Both sentinels are negative, so they cannot collide with a currentTimeMillis value.
     */
    const val UNSET_TIMESTAMP = -1000L
    const val RESET_TIMESTAMP = -1L
    /**
     * 알림 설정 만료 기한 기본값 : 180일
     */
    const val DEFAULT_EXPIRY_MILLIS = 180 * 24 * 60 * 60 * 1000L
    const val KOREA_COUNTRY_CODE = "KR"

    /**
     * 마케팅 알림 설정 상태
     *
     * @param prefStorage
     *  Preference 저장소 인스턴스
     * @return
     *  True : 마케팅 알림 설정
     *  False : 마케팅 알림 미설정
     */
    fun readEnabledFlag(prefStorage: PreferenceStorage): Boolean {
        val preference = PreferenceKeys.checkedMarketingPush
        var value: Any? = preference.defaultValue
        val key = preference.key
        // 저장 타입에 맞는 getter 로 값을 읽고, 해당 타입이 없으면 기본값을 사용한다.
        val type: KClass<*> = Boolean::class
        // type is fixed, so only the Boolean branch runs. The key's default value must be a
        // Boolean, or the cast throws ClassCastException.
        when (type) {
            Int::class -> value = prefStorage.getInt(key.name, value as Int)
            Long::class -> value = prefStorage.getLong(key.name, value as Long)
            Float::class -> value = prefStorage.getFloat(key.name, value as Float)
            Boolean::class -> value = prefStorage.getBoolean(key.name, value as Boolean)
            String::class -> value = prefStorage.getString(key.name, value as String) as Boolean
        }
        return value as Boolean
    }

    fun readTimestampSetting(prefStorage: PreferenceStorage): Long {
        val preference = PreferenceKeys.confirmedAtMarketingPush
        var value: Any? = preference.defaultValue
        val key = preference.key
        // 저장 타입에 맞는 getter 로 값을 읽고, 해당 타입이 없으면 기본값을 사용한다.
        val type: KClass<*> = Long::class
        // Only the Long branch runs. The key's default value must be a Long.
        when (type) {
            Int::class -> value = prefStorage.getInt(key.name, value as Int)
            Long::class -> value = prefStorage.getLong(key.name, value as Long)
            Float::class -> value = prefStorage.getFloat(key.name, value as Float)
            Boolean::class -> value = prefStorage.getBoolean(key.name, value as Boolean)
            String::class -> value = prefStorage.getString(key.name, value as String) as Long
        }
        return value as Long
    }

    /**
     * 국가 코드가 한국인경우 true 반환
     */
    fun isKoreaRegion(regionCode: String?): Boolean {
        if (regionCode.isNullOrEmpty()) {
            return false
        }
        // An equal match ignoring case, so "kr" also counts; null or empty returns false first.
        return KOREA_COUNTRY_CODE.equals(regionCode, ignoreCase = true)
    }

    /**
     * 알림설정 timestamp 업데이트
     *
     * Async 함수로, 마지막 확인일을 업데이트한다.
     * @param enabled
     *  알런설정값
     * @param timestamp
     *  타임스탬프
     * @see writeTimestamp Async 함수 설명 참조
     */
    suspend fun updateTimestamp(
        prefStorage: PreferenceStorage,
        enabled: Boolean,
        timestamp: Long? = null
    ) {
        // If enabled, UNSET_TIMESTAMP is stored so that isExpired stays false. If disabled, the
        // given timestamp is used, or else the current time, since getTimestampOrNow(false) always
        // returns now.
        val newTimestamp = if (enabled) UNSET_TIMESTAMP else timestamp ?: getTimestampOrNow(false)
        val preference = PreferenceKeys.confirmedAtMarketingPush
        val value: Any = newTimestamp
        val key = preference.key
        // 저장 타입에 맞는 setter 로 값을 기록한다.
        val type: KClass<*> = Long::class
        when (type) {
            Int::class -> prefStorage.setInt(key.name, value as Int)
            Long::class -> prefStorage.setLong(key.name, value as Long)
            Float::class -> prefStorage.setFloat(key.name, value as Float)
            Boolean::class -> prefStorage.setBoolean(key.name, value as Boolean)
            String::class -> prefStorage.setString(key.name, value as String)
        }
    }

    /**
     *  알림 설정 Enabled true update
     *
     *  Async 함수로, 알림설정값을 true 로 변경한다.
     *  @see updateTimestamp Async 함수 설명 참조
     */
    suspend fun enablePushSetting(prefStorage: PreferenceStorage) {
        val preference = PreferenceKeys.checkedMarketingPush
        val value: Any = true
        val key = preference.key
        // 저장 타입에 맞는 setter 로 값을 기록한다.
        val type: KClass<*> = Boolean::class
        when (type) {
            Int::class -> prefStorage.setInt(key.name, value as Int)
            Long::class -> prefStorage.setLong(key.name, value as Long)
            Float::class -> prefStorage.setFloat(key.name, value as Float)
            Boolean::class -> prefStorage.setBoolean(key.name, value as Boolean)
            String::class -> prefStorage.setString(key.name, value as String)
        }
    }


    /**
     * 타임스탬프 업데이트
     *
     * Async 함수로, 마지막 확인일을 업데이트한다.
     * @param timestamp 기록할 타임스탬프.
     * @see updateTimestamp Async 함수 설명 참조
     */
    suspend fun writeTimestamp(prefStorage: PreferenceStorage, timestamp: Long) {
        val preference = PreferenceKeys.confirmedAtMarketingPush
        val value: Any = timestamp
        val key = preference.key
        // 저장 타입에 맞는 setter 로 값을 기록한다.
        val type: KClass<*> = Long::class
        when (type) {
            Int::class -> prefStorage.setInt(key.name, value as Int)
            Long::class -> prefStorage.setLong(key.name, value as Long)
            Float::class -> prefStorage.setFloat(key.name, value as Float)
            Boolean::class -> prefStorage.setBoolean(key.name, value as Boolean)
            String::class -> prefStorage.setString(key.name, value as String)
        }
    }

    fun getExpiryMillis(): Long {
        val appConfig = AppGlobals
        // The one-minute expiry (60,000 ms) applies only in a debug environment with the
        // short-term agree setting on.
        return if (appConfig.config.build.isDebug && DebugSettings.isShortTermAgree(appConfig.appContext)) {
            1 * 60 * 1000L
        } else {
            DEFAULT_EXPIRY_MILLIS
        }
    }

    /**
     * 현재 시간 반환
     *
     * @return 형식화된 String
     */
    fun formatCurrentDate(): String {
        return DisplayFormatUtil.getSimpleDateFormat().format(System.currentTimeMillis())
    }

    /**
     * 재동의 팝업 표시 조건 확인
     *
     * @return
     *  true : 재동의 필요
     *  false: 재동의 불필요
     */
    fun isExpired(timestamp: Long): Boolean {
        // -1000 marks a setting the user has enabled, so it never expires; this check must stay
        // before the time difference, because -1000 as a real time would always count as expired.
        if (timestamp == UNSET_TIMESTAMP) {
            return false
        }

        // -1 forces the re-consent popup on the next check, whatever time has passed.
        if (timestamp == RESET_TIMESTAMP) {
            return true
        }

        val diff = System.currentTimeMillis() - timestamp
        // The comparison is strict, so a timestamp exactly one expiry period old is not yet
        // expired. With the default, a timestamp 181 days old is expired.
        return diff > getExpiryMillis()
    }

    /**
     * 타임스탬프를 기록해야하는 경우 현재 시간을 반환한다.
     */
    fun getTimestampOrNow(enabled: Boolean): Long {
        return if (enabled) {
            UNSET_TIMESTAMP
        } else {
            System.currentTimeMillis()
        }
    }

    /**
     * 만료일 정보에 리셋값 기록.
     *
     * @see writeTimestamp
     */
    suspend fun resetTimestamp(prefStorage: PreferenceStorage) {
        // After this, isExpired reports true until a new timestamp is written.
        writeTimestamp(prefStorage, RESET_TIMESTAMP)
    }
}
