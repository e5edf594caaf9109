/*
 * Host-activity callback that receives the face flag and avatar bytes returned by face detection.
 */
package com.valvirex.vulture.fragment.guide;

public interface AvatarResultListener {
    void onAvatarResult(boolean isFace, byte[] avatarData);
}
