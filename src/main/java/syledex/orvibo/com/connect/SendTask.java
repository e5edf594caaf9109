/*
 * Runnable that carries one byte payload. Call setPayload before the task runs; run then hands the
 * payload to send2 on HomeMateClient's static socketClient.
 */
package syledex.orvibo.com.connect;

class SendTask implements Runnable
{
    private byte[] payload;

    SendTask(HomeMateClient client)
    {
        this.client = client;
    }

    public void setPayload(byte[] payload)
    {
        this.payload = payload;
    }

    @Override
    public void run()
    {

        HomeMateClient.socketClient.send2(payload);
    }

    final HomeMateClient client;
}
