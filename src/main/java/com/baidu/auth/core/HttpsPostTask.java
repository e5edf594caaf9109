/*
 * Worker-thread body for HttpRequest: it posts the request's params through HttpPoster using the
 * request's context, then passes the raw reply to deliverResponse.
 */
package com.baidu.auth.core;

class HttpsPostTask implements Runnable
{
  final HttpRequest request;
  
  HttpsPostTask(HttpRequest paramHttpRequest)
  {
    this.request = paramHttpRequest;
  }
  
  public void run()
  {
    AuthLog.logDebug("postWithHttps start Thread id = " + Thread.currentThread().getId());
    HttpRequest localHttpRequest = this.request;
    String str = new HttpPoster(localHttpRequest.context).post(localHttpRequest.params);
    localHttpRequest.deliverResponse(str);
  }
}
