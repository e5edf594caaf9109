/*
 * Parses an HTTP status line into version, numeric code and reason text; instances come only from
 * parse, and empty or one-token lines are refused with IllegalArgumentException.
 */
package com.valvirex.websocket;

public class HttpStatusLine {

    private int    code;

    private String message;
    
    private String version;
    
    private HttpStatusLine(){
        
    }
    
    public static HttpStatusLine parse(String line){
        if (line == null || line.length() == 0){
            throw new IllegalArgumentException("Illegal status, empty line.");
        }
        // A limit of 3 keeps spaces inside the reason, so "HTTP/1.1 101 Switching Protocols"
        // yields version "HTTP/1.1", code 101 and message "Switching Protocols"; a non-numeric
        // code makes parseInt throw NumberFormatException.
        String[] tokens = line.split(" ", 3);
        if (tokens == null || tokens.length < 2){
            throw new IllegalArgumentException("Illegal status line: " + line);
        }
        HttpStatusLine httpLine = new HttpStatusLine();
        httpLine.version = tokens[0];
        httpLine.code = Integer.parseInt(tokens[1]);
        httpLine.message = tokens.length > 2 ? tokens[2] : "";
        return httpLine;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }
}
