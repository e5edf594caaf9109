/*
 * Host-activity callback through which GuideAddNemoFragment switches a loading state on and off.
 */
package com.valvirex.vulture.fragment.guide;

public interface AddNemoListener {
    void setLoading(boolean isLoading);
}
