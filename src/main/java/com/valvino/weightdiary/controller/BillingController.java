package com.valvino.weightdiary.controller;

/**
 * Billing state as the controllers outside the billing screens read it. The state itself lives in
 * the app's one SKU registry, {@link com.valvino.weightdiary.controller.R.SkuRegistry}; this class
 * only gives it a place under the controller package.
 */
public final class BillingController {

    private BillingController() {
    }

    /**
     * The checks of the SKU registry that controllers use, answered by the registry itself.
     */
    public static final class SkuRegistry {

        private SkuRegistry() {
        }

        /**
         * @see com.valvino.weightdiary.controller.R.SkuRegistry#hasRemoveAdsAccess()
         */
        public static boolean hasRemoveAdsAccess() {
            return com.valvino.weightdiary.controller.R.SkuRegistry.hasRemoveAdsAccess();
        }
    }
}
