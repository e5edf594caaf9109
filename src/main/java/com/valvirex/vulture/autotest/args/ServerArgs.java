/*
 * Parses "key=value" tokens after element 0 into a server address, username and password. Unknown
 * keys are ignored, a repeated key keeps its last value, and a key that never appears leaves its
 * field null.
 */
package com.valvirex.vulture.autotest.args;

public class ServerArgs extends BaseArgs{
    private String address;
    private String password;
    private String username;

    public ServerArgs(String[] argv){
        for (int i=1;i<argv.length;i++){
            // Values are cut at a second "=", so "password=a=b" stores "a". A key with an empty
            // value, such as "address=", splits to one element and throws
            // ArrayIndexOutOfBoundsException.
            String[] params = argv[i].split("=");
            if(params[0].equals("address")){
                setAddress(params[1]);
            }else if(params[0].equals("username")){
                setUsername(params[1]);
            }else if(params[0].equals("password")){
                setPassword(params[1]);
            }
        }
    }
    public String getAddress() {
        return address;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
