package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's {@code TagAliasCallback} (not served): the answer to setAlias,
 * 0 meaning success.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
