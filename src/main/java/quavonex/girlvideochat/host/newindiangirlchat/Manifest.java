/*
 * Holds this package's custom C2D_MESSAGE permission name as a constant, shaped like Android's
 * generated Manifest.permission class.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="quavonex.girlvideochat.host.newindiangirlchat.permission.C2D_MESSAGE";

    }


}
