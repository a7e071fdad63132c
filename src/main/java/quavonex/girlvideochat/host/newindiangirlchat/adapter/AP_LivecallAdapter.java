/*
 * Recycler adapter for the room list that reads three parallel raw lists by the same position.
 * roomNames decides the row kind, roomImages gives each room's picture and roomTitles, when not
 * null, a second text line. A tap on a room row writes the room name and its image's resource
 * entry name into the shared settings file named by AP_Ads_SplashActivity.MyPREFERENCES, then
 * starts startScreen. The other lists must be at least as long as roomNames, since getItemCount
 * uses only its size.
 */
package quavonex.girlvideochat.host.newindiangirlchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_Livecall_StartActivity;
import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;

/**
 * Rows of the live rooms list over parallel lists. An entry of roomNames may be a native ad,
 * shown as an ad row. Tapping a room stores it as "callroom" and "callroomimg" and opens the name
 * screen.
 */
public class AP_LivecallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder to pick
     * the layout.
     */
    private static final int ROOM = 0, AD = 1;
    private final Context context;
    /**
     * Raw lists indexed together; roomTitles may be null, which hides the title line.
     */
    private final ArrayList roomTitles, roomNames, roomImages;
    private final Class<?> startScreen;

    public AP_LivecallAdapter(Context context, ArrayList roomTitles, ArrayList roomNames, ArrayList roomImages) {
        this(context, roomTitles, roomNames, roomImages, AP_Livecall_StartActivity.class);
    }

    /**
     * Package-private so a subclass can pass no titles and swap the screen that a tap opens.
     */
    AP_LivecallAdapter(Context context, ArrayList roomTitles, ArrayList roomNames, ArrayList roomImages, Class<?> startScreen) {
        this.context = context;
        this.roomTitles = roomTitles;
        this.roomNames = roomNames;
        this.roomImages = roomImages;
        this.startScreen = startScreen;
    }

    @Override
    public int getItemViewType(int position) {
        return roomNames.get(position) instanceof UnifiedNativeAd ? AD : ROOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get the native_ad layout. The holder is an empty anonymous subclass because each
        // bind looks its views up by id.
        View view = LayoutInflater.from(context).inflate(viewType == AD ? R.layout.native_ad : R.layout.item_room, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        Object entry = roomNames.get(position);
        if (entry instanceof UnifiedNativeAd) {
            ((TextView) row.findViewById(R.id.adheadline)).setText(((UnifiedNativeAd) entry).getHeadline());
            return;
        }
        ImageView roomimg = row.findViewById(R.id.roomimg);
        // An image entry may be a Drawable or an Integer resource id; any other type fails the
        // cast.
        Object image = roomImages.get(position);
        if (image instanceof Drawable) {
            roomimg.setImageDrawable((Drawable) image);
        } else {
            roomimg.setImageResource((Integer) image);
        }
        ((TextView) row.findViewById(R.id.roomname)).setText(entry.toString());
        TextView roomtitle = row.findViewById(R.id.roomtitle);
        // Visibility is set on every bind because a recycled row keeps whatever state it was last
        // given.
        roomtitle.setVisibility(roomTitles == null ? View.GONE : View.VISIBLE);
        if (roomTitles != null) {
            roomtitle.setText(roomTitles.get(position).toString());
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays right after rows move.
                openRoom(holder.getAdapterPosition());
            }
        });
    }

    private void openRoom(int position) {
        // Only resource ids can be stored: a Drawable entry makes the Integer cast throw. An id
        // from R.drawable.x is saved as the text "x".
        context.getSharedPreferences(AP_Ads_SplashActivity.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("callroom", roomNames.get(position).toString())
                .putString("callroomimg", context.getResources().getResourceEntryName((Integer) roomImages.get(position)))
                .apply();
        // The start uses the adapter's context. From a non-Activity context Android requires
        // FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(new Intent(context, startScreen));
    }

    @Override
    public int getItemCount() {
        return roomNames.size();
    }
}
