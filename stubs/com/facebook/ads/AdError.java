// Stand-in for the ad service's SDK, which is not rebuilt here: no ad is ever filled and nothing is sent anywhere.
package com.facebook.ads;

public class AdError {
}
