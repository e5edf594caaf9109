/*
 * Callback that receives an integer orientation value when it changes.
 */
package vulture.module.call.camera;

public interface CameraOrientationChangeListener {
    void onChanged(int paramInt);
}
