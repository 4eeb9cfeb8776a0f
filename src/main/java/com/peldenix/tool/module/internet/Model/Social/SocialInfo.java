/*
 * Holds one student's id, name, avatar, sex, school, department and major. With no getters,
 * toString through JsonUtil.toJson is its only public view.
 */
package com.peldenix.tool.module.internet.Model.Social;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * The public profile of one student.
 */
public class SocialInfo {
    private int id;
    private String real_name;
    private String head_img;
    private int sex;
    private String university;
    private String department;
    private String major;

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
