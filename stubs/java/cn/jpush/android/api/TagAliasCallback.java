// Stand-in for JPush's push SDK (its service can't be reached from this build): the answer to setTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
