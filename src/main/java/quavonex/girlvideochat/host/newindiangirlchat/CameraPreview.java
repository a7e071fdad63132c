/*
 * Surface view that draws a camera preview. Its holder calls back into this object, which points
 * the given camera at the surface and starts the preview when the surface is created and again on
 * each change. The caller owns the camera: nothing here opens or releases it, and surfaceDestroyed
 * leaves it as it is.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera it is given. The preview starts when the surface exists and
 * restarts when the surface changes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Without a surface there is nothing to draw into, so the restart is skipped.
        if (holder.getSurface() == null) {
            return;
        }
        // The running preview is stopped before the display is set again for the new size or
        // format.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // The preview was not running.
        }
        startPreview(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Failures, including a runtime error from the camera, are only logged, so the screen
            // stays up without a preview.
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }
}
