/*
 * Forwards each response string to AuthClient.handleResponse together with the key fixed at
 * construction, so the client learns which key the reply was registered under.
 */
package com.baidu.auth.core;

class KeyedResponseCallback implements ResponseCallback<String>
{
  final AuthClient client;
  final String requestKey;
  
  KeyedResponseCallback(AuthClient paramAuthClient, String paramString)
  {
    this.client = paramAuthClient;
    this.requestKey = paramString;
  }
  
  public void onResponse(String paramString)
  {
    AuthClient localAuthClient = this.client;
    String str = this.requestKey;
    localAuthClient.handleResponse(paramString, str);
  }
}
