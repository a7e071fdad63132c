// Stand-in for the Facebook Audience Network SDK's Ad: marks an ad object.
package com.facebook.ads;

public interface Ad {
}
