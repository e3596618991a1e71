// Stand-in for the Google Mobile Ads SDK internals (the SDK is not served here).
// The date formatter handed to an AdsComponent; the copied code only passes it on.
package app.ads;

public final class DateFormatter {
}
