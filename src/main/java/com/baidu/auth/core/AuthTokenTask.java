/*
 * Runnable that starts the given flow's authentication with that flow's own callback.
 */
package com.baidu.auth.core;

class AuthTokenTask implements Runnable
{
  final AuthFlow flow;
  
  AuthTokenTask(AuthFlow paramAuthFlow)
  {
    this.flow = paramAuthFlow;
  }
  
  public void run()
  {
    AuthFlow localAuthFlow = this.flow;
    localAuthFlow.startAuth(this.flow.callback);
  }
}
