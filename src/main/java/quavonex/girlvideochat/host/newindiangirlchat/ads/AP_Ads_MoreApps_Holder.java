/*
 * Caches the icon and name views of one inflated grid cell, so the adapter can bind a cell without
 * looking its views up again each time.
 */
package quavonex.girlvideochat.host.newindiangirlchat.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quavonex.girlvideochat.host.newindiangirlchat.R;

public class AP_Ads_MoreApps_Holder extends RecyclerView.ViewHolder {
    public ImageView appicon,mBorderimg,mAdthumb;
    public TextView appname;
    public RelativeLayout rel_cardList,llmain_ad;

    public AP_Ads_MoreApps_Holder(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
        llmain_ad = itemView.findViewById(R.id.llmain_ad);
        appname.setSelected(true);  //Scrolling text

    }
}
