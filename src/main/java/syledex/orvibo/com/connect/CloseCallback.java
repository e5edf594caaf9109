/*
 * Callback pair for a close notification and for an error that carries an integer code.
 */
package syledex.orvibo.com.connect;

public interface CloseCallback
{
    void homemateOnClose();

    void homemateOnError(int errorCode);

}
