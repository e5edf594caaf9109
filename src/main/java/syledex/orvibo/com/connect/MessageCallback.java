/*
 * Callback pair that delivers a message string, or an error that carries an integer code.
 */
package syledex.orvibo.com.connect;

public interface MessageCallback
{

    void homemateOnMessage(String msg);

    void homemateOnError(int errorCode);

}
