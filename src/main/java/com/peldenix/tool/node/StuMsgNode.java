/*
 * Deprecated holder of four public strings, all set by the constructor, with time and readers kept
 * as strings too.
 */
package com.peldenix.tool.node;

@Deprecated
public class StuMsgNode {
    public String url;
    public String name;
    public String time;
    public String readers;

    public StuMsgNode(String url, String name, String time, String readers) {
        this.url = url;
        this.name = name;
        this.time = time;
        this.readers = readers;
    }
}
