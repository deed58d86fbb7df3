package cn.jpush.android.api;

import java.util.Set;

/** 替身：极光推送客户端的回调（外部推送服务）。 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
