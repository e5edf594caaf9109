/*
 * Runnable that reads the gateway IP from HomeMateClient's static wifiHelper and passes it, with
 * ProtocolConstants.PORT, to connect2 on the static socketClient.
 */
package syledex.orvibo.com.connect;

class ConnectTask implements Runnable
{
    @Override
    public void run()
    {
        String mGatewayIp = HomeMateClient.wifiHelper.getGatewayIp();
        HomeMateClient.socketClient.connect2(mGatewayIp, syledex.orvibo.com.connect.socket.ProtocolConstants.PORT);
    }

    final HomeMateClient client;

    ConnectTask(HomeMateClient client)
    {
        this.client = client;
    }

}
