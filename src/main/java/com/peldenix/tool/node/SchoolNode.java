/*
 * Deprecated holder of one public school name string, set by the constructor.
 */
package com.peldenix.tool.node;

@Deprecated
public class SchoolNode {
    public String schoolName;

    public SchoolNode(String schoolName) {
        this.schoolName = schoolName;
    }
}
