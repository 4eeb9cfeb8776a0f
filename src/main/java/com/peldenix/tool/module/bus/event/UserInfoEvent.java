package com.peldenix.tool.module.bus.event;

/**
 * Carries the basic info of a user whose card is opened. It is fixed at construction.
 */
public class UserInfoEvent {
    private String avatarUrl;
    private String name;
    private int userId;
    private int sex;

    public UserInfoEvent(String avatarUrl, String name, int userId, int sex) {
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.userId = userId;
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public int getSex() {
        return sex;
    }
}
