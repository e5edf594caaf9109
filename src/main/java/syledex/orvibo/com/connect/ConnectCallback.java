/*
 * Callback pair for a successful connect and for an error that carries an integer code.
 */
package syledex.orvibo.com.connect;

public interface ConnectCallback
{

    void homemateOnConnect();

    void homemateOnError(int errorCode);

}
