/*
 * Carries a WebSocket close status code and reason as a checked exception; WebSocketClient.onError
 * passes its code on to listeners instead of 0.
 */
package com.valvirex.websocket;

public class WebSocketCloseException extends Exception {
    private static final long serialVersionUID = 5572953467450683730L;
    private int code;
    private String reason;
    
    public WebSocketCloseException(int code, String reason){
        this.code = code;
        this.reason = reason;
    }
    
    public String getReason(){
       return this.reason; 
    }
    
    public int getCode(){
        return this.code;
    }
}
