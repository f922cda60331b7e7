/*
 * Each factory picks an AdErrorCode and builds the message and format parameters the ScarError
 * base receives; the domain is fixed as "GMA".
 */
package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

/**
 * ScarError of the GMA domain; the static factory methods create the specific errors.
 */
public class GmaAdError extends ScarError {
    public GmaAdError(AdErrorCode errorCode, Object... params) {
        // The message is null here, so only the code and the parameters describe the error.
        super(errorCode, null, params);
    }

    public GmaAdError(AdErrorCode errorCode, String message, Object... params) {
        super(errorCode, message, params);
    }

    public static GmaAdError unsupportedError(String format) {
        // The format string becomes the message, and there are no format parameters.
        return new GmaAdError(AdErrorCode.SCAR_UNSUPPORTED, format, new Object[0]);
    }

    public static GmaAdError noAdError(String placementId, String format, String message) {
        // The message is passed both as the message and as the third format parameter, after the
        // placement ID and the format.
        return new GmaAdError(AdErrorCode.NO_AD_ERROR, message, placementId, format, message);
    }

    public static GmaAdError internalShowError(AdPlacement placement, String message) {
        // The placement supplies both the ID and the ad string as parameters, followed by the
        // message.
        return new GmaAdError(AdErrorCode.INTERNAL_SHOW_ERROR, message, placement.getPlacementId(), placement.getAdString(), message);
    }

    public static GmaAdError internalLoadError(AdPlacement placement, String message) {
        return new GmaAdError(AdErrorCode.INTERNAL_LOAD_ERROR, message, placement.getPlacementId(), placement.getAdString(), message);
    }

    public static GmaAdError internalSignalsError(String message) {
        // Signal errors have no placement, so the message is the only parameter.
        return new GmaAdError(AdErrorCode.INTERNAL_SIGNALS_ERROR, message, message);
    }

    public static GmaAdError notLoadedError(AdPlacement placement) {
        // For example, placement "p1" gives "Cannot show ad that is not loaded for placement p1".
        String message = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
        return new GmaAdError(AdErrorCode.AD_NOT_LOADED_ERROR, message, placement.getPlacementId(), placement.getAdString(), message);
    }

    public static GmaAdError queryInfoMissingError(AdPlacement placement) {
        String message = String.format("Missing queryInfoMetadata for ad %s", placement.getPlacementId());
        return new GmaAdError(AdErrorCode.QUERY_NOT_FOUND_ERROR, message, placement.getPlacementId(), placement.getAdString(), message);
    }

    @Override
    public String getDomain() {
        // Identifies these errors as coming from GMA.
        return "GMA";
    }
}
