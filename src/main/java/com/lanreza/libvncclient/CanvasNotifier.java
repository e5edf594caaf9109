/*
 * Relays events to one CanvasObserver given through setObserver: finish, the first frame with its
 * pixels and five ints, out-of-memory as updateError, and redraw. Each notify method calls the
 * observer directly, so setObserver must run first.
 */
package com.lanreza.libvncclient;

public class CanvasNotifier {
    private CanvasObserver observer;


    public void notifyFinish(){observer.updateFinish();}

    public void notifyIniFrame(int pix[],int param1,int param2,int param3,int param4,int param5){observer.updateIniFrame(pix,param1,param2,param3,param4,param5);}

    public void notifyOutOfMemory(){observer.updateError();}

    public void notifyRedraw(){observer.updateRedraw();}

    public void setObserver(CanvasObserver observer) {
        this.observer = observer;
    }
}
