/*
 * Shows the promoted apps fetched at splash in a three-column grid, and sends a tapped entry to
 * its store page after a yes/no dialog. onCreate checks the shared list, showAd swaps in the exit
 * list and attaches the adapter and a touch listener, and each confirmed tap goes through
 * gotoAppStore. The list is static and is read by position when yes is pressed, so it must not
 * change between binding and the answer. Pressing back returns to the main screen.
 */
package quavonex.girlvideochat.host.newindiangirlchat.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import quavonex.girlvideochat.host.newindiangirlchat.AP_MainActivity;
import quavonex.girlvideochat.host.newindiangirlchat.R;

public class AP_MoreAppActivity extends AppCompatActivity {


    private RecyclerView recycle_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        recycle_exit = findViewById(R.id.recycle_exit);

        recycle_exit.setHasFixedSize(true);
        recycle_exit.setNestedScrollingEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycle_exit.setLayoutManager(gridLayoutManager);


        // The splash fetch fills this list asynchronously, so it may still be empty when this
        // screen opens; in that case no adapter is set and the grid stays blank.
        if (AP_Ads_SplashActivity.arrAdData.size()>0) {
            showAd();
        }

    }


    private void showAd(){

        // After a splash fetch the exit list is the same object as arrAdData, so the entries are
        // kept. The size is checked again because the two references may differ.
        AP_Ads_SplashActivity.arrAdData = AP_Ads_MoreApps.getArrAdDataExit();

        boolean isAllAdsCompletelyLoaded = AP_Ads_SplashActivity.arrAdData.size() > 0;

        if (isAllAdsCompletelyLoaded) {
            AdViewAdapter adViewAdapter = new AdViewAdapter(this, AP_Ads_SplashActivity.arrAdData);
            recycle_exit.setAdapter(adViewAdapter);
            // The listener passes along the adapter position of the tapped cell, and the yes
            // button reads the entry at that position only when it is pressed.
            recycle_exit.addOnItemTouchListener(new RecyclerTouchListener(this, recycle_exit, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AP_MoreAppActivity.this);
                    alertDialog.setMessage("Are You Want To Download This App?");
                    alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            gotoAppStore(AP_Ads_SplashActivity.arrAdData.get(position).getApp_name(), AP_Ads_SplashActivity.arrAdData.get(position).getPackage_name());

                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    alertDialog.create().show();
                }

                public void onLongClick(View view, int position) {
                }
            }));
        }else{
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {
    }

    /**
     * Binds each entry's icon address through Picasso and also its name. The list is held by
     * reference, so entries added without notifying the adapter leave the grid out of step.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AP_Ads_MoreApps_Holder> {

        ArrayList<AP_Ads_MoreApps> data = new ArrayList<>();
        Context context;

        public AdViewAdapter() {
        }

        public AdViewAdapter(Context context, ArrayList<AP_Ads_MoreApps> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AP_Ads_MoreApps_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topapps, parent, false);
            return new AP_Ads_MoreApps_Holder(view);
        }

        @Override
        public void onBindViewHolder(AP_Ads_MoreApps_Holder holder, final int position) {
            AP_Ads_MoreApps model = data.get(position);
            // Picasso loads the icon asynchronously into the reused view and cancels any earlier
            // request for the same ImageView, so a recycled cell does not end up with a stale
            // icon.
            Picasso.with(context).load(model.getApp_icon()).into(holder.appicon);
            holder.appname.setText(model.getApp_name());


        }
        public int getItemCount() {
            return data.size();
        }

    }


    /**
     * Tries the market scheme first. On a device where nothing handles it,
     * ActivityNotFoundException is thrown and the same id opens as a web page instead; if that
     * intent also finds no handler, its exception propagates.
     */
    private void gotoAppStore(String AppName, String PackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + PackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            +  PackageName)));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first, and then CallIntent is asked to open
        // AP_MainActivity.
        Constant.CallIntent(AP_MoreAppActivity.this,AP_MainActivity.class);
    }




    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Turns raw touches into item taps. The gesture detector reports true only for a single
     * tap-up, and the child under that point supplies the position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // The detector must see every event of the gesture, so it is fed before any check
            // passes. The click fires on the up event of a tap, while a scroll or long press fires
            // nothing.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }


            // Returning false never claims the gesture, so the grid keeps scrolling normally and
            // onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }



}
