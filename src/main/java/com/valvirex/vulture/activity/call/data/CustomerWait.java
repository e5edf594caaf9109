package com.valvirex.vulture.activity.call.data;

/**
 * 等待数据.
 *
 */
public class CustomerWait {
	/**
	 * 当前排队的人数
	 */
	public int queueNum;
	/**
	 * 排队序号
	 */
	public int orderNum;
}
