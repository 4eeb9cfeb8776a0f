/*
 * Deprecated holder of three public strings, set by the constructor and still writable directly.
 */
package com.peldenix.tool.node;

@Deprecated
public class FriendNode {
    public String name;
    public String school;
    public String url;

    public FriendNode(String name, String school, String url) {
        this.name = name;
        this.school = school;
        this.url = url;
    }
}
