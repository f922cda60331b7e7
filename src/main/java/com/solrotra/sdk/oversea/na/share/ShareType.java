/*
 * Int codes for the kinds of shared content: URL, image and video.
 */
package com.solrotra.sdk.oversea.na.share;

public class ShareType {

    public static final int SHARE_URL = 1;

    public static final int SHARE_IMAGE = 2;

    public static final int SHARE_VIDEO = 3;

}
