// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewInfo): an opaque token.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
