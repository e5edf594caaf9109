/*
 * Declares callbacks for redraw, finished connection, and the first frame's screen and VNC sizes.
 */
package com.lanreza.libvncclient;

public interface ObserverJNI {
    void updateReDraw();

    void updateFinishConnection();

    void updateIniFrame(int screenWidth, int screenHeight, int wightVnc, int heightVnc);

}
