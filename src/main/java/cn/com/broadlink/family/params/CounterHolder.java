/*
 * Holds a single integer count that starts at zero.
 */
package cn.com.broadlink.family.params;

public class CounterHolder {

	private int count = 0;

}
