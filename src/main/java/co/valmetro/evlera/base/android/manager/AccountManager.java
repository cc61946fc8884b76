/*
 * Declares the account contract: primary, secondary and TV login paths, each returning a Flow of
 * LoginResult, plus logout, token and user-id getters, account-info flows and credential
 * verification. verifyCredentials uses the Kotlin suspend form, taking a Continuation and
 * returning Object, so a Java caller gets either the Boolean or the coroutine suspension marker.
 * The nested defaults class fills in omitted default arguments from a bit mask and then calls the
 * interface method.
 */
package co.valmetro.evlera.base.android.manager;

import android.app.Activity;
import android.content.Context;

import co.valmetro.evlera.base.android.ServiceLanguage;
import co.valmetro.evlera.base.model.login.LoginResult;
import co.valmetro.evlera.base.model.login.MyAccountInfo;
import co.valmetro.evlera.base.model.login.MyInfo;
import co.valmetro.evlera.base.model.tv.LoginInfo;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

/**
 * 계정 관리
 */
public interface AccountManager {
  /**
   * 초기화
   */
  void init();

  /**
   * 로그인 상태 관찰
   */
  @NotNull
  StateFlow<Boolean> observeLoginState();

  /**
   * 로그인 결과 가져오기
   */
  @NotNull
  Flow<LoginResult> getLoginResults();

  /**
   * 로그인하기
   */
  @NotNull
  Flow<LoginResult> loginWithPrimary(@NotNull Context context);

  /**
   * 로그인하기
   */
  @NotNull
  Flow<LoginResult> loginWithSecondary(@NotNull Context context);

  /**
   * 로그인하기
   */
  @NotNull
  Flow<LoginResult> loginWithTv(@NotNull LoginInfo info);

  /**
   * 로그아웃하기
   */
  void logout();

  /**
   * 로그인 여부
   */
  boolean isLoggedIn();

  /**
   * 토큰 가져오기
   */
  @NotNull
  String getServiceToken();

  /**
   * 리프레시 토큰 가져오기
   */
  @NotNull
  String getRefreshToken();

  /**
   * 액세스 토큰 가져오기
   */
  @NotNull
  String getAccessToken();

  @NotNull
  String getUserId();

  /**
   * 계정 정보 가져오기
   */
  @NotNull
  Flow<MyAccountInfo> getMyAccountInfo(boolean refresh);

  /**
   * 계정 정보 가져오기
   */
  @NotNull
  Flow<MyInfo> getMyInfo(boolean refresh);

  /**
   * 서비스 언어 설정
   */
  void setServiceLanguage(@NotNull ServiceLanguage language);

  /**
   * 자격 증명 검증
   */
  @Nullable
  Object verifyCredentials(@NotNull String accessToken, @NotNull String userId,
      @NotNull Continuation<? super Boolean> continuation);

  /**
   * 계정 페이지 표시
   */
  void showAccountPage(@NotNull Activity activity, @Nullable Function1<? super LoginResult, Unit> callback);

  /**
   * Each static helper treats mask bit value 1 as the first argument after the receiver and 2 as
   * the second, and substitutes that parameter's default when its bit is set.
   */
  final class AccountManagerDefaults {
    public static Flow defaultGetMyAccountInfo(AccountManager accountManager, boolean refresh, int mask,
        Object handler) {
      // A non-null handler marks a super call with default arguments, and this path rejects it by
      // throwing.
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getMyAccountInfo");
      }
      // Example: mask 1 forces refresh to false whatever was passed, while mask 0 keeps the
      // caller's value.
      if ((mask & 1) != 0) {
        refresh = false;
      }
      return accountManager.getMyAccountInfo(refresh);
    }

    public static Flow defaultGetMyInfo(AccountManager accountManager, boolean refresh, int mask,
        Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getMyInfo");
      }
      if ((mask & 1) != 0) {
        refresh = false;
      }
      return accountManager.getMyInfo(refresh);
    }

    public static void defaultShowAccountPage(AccountManager accountManager, Activity activity,
        Function1 callback, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: showAccountPage");
      }
      // callback is the second argument, so mask 2 replaces it with null; mask 1 would refer to
      // activity, which has no default here, and leaves both unchanged.
      if ((mask & 2) != 0) {
        callback = null;
      }
      accountManager.showAccountPage(activity, callback);
    }
  }
}
