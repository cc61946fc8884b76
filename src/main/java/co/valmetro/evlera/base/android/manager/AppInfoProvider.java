package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import javax.inject.Singleton;

/**
 * 애플리케이션 정보 Provider
 */
@Singleton
public interface AppInfoProvider {
  /**
   * 앱 이름 가져오기
   */
  @NotNull
  String getAppName(@NotNull Context context);

  /**
   * 패키지 이름 가져오기
   */
  @NotNull
  String getPackageName(@NotNull Context context);

  /**
   * 앱 버전 가져오기
   */
  @NotNull
  String getAppVersion(@NotNull Context context);

  /**
   * 디바이스 모델 가져오기
   */
  @NotNull
  String getDeviceModel(@NotNull Context context);

  /**
   * 브랜드 이름 가져오기
   */
  @NotNull
  String getBrandName();

  /**
   * 제조사 가져오기
   */
  @NotNull
  String getManufacturer();

  /**
   * CPU ABI 가져오기
   */
  @NotNull
  String getCpuAbi(@NotNull Context context);

  /**
   * 고유 아이디 가져오기
   */
  @NotNull
  String getAndroidId(@NotNull Context context);

  /**
   * 해시값 만들기
   */
  @NotNull
  String hashValue(@NotNull String text);

  /**
   * 고유 아이디 가져오기
   */
  @NotNull
  String getHardwareId(@NotNull Context context);

  /**
   * IP 주소 가져오기
   */
  @NotNull
  String getIpAddress(@NotNull Context context);

  /**
   * 국가 코드 가져오기
   */
  @NotNull
  String getCountryCode(@NotNull Context context);

  /**
   * 디스플레이 이름 가져오기
   */
  @NotNull
  String getDisplayName(@NotNull Context context);

  /**
   * 설치 아이디 가져오기
   */
  @NotNull
  String getInstallerId(@NotNull Context context);

  /**
   * 로케일 가져오기
   */
  @NotNull
  String getLocale(@NotNull Context context);

  /**
   * 타임존 가져오기
   */
  @NotNull
  String getTimeZone();

  /**
   * 디바이스 아이디 가져오기
   */
  @NotNull
  String getDeviceId(@NotNull Context context);

  /**
   * User-Agent 가져오기
   */
  @NotNull
  String getUserAgent();

  /**
   * 요청 서명
   */
  @NotNull
  String signRequest(@NotNull String method, @NotNull String path, @NotNull String body);

  /**
   * 통신사 이름 가져오기
   */
  @NotNull
  String getCarrierName(@NotNull Context context);

  /**
   * SDK 버전 가져오기
   */
  @NotNull
  String getSdkVersion();

  /**
   * OS 버전 코드 가져오기
   */
  int getOsVersionCode(@NotNull Context context);

  /**
   * 진단 문자열 가져오기
   */
  @NotNull
  String getConnectionInfo(@NotNull Context context);

  /**
   * 화면 밀도 가져오기
   */
  int getScreenDensity(@NotNull Context context);

  /**
   * 네트워크 종류 가져오기
   */
  @NotNull
  String getNetworkType(@NotNull Context context);

  /**
   * 세션 키 가져오기
   */
  @NotNull
  String getSessionKey();

  /**
   * 타임 스탬프 가져오기
   */
  @NotNull
  String getTimestamp();

  /**
   * 광고 아이디 가져오기
   */
  @NotNull
  String getAdvertisingId(@NotNull Context context);

  /**
   * 버전 태그 가져오기
   */
  @NotNull
  String getVersionTag();

  /**
   * 채널 가져오기
   */
  @NotNull
  String getChannel();

  /**
   * 지역 정보 가져오기
   */
  @NotNull
  String getRegion();

  /**
   * 메타 데이터 가져오기
   */
  @NotNull
  String getMetaData(@NotNull Context context, @NotNull String key);

  /**
   * 서명하기
   */
  @NotNull
  String getSignature(@NotNull Context context);

  /**
   * 권한 가져오기
   */
  @NotNull
  String[] getPermissions(@NotNull Context context);

  /**
   * 설치된 패키지 가져오기
   */
  @NotNull
  List<String> getInstalledPackages(@NotNull Context context);

  /**
   * 사용 목록 가져오기
   */
  @NotNull
  List<String> getActivePackages(@NotNull Context context);

  /**
   * 정보 캐시 삭제
   */
  void clearCache(@NotNull Context context);

  /**
   * 디버그 빌드 여부
   */
  boolean isDebugBuild();

  /**
   * 빌드 타입 가져오기
   */
  @NotNull
  String getBuildType();

  /**
   * 문자열 리소스 가져오기
   */
  @NotNull
  String getResourceString(@NotNull Context context, @NotNull String name);

  /**
   * 문자열 포맷팅
   */
  @NotNull
  String getFormattedValue(@NotNull Context context, @NotNull String format, long value);

  /**
   * 네트워크 정보 요청
   */
  @Nullable
  Object fetchRemoteConfig(@NotNull Context context, @NotNull Continuation<? super Unit> continuation);

  /**
   * 언어 태그 가져오기
   */
  @NotNull
  String getLanguageTag(@NotNull Context context);

  /**
   * 경로 만들기
   */
  @NotNull
  String joinPath(@NotNull String base, @NotNull String segment);

  /**
   * 쿼리 문자열 만들기
   */
  @NotNull
  String buildQueryString(@NotNull String key, @NotNull String value);

  /**
   * 문자열 반환
   */
  @NotNull
  String getLocalizedString(@NotNull Context context, @NotNull String currentPageId, @NotNull String actionType);

  /**
   * 네트워크 정보 요청
   */
  @Nullable
  Object requestConnInfo(@NotNull Context context, int retryCount, boolean forceRefresh, @NotNull Continuation<? super Flow<Boolean>> continuation);

  /**
   * 문자열 결합
   */
  @NotNull
  String combineHeaders(@NotNull String first, @NotNull String second);

  /**
   * 문자열 결합
   */
  @NotNull
  String joinSegments(@NotNull String first, @NotNull String second, @NotNull String third);

  /**
   * 문자열 결합
   */
  @NotNull
  String encodeParams(@NotNull String key, @NotNull String value, @NotNull String separator);

  /**
   * 프로세스 이름 가져오기
   */
  @NotNull
  String getProcessName();

  /**
   * Default-argument helper for requestConnInfo. Mask bits map to parameters in order: 1 is
   * context, 2 is retryCount, 4 is forceRefresh. Only retryCount has a default here.
   */
  final class AppInfoProviderDefaults {
    /**
     * The return type is Object because requestConnInfo is a suspend function. The result is
     * either the Flow<Boolean> or the coroutine suspension marker, and the continuation is passed
     * through.
     */
    public static Object defaultRequestConnInfo(AppInfoProvider appInfoProvider, Context context,
        int retryCount, boolean forceRefresh, Continuation continuation, int mask, Object handler) {
      // A non-null handler marks a super call with default arguments. This target rejects such
      // calls, so the helper always throws in that case.
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: requestConnInfo");
      }
      // When the caller omits retryCount, the request is made with a single try.
      if ((mask & 2) != 0) {
        retryCount = 1;
      }
      // forceRefresh and context are never replaced, even if their mask bits are set. The
      // continuation is forwarded unchanged so the caller's coroutine resumes with the result.
      return appInfoProvider.requestConnInfo(context, retryCount, forceRefresh, continuation);
    }
  }
}
