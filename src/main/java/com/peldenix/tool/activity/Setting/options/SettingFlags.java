/*
 * Holds three on/off settings, each starting as true, behind getter and setter pairs. Push maps to
 * toggleOne, library push to toggleTwo and auto-update to toggleThree. toString renders the object
 * as JSON through JsonUtil.
 */
package com.peldenix.tool.activity.Setting.options;

import com.peldenix.tool.module.internet.json.JsonUtil;

public class SettingFlags {

    public boolean toggleTwo = true;
    public boolean toggleOne = true;
    public boolean toggleThree = true;

    public void setPushEnabled(boolean flag) {
        toggleOne = flag;
    }

    public boolean isPushEnabled() {
        return toggleOne;
    }

    public void setLibPushEnabled(boolean flag) {
        toggleTwo = flag;
    }

    public boolean isLibPushEnabled() {
        return toggleTwo;
    }

    public void setAutoUpdateEnabled(boolean flag) {
        toggleThree = flag;
    }

    public boolean isAutoUpdateEnabled() {
        return toggleThree;
    }

    @Override
    public String toString() {
        // The public fields are what JsonUtil serializes. Any change to them changes this string.
        return JsonUtil.toJson(this);
    }
}
