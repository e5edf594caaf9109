/*
 * Supplies a map of string parameters through getParams.
 */
package com.iqiyi.passportsdk.util;

import java.util.Map;

public interface ParamsProvider {
	public Map<String, String> getParams();
}
