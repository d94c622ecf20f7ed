/*
 * Fronts whichever billing Store has been selected, so callers can query products, purchase,
 * restore and synchronize without holding a store reference. checkAvailabilityOfInAppPurchase
 * picks `store` from availableStores, and most other methods delegate to it with a safe call,
 * falling back to empty collections, null or an Empty state when none is set. Receipts pass
 * through fillPurchaseReceipt, which adds pricing from the matching plan plus content and
 * presentation ids, before verifyPurchase or syncPurchase send them through PLYManager.network.
 * close clears the selection, so availability must be checked again before store-backed calls do
 * anything.
 */
package io.fenteno.managers

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import io.fenteno.billing.Store
import io.fenteno.ext.DistributionType
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYSubscriptionOffer
import io.fenteno.ext.State
import io.fenteno.ext.StoreProduct
import io.fenteno.ext.StoreType
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYPromoOffer
import io.fenteno.models.PLYPurchaseReceipt
import io.fenteno.models.PLYReceiptResponse
import io.fenteno.models.PricingInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.Response

object PLYStoreManager {

    /**
     * Selected store, reset to null by close. The selection loop assigns each candidate before
     * testing it, so if none is available this keeps the last one tried.
     */
    internal var store: Store? = null

    /**
     * Candidates are tried in list order and the first whose checkAvailability returns true is
     * kept.
     */
    internal val availableStores: MutableList<Store> = mutableListOf()

    internal var purchaseResultHandler: ((PLYPlan)->Unit)? = null

    /**
     * Only invoked here by restorePurchases and synchronizePurchases when no store is set.
     */
    internal var purchaseErrorHandler: ((PLYError)->Unit)? = null

    internal var synchronizeResultHandler: ((PLYPlan)->Unit)? = null

    internal var synchronizeErrorHandler: ((PLYError)->Unit)? = null

    internal suspend fun checkAvailabilityOfInAppPurchase() {

        // An already ready store is kept as is, so repeated calls do not switch stores or
        // reconnect.
        if (store?.isReady() == true) {
            return
        }

        PLYLogger.internalLog("Checking Store availability", logLevel = LogLevel.INFO)
        // Test all available payment store
        for (s in availableStores) {
            // Assigned before the checks so the log lines below can name it; if the version check
            // throws, the rejected candidate stays selected.
            store = s
            val version = s.getVersionCode().toIntOrNull() ?: 0
            // Minimal version code required for the store dependency
            val minimalVersion = "42300".toIntOrNull() ?: version
            // Throwing ends the whole loop, so later stores in the list are never tried.
            if (version < minimalVersion) {
                val message = "Your dependency for ${s.getType()} is not up to date, your current version is $version, please update to version 4.2.3"
                PLYLogger.w(message)
                throw PLYError.InvalidStoreVersion(message)
            }

            PLYLogger.d("Checking availability of ${store?.getType()}")
            if (s.checkAvailability()) {
                PLYLogger.d("Store is ${store?.getType()}")
                // Only the first available store is connected; break stops the search there.
                store?.connect()
                break
            }
        }
    }

    suspend fun verifyPurchase(receipt: PLYPurchaseReceipt, restore: Boolean = false) : Response<PLYReceiptResponse> {
        return PLYManager.network {
            verifyPurchaseRequest(receipt, restore)
        }
    }

    fun fillPurchaseReceipt(product : PLYProduct?, receipt: PLYPurchaseReceipt): PLYPurchaseReceipt {
        var pricingInfo: PricingInfo? = null
        // A plan matches only if both its store product id and its base plan agree with the
        // receipt. With no product or no match, pricingInfo stays null and replaces whatever
        // pricing the receipt carried, apart from nothing being kept.
        product?.plans?.firstOrNull {
            it.store_product_id == receipt.productId && it.sameBasePlan(receipt.basePlanId)
        }?.let { plan ->
            plan.introductoryAmount(receipt.storeOfferId).let { introductoryPrice ->
                plan.currencyCode().let { currencyCode ->
                    pricingInfo = PricingInfo(
                        amount = plan.amount(receipt.storeOfferId),
                        currencyCode = currencyCode,
                        trialISOPeriod = plan.freeTrialPeriod(receipt.storeOfferId)?.unit?.value,
                        trialPeriodQuantity = plan.freeTrialDuration(receipt.storeOfferId),
                        ISOPeriod = plan.period()?.unit?.value,
                        periodQuantity = plan.duration(),
                        quantity = receipt.pricingInfo?.quantity,
                    )
                    // Intro fields are added only for a positive introductory amount; an amount of
                    // 0 leaves them unset.
                    if (introductoryPrice > 0) {
                        pricingInfo = pricingInfo?.copy(
                            introPrice = introductoryPrice,
                            introPeriod = plan.introductoryPeriod(receipt.storeOfferId)?.unit?.value,
                            introPeriodQuantity = plan.introductoryCycles(receipt.storeOfferId),
                            introPricePerPeriod = plan.introductoryDuration(receipt.storeOfferId)
                        )
                    }
                }
            }
        }

        // Lookup by product id comes first; the purchase token is only consulted when that gives
        // null.
        var contentId = PLYContentIdManager.getForProduct(receipt.productId)
        if (contentId == null) {
            contentId = PLYContentIdManager.getForPurchaseToken(receipt.purchaseToken)
        }

        // verified is always set to true, and the presentation ids come from the current session,
        // each null when there is no presentation.
        return receipt.copy(
            verified = true,
            pricingInfo = pricingInfo,
            contentId = contentId,
            internalId = PLYSessionManager.presentation?.internalId,
            internalPlacementId = PLYSessionManager.presentation?.internalPlacementId,
            internalAudienceId = PLYSessionManager.presentation?.internalAudienceId,
            internalAbTestId = PLYSessionManager.presentation?.internalAbTestId,
            internalAbTestVariantId = PLYSessionManager.presentation?.internalAbTestVariantId,
        )
    }

