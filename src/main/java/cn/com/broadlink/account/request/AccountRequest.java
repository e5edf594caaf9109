/*
 * Declares no fields or methods; any use rests on the type itself.
 */
package cn.com.broadlink.account.request;

public final class AccountRequest {
}
