package com.iqiyi.passportsdk.model;

/**
 * Plain holder filled from the server response.
 */
public class WalletInfo {
}
