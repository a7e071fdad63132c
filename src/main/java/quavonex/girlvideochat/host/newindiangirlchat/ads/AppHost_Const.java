/*
 * Holds process-wide settings read by the ad screens: the service base address that request paths
 * are appended to, ad unit ids for two ad networks, and several switches and counts. They are
 * plain static fields and not final, so any code can change them at run time and every later
 * reader sees the new value.
 */
package quavonex.girlvideochat.host.newindiangirlchat.ads;

public class AppHost_Const {

        /**
         * Request paths are appended directly to this value, so it must end with a slash; for
         * example, the splash posts to HOST_URL plus getalladswithadid.php.
         */
        public static String HOST_URL = "http://ads.example/prank_adservice/";
        public static String HOST_URL1 = "http://apps.example/services/";
        public static String PRIVACY_POLICY = "https://privacy.example/2019/12/privacy-policy.html";
        public static String FB_INTRESTITIAL_AD_PUB_ID1 = "";
        public static String FB_INTRESTITIAL_AD_PUB_ID2 = "";
        public static String FB_NATIVE_PUB_ID1 = "";
        public static String FB_NATIVE_PUB_ID2 = "";
        public static String FB_BANNER_PUB_ID = "";

        public static String ADMOB_AppID = "YOUR_ADMOB_APP_ID";
        public static String ADMOB_NATIVE_PUB_ID1 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1";
        public static String ADMOB_NATIVE_PUB_ID2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2";
        public static String ADMOB_INTRESTITIAL_AD_PUB_ID1 = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1";
        public static String ADMOB_INTRESTITIAL_AD_PUB_ID2 = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2";
        public static String ADMOB_BANNER_PUB_ID = "";
        public static String START_APP_ID = "";
        public static String REWARD_VIDEO = "";
        public static String AD_SCREEN_VISIBLE = "";

        public static int Adshowsec = 60;
        public static int FBAdshowsec = 40;
        /**
         * When false, the splash's nextActivity skips the loading dialog and the interstitial and
         * opens the main screen directly.
         */
        public static boolean is_Ads_Active = true;
        public static boolean local_intertial = false;
        public static int start_admob = 0;
        public static int start_fb = 0;

    }
