package com.peldenix.tool.activity.Setting.options;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * All three toggles start as true until a setter changes them. toString returns this object as
 * converted by JsonUtil.toJson.
 */
public class SettingFlags {

    public boolean toggleTwo = true;
    public boolean toggleOne = true;
    public boolean toggleThree = true;

    public void setToggleOne(boolean flag) {
        toggleOne = flag;
    }

    public boolean getToggleOne() {
        return toggleOne;
    }

    public void setToggleTwo(boolean flag) {
        toggleTwo = flag;
    }

    public boolean getToggleTwo() {
        return toggleTwo;
    }

    public void setToggleThree(boolean flag) {
        toggleThree = flag;
    }

    public boolean getToggleThree() {
        return toggleThree;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
