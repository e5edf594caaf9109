/*
 * Holds a token and an account. The one-argument constructor sets only the token and leaves
 * account null.
 */
package cn.com.broadlink.account.request;

public final class TokenRequest {
    public String token;
    public String account;

    public TokenRequest() {
    }

    public TokenRequest(String token) {
        this(token, null);
    }

    public TokenRequest(String token, String account) {
        this.token = token;
        this.account = account;
    }
}
