/*
 * Host-activity callback that receives the trimmed display name once the server accepts it.
 */
package com.valvirex.vulture.fragment.guide;

public interface InputNameListener {
    void onNameSubmitted(String result);
}
