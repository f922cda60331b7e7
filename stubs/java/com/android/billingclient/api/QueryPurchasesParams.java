// Stand-in for Google Play Billing (com.android.billingclient.api.QueryPurchasesParams): the
// product type of an owned-purchases query (the stand-in has only "inapp" ones).
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * The type is dropped here, unlike Play Billing, which keeps it for the purchase query.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
