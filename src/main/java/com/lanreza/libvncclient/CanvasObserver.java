/*
 * Receiver for CanvasNotifier's events; notifyOutOfMemory maps to updateError.
 */
package com.lanreza.libvncclient;

public interface CanvasObserver {

    void updateFinish();
    void updateIniFrame(int pix[],int param1,int param2,int param3,int param4,int param5);
    void updateError();
    void updateRedraw();
}
