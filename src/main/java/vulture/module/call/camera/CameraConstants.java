/*
 * String keys for the front and primary cameras and their muted states, plus integer ids: primary
 * is 0, front-facing 1.
 */
package vulture.module.call.camera;

public class CameraConstants {
    public static final String FRONT_CAMERA = "Front_camera";
    public static final String PRIMARY_CAMERA = "Primary_camera";
    public static final String FRONT_CAMERA_MUTE = "Front_camera_Mute";
    public static final String PRIMARY_CAMERA_MUTE = "Primary_camera_Mute";

    public static final int CAMERA_PRIMARY = 0;
    public static final int CAMERA_FRONT_FACING = 1;

    /**
     * Private so the class is never instantiated.
     */
    private CameraConstants() {
    }
}
