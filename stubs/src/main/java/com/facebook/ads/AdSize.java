// Stand-in for the Facebook Audience Network SDK's AdSize: only the size the app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
