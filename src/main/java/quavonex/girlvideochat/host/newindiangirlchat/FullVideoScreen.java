/*
 * A VideoView that, after the normal measurement, replaces the measured size with the values
 * passed in by its parent, so the video fills that space instead of keeping the size VideoView
 * chose.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullVideoScreen extends VideoView {
    public FullVideoScreen(Context context) {
        super(context);
    }

    public FullVideoScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullVideoScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }
}
