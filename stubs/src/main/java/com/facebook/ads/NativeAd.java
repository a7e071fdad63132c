// Stand-in for the Facebook Audience Network SDK's NativeAd: the app only declares a field of it.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's NativeAd, which loads ad assets.
 */
public class NativeAd {
}