    suspend fun syncPurchase(receipt: PLYPurchaseReceipt, auto: Boolean) : Response<PLYReceiptResponse> {
        return PLYManager.network {
            syncPurchaseRequest(receipt, auto)
        }
    }

    suspend fun getSubscriptions(subscriptions: MutableList<PLYPlan>): Collection<StoreProduct> {
        // Returns an empty list rather than failing when no store is selected; the same holds for
        // the getters below.
        return store?.getProducts(DistributionType.RENEWING_SUBSCRIPTION, subscriptions) ?: listOf()
    }

    suspend fun getNonConsumables(nonConsumables: MutableList<PLYPlan>): Collection<StoreProduct> {
        return store?.getProducts(DistributionType.NON_CONSUMABLE, nonConsumables) ?: listOf()
    }

    suspend fun getConsumables(consumables: MutableList<PLYPlan>): Collection<StoreProduct> {
        return store?.getProducts(DistributionType.CONSUMABLE, consumables) ?: listOf()
    }

    suspend fun getHistory(): Collection<PLYPlan> {
        return store?.getHistory(DistributionType.RENEWING_SUBSCRIPTION) ?: listOf()
    }

    suspend fun getSubscriptionsPurchasesToken(): Collection<String?> {
        return store?.getSubscriptionsPurchasesToken() ?: listOf()
    }

    suspend fun getNonConsumablesPurchasesToken(): Collection<String?> {
        return store?.getNonConsumablesPurchasesToken() ?: listOf()
    }

    suspend fun handlePendingPurchases() {
        store?.handlePendingPurchases()
    }

    fun restorePurchases(isSilent: Boolean) {
        // Both state updates go through the store, so with no store they do nothing and only the
        // error handler and content id reset take effect.
        updateState(State.RestoreStarted)
        store?.let { s ->
            s.restorePurchases(isInternalCall = isSilent)
        } ?: run {
            updateState(State.RestorationFailed(isSilent))
            purchaseErrorHandler?.invoke(PLYError.Unknown(IllegalStateException("No store found")))
            PLYEvent.setContentId(contentId = null)
        }
    }

    /**
     * When no store is set, the callback is not called; the error goes to purchaseErrorHandler
     * instead.
     */
    fun synchronizePurchases(auto: Boolean = false, callback: (error: PLYError) -> Unit) {
        store?.let { s ->
            s.synchronizePurchases(isInternalCall = auto, callback = callback)
        } ?: run {
            purchaseErrorHandler?.invoke(PLYError.Unknown(IllegalStateException("No store found")))
            PLYEvent.setContentId(contentId = null)
        }
    }

    suspend fun connect(): Boolean {
        PLYLogger.d("Start connection to ${store?.getType()}")
        // Resumes at once with the current readiness, so this reports state and does not start a
        // connection itself.
        return suspendCoroutineWithTimeout(10_000) { continuation ->
            continuation.resume(store?.isReady() == true)
        }
    }

    fun disconnect() {
        PLYLogger.d("Disconnect from ${store?.getType()}")
        store?.disconnect()
    }

    fun close() {
        disconnect()
        // After this, every store-backed call is a no-op until checkAvailabilityOfInAppPurchase
        // selects a store again.
        store = null
    }

    val storeType: StoreType?
        get() = store?.getType()

    val promoCodeUrl : String?
        get() = store?.getPromoCodeUrl()

    fun getPurchaseStateLiveData(): LiveData<State> {
        // Built from the store present at call time; without one it returns a LiveData holding no
        // value that never updates.
        return store?.state?.asLiveData() ?: MutableLiveData()
    }

    val purchaseState: StateFlow<State>
        get() = store?.state ?: MutableStateFlow(State.Empty)

    fun hasStore(): Boolean {
        return store != null
    }

    fun purchase(activity: Activity, plan: PLYPlan, product: PLYProduct, offer: PLYPromoOffer?) {
        // Does nothing when no store is selected.
        store?.connect(purchaseFlow(activity, plan, product, offer))
    }

    fun readyToPurchase() {
        // Setup only when the store is ready; otherwise the state is reset to Empty.
        if (store?.isReady() == true) {
            updateState(State.Setup)
        }
        else updateState(State.Empty)
    }

    fun openCancellationPage(activity: Activity, plan: PLYPlan?) {
        store?.cancel(activity, plan)
    }

    fun updateState(state: State) {
        store?.updateState(state)
    }

    fun isStoreAvailable(): Boolean {
        // Requires both availability and readiness, so an available but unconnected store reports
        // false.
        return store?.isAvailable() == true && store?.isReady() == true
    }

    var contentId: String?
        get() = store?.contentId
        set(value) {
            // The value is dropped when no store is set, and the getter then returns null.
            store?.contentId = value
        }

    fun getStoreCountry() = store?.storeCountry()

    fun getSubscriptionOffer(plan: PLYPlan, storeOfferId: String?): PLYSubscriptionOffer? {
        return store?.getSubscriptionOffer(plan, storeOfferId)
    }
}
