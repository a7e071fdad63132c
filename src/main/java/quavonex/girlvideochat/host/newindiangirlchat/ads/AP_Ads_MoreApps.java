/*
 * Holds one promoted app's name, store package and icon address, plus static lists that the
 * screens share for the life of the process. The splash fetch fills its own list and then stores
 * that same list reference as the exit list, so after a fetch both names point at one list, which
 * the more-apps screen reads back through getArrAdDataExit. The string fields start as empty
 * strings, so their getters return non-null text unless a setter stores null.
 */
package quavonex.girlvideochat.host.newindiangirlchat.ads;

import android.net.Uri;

import java.util.ArrayList;

public class AP_Ads_MoreApps {

    String app_name = "";
    String package_name = "";
    String app_icon = "";
    /**
     * The string setters never touch this field; it stays null unless setIcon_uri is called.
     */
    Uri icon_uri;


    /**
     * Each list is static and shared by every activity. The setters replace the list reference and
     * do not copy entries, so code that kept the old reference does not see a later swap.
     */
    public  static ArrayList<AP_Ads_MoreApps> arrAdDataStart = new ArrayList<>();
    public static ArrayList<AP_Ads_MoreApps> arrAdDataInterstitial = new ArrayList<>();
    public static ArrayList<AP_Ads_MoreApps> arrAdDataExit = new ArrayList<>();
    public static ArrayList<AP_Ads_MoreApps> Topapps =  new ArrayList<>();

    public android.net.Uri getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(android.net.Uri icon_uri) {
        this.icon_uri = icon_uri;
    }

    public  static ArrayList<AP_Ads_MoreApps> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    public static void setArrAdDataInterstitial(ArrayList<AP_Ads_MoreApps> arrAdDataInterstitial) {
        AP_Ads_MoreApps.arrAdDataInterstitial = arrAdDataInterstitial;
    }


    public static ArrayList<AP_Ads_MoreApps> getArrAdDataStart() {
        return arrAdDataStart;
    }

    public static void setArrAdDataStart(ArrayList<AP_Ads_MoreApps> arrAdDataStart) {
        AP_Ads_MoreApps.arrAdDataStart = arrAdDataStart;
    }


    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }


    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public static ArrayList<AP_Ads_MoreApps> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<AP_Ads_MoreApps> arrAdDataExit) {
        AP_Ads_MoreApps.arrAdDataExit = arrAdDataExit;
    }

    public static ArrayList<AP_Ads_MoreApps> getTopapps() {
        return Topapps;
    }

    public static void setTopapps(ArrayList<AP_Ads_MoreApps> topapps) {
        Topapps = topapps;
    }
}
