package lib.sdk.ad.core.platform;

/** Stands in for the ad service's handler of platform 5 (not available): it does nothing. */
public class AdPlatformHandler {
}
