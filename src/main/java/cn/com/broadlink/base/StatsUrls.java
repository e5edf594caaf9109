package cn.com.broadlink.base;

/**   
 * 文件名称 ：StatsUrls.java <br>
 * 描述 :stats url<br>
 */
public final class StatsUrls {
	public static final String getStatsUrl(String domain){
		String host = String.format("https://%s%s", domain,ServerHosts.rtasHost);
		return host + "/dataservice/v1/device/stats";
	}
}
