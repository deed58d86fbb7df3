package com.meltelio.narutogame.uc;

/**
 * Wrapper class for all resources. 资源集合
 */
public final class R {

	public static final class attr {

	}

	public static final class drawable {

		public static final int cha123 = 0x7f020000;
		public static final int help = 0x7f020001;
		public static final int helpcontent = 0x7f020002;
		public static final int ic_launcher = 0x7f020003;
		public static final int noticex123 = 0x7f020004;
	}

	public static final class string {

		public static final int app_name = 0x7f030000;
		/** url获取不到 **/
		public static final int Lua_url_null = 0x7f030001;
		public static final int error_tag_empty = 0x7f030002;
		public static final int error_tag_gs_empty = 0x7f030003;

	}

	public static final class style {

		public static final int translucent = 0x7f040000;
	}

}
