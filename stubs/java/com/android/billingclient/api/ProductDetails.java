// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails): a one-time
// ("inapp") product a test registered with BillingClient.addTestProduct.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails offerDetails;

    ProductDetails(String productId, String title, String description, OneTimePurchaseOfferDetails offerDetails) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.offerDetails = offerDetails;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Fixed to "inapp" in this stub; Play Billing gives each product's own type, such as "subs".
     */
    public String getProductType() {
        return "inapp";
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String priceCurrencyCode;
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
