/*
 * Wraps the outcome of a billing call: an integer response code plus any products, an inventory of
 * purchases and one purchase. The public constructors lead into one of two private constructors,
 * one merging a given inventory and one building an inventory from a purchase list, and nothing
 * changes after construction. isSuccess checks only for code 0, while getErrorCode folds the codes
 * into coarse groups.
 */
package co.valmetro.evlera.base.model.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IabResult {

    final public static int BILLING_RESPONSE_RESULT_OK = 0;
    final public static int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    final public static int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    final public static int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    final public static int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    final public static int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    final public static int BILLING_RESPONSE_RESULT_ERROR = 6;
    final public static int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    final public static int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    final public static int ERROR_BASE = -1000;
    final public static int REMOTE_EXCEPTION = -1001;
    final public static int BAD_RESPONSE = -1002;
    final public static int VERIFICATION_FAILED = -1003;
    final public static int SEND_INTENT_FAILED = -1004;
    final public static int USER_CANCELLED = -1005;
    final public static int UNKNOWN_PURCHASE_RESPONSE = -1006;
    final public static int MISSING_TOKEN = -1007;
    final public static int UNKNOWN_ERROR = -1008;
    final public static int SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    final public static int INVALID_CONSUMPTION = -1010;
    final public static int BAD_REQUEST = -1011;
    final public static int IAB_NOT_SUPPORTED = -1012;
    final public static int NO_GOOGLE_SERVICE = -1013;

    private final int mResponseCode;
    private final List<IabProduct> mProducts = new ArrayList<>();
    private final IabInventory mInventory = new IabInventory();
    private final IabPurchase mPurchase;

    public IabResult(int responseCode){
        // Resolves to the three-argument public constructor with no products and no inventory, so
        // both collections start empty and the purchase is null.
        this(responseCode, null, null);
    }

    public IabResult(int responseCode, IabPurchase iapPurchase){
        // The casts select the inventory-based private constructor; a bare null would match both
        // private constructors and fail to compile.
        this(responseCode, (List<IabProduct>)null, (IabInventory)null, iapPurchase);
    }

    public IabResult(int responseCode, List<IabPurchase> iapPurchases){
        // A List of purchases resolves to the private constructor that builds an inventory from
        // that list.
        this(responseCode, null, iapPurchases, null);
    }

    public IabResult(int responseCode, IabInventory iapInventory){
        this(responseCode, null, iapInventory, null);
    }

    public IabResult(int responseCode, List<IabProduct> iapProducts, IabInventory iapInventory){
        this(responseCode, iapProducts, iapInventory, null);
    }

    /**
     * Products are copied into this object's own list, so later changes to the caller's list do
     * not affect this result.
     */
    private IabResult(int responseCode,
                      List<IabProduct> iapProducts,
                      IabInventory iapInventory,
                      IabPurchase iapPurchase){

        mResponseCode = responseCode;

        if(iapProducts != null){
            mProducts.addAll(iapProducts);
        }

        if(iapInventory != null){
            mInventory.addInventory(iapInventory);
        }

        mPurchase = iapPurchase;
    }

    private IabResult(int responseCode,
                      List<IabProduct> iapProducts,
                      List<IabPurchase> iapPurchases,
                      IabPurchase iapPurchase){

        // An inventory is built and merged here even when no purchases are passed.
        IabInventory iapInventory = new IabInventory();
        iapInventory.addPurchases(iapPurchases);

        mResponseCode = responseCode;

        if(iapProducts != null){
            mProducts.addAll(iapProducts);
        }

        mInventory.addInventory(iapInventory);

        mPurchase = iapPurchase;
    }

    public int getErrorCode(){
        // Example: 4 returns 4; 0, 9 or -1000 return ERROR_BASE; -1005 is below ERROR_BASE and
        // comes back unchanged.
        if(mResponseCode > 0 && mResponseCode <= BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED){
            return mResponseCode;
        } else if(mResponseCode >= ERROR_BASE){
            return ERROR_BASE;
        }

        return mResponseCode;
    }

    public List<IabProduct> getProducts(){
        // Read-only view of the internal copy; any attempt to modify it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(mProducts);
    }

    public IabPurchase getPurchase(){
        return mPurchase;
    }

    public List<IabPurchase> getPurchases(){
        // Purchases come only from the inventory, and the single purchase passed to the
        // IabPurchase constructor is not added to it.
        return mInventory.getPurchases();
    }

    public int getResponseCode(){
        return mResponseCode;
    }

    public boolean isFailed(){
        return !isSuccess();
    }

    public boolean isSuccess(){
        // Only 0 counts as success, so every other code, positive or negative, makes isFailed
        // true.
        return mResponseCode == BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Returns the error code to show in the Google dialog; currently the code itself.
     */
    public static int  getGoogleDialogErrorCode(int code) {
        return code;
    }
}
