/*
 * Implements BillingManager so that every operation finishes at once with a fixed result and
 * ignores its arguments. The methods that take a Continuation never use it and return their value
 * directly, never a suspension marker, so a caller's coroutine carries on immediately. No state is
 * kept, so the methods may be called in any order, destroy and disconnect included.
 */
package co.valmetro.tv.evlera.managerImpl;

import android.app.Activity;

import androidx.compose.runtime.internal.StabilityInferred;

import co.valmetro.evlera.base.android.manager.BillingManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Billing stub: every call returns an empty, negative or no-op result.
 */
@StabilityInferred(parameters = 0)
public final class BillingManagerImpl implements BillingManager {
   public static final int $stable = 0;

   @Inject
   public BillingManagerImpl() {
   }

   /**
    * Opens no purchase flow: the activity, product, amount and payload are ignored. The result is
    * a pair whose BillingResult and Purchase are both null, so callers must check for null before
    * reading either.
    */
   @Override
   @Nullable
   public Object launchPurchase(@NotNull Activity activity, @NotNull String productId, @Nullable Long amount,
         @NotNull String accountId, @NotNull String payload,
         @NotNull Continuation<? super Pair<BillingResult, ? extends Purchase>> continuation) {
      return new Pair<>(null, null);
   }

   /**
    * Every product is reported as not verified, whatever the account.
    */
   @Override
   @Nullable
   public Object verifyPurchase(@NotNull String productId, @NotNull String accountId,
         @NotNull Continuation<? super Boolean> continuation) {
      return Boxing.boxBoolean(false);
   }

   /**
    * The enabled flag is ignored, and Unit comes back without any renewal setting being changed.
    */
   @Override
   @Nullable
   public Object setAutoRenew(@NotNull String productId, boolean enabled,
         @NotNull Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
   }

   @Override
   @Nullable
   public Object isReady(@NotNull Continuation<? super Boolean> continuation) {
      // Reports not ready. isConnected() also reports false.
      return Boxing.boxBoolean(false);
   }

   @Override
   public void destroy() {
   }

   /**
    * Gives an empty string rather than null for any product, as fetchOrderId and queryPrice also
    * do.
    */
   @Override
   @Nullable
   public Object fetchToken(@NotNull String productId, @NotNull Continuation<? super String> continuation) {
      return "";
   }

   @Override
   @Nullable
   public Object consumePurchase(@NotNull String productId, @NotNull String accountId, @NotNull String payload,
         @Nullable Long amount, @NotNull BillingResult result, @NotNull Purchase purchase,
         @NotNull Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
   }

   @Override
   @Nullable
   public Object fetchOrderId(@NotNull String productId, @NotNull Continuation<? super String> continuation) {
      return "";
   }

   @Override
   public void disconnect() {
   }

   /**
    * Returns the same pair of nulls as launchPurchase, so a subscription attempt never yields a
    * Purchase.
    */
   @Override
   @Nullable
   public Object launchSubscription(@NotNull Activity activity, @NotNull String productId,
         @NotNull String accountId, @NotNull String payload,
         @NotNull Continuation<? super Pair<BillingResult, ? extends Purchase>> continuation) {
      return new Pair<>(null, null);
   }

   @Override
   @Nullable
   public Object acknowledgeSubscription(@NotNull String productId, @NotNull String accountId,
         @NotNull String payload, @NotNull BillingResult result, @NotNull Purchase purchase,
         @NotNull Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
   }

   /**
    * Unlike isReady, this method takes no Continuation, so plain code can call it. It returns
    * false every time.
    */
   @Override
   public boolean isConnected() {
      return false;
   }

   @Override
   @Nullable
   public Object queryPrice(@NotNull String productId, @NotNull Continuation<? super String> continuation) {
      return "";
   }
}
