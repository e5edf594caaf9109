package com.youzan.androidsdk.basic;

public final class R {
    /**
	 * Parent: com.youzan.androidsdk.basic.R
	 * 
	 *  Label for application
	 */
	public static final class string {
		public static final int app_name=0x7f0800ca;
	}
	public static final class styleable {
		/**
		yzappsdk的属性列表
		

		This symbol is the offset where the {@link com.youzan.androidsdk.basic.R.attr#yzappsdk_url}
		attribute's value can be found in the {@link #yzappsdk_attrs} array.

		@attr name com.youzan.androidsdk:yzappsdk_url
		*/
		public static final int yzappsdk_attrs_yzappsdk_url=0;

		/**
		yzappsdk的属性列表
		
       @attr name com.youzan.androidsdk:yzappsdk_url
     */
		public static final int[] yzappsdk_attrs={
			0x7f0101ce
		};
	}

	public static final class attr {
		public static final int yzappsdk_url=0x7f0101ce;
	}
}
