package com.valvirex.vulture.activity.bridgewebview;

/**
 * The mall page opened from the family page.
 */
public class MallWebActivity extends BridgeUrlWebActivity {
}
