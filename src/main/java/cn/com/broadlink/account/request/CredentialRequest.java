/*
 * Mutable holder pairing a username with a password; the no-argument constructor leaves both null.
 */
package cn.com.broadlink.account.request;

public final class CredentialRequest {
    public String username;
    public String password;

    public CredentialRequest() {
    }

    public CredentialRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
