// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The result of a successful ad load, as AdsLoadCallback forwards it.
package app.ads;

public final class AdLoadResult {
}
