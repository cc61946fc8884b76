package co.valmetro.evlera.base.android.manager;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

/**
 * 인앱 결제 관리
 */
public interface BillingManager {
  /**
   * 준비하기
   */
  @Nullable
  Object isReady(@NotNull Continuation<? super Boolean> continuation);

  /**
   * 구독하기
   */
  @Nullable
  Object launchSubscription(@NotNull Activity activity, @NotNull String productId, @NotNull String orderId, @NotNull String offerId,
      @NotNull Continuation<? super Pair<com.android.billingclient.api.BillingResult, ? extends Purchase>> continuation);

  /**
   * 구입하기
   */
  @Nullable
  Object launchPurchase(@NotNull Activity activity, @NotNull String productId, @Nullable Long price, @NotNull String amount, @NotNull String currency,
      @NotNull Continuation<? super Pair<com.android.billingclient.api.BillingResult, ? extends Purchase>> continuation);

  /**
   * 토큰 요청
   */
  @Nullable
  Object fetchToken(@NotNull String productId, @NotNull Continuation<? super String> continuation);

  /**
   * 결제 ID 요청
   */
  @Nullable
  Object fetchOrderId(@NotNull String productId, @NotNull Continuation<? super @NotNull String> continuation);

  /**
   * 가격 요청
   */
  @Nullable
  Object queryPrice(@NotNull String productId, @NotNull Continuation<? super @NotNull String> continuation);

  /**
   * 소비 결제 처리
   */
  @Nullable
  Object consumePurchase(@NotNull String productId, @NotNull String price, @NotNull String amount, @Nullable Long currency,
      @NotNull com.android.billingclient.api.BillingResult result,
      @NotNull Purchase purchase, @NotNull Continuation<? super Unit> continuation);

  /**
   * 구독 결제 처리
   */
  @Nullable
  Object acknowledgeSubscription(@NotNull String productId, @NotNull String orderId, @NotNull String offerId,
      @NotNull com.android.billingclient.api.BillingResult billingResult,
      @NotNull Purchase purchase, @NotNull Continuation<? super Unit> continuation);

  /**
   * 결제 검증하기
   */
  @Nullable
  Object verifyPurchase(@NotNull String purchaseToken, @NotNull String productId, @NotNull Continuation<? super Boolean> continuation);

  /**
   * 자동 갱신하기
   */
  @Nullable
  Object setAutoRenew(@NotNull String subscriptionId, boolean enabled, @NotNull Continuation<? super Unit> continuation);

  /**
   * 연결 여부
   */
  boolean isConnected();

  /**
   * 연결 끊기
   */
  void disconnect();

  /**
   * 소멸하기
   */
  void destroy();
}
