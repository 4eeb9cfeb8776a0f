/*
 * Builds and parses code content made of a ScanType prefix followed by '&'-joined values.
 * getValues finds the type through getScanType, so both parsers always agree on which prefix to
 * strip. With no values, build returns the bare prefix.
 */
package com.peldenix.tool.utils;

/**
 * 二维码内容的生成与解析。内容为类型前缀加以 '&' 分隔的参数：
 * /classInfo/&lt;courseId&gt;&amp;&lt;courseNumber&gt;、/personInfo/&lt;id&gt;、/subscribeID/&lt;id&gt;。
 */
public class ScanMsgUtil {

    public enum ScanType {
        CLASS("/classInfo/"),
        PERSON("/personInfo/"),
        SUBSCRIBE("/subscribeID/");

        public final String prefix;

        ScanType(String prefix) {
            this.prefix = prefix;
        }
    }

    /**
     * 如 build(ScanType.CLASS, "12", "3") 得到 "/classInfo/12&3"。
     */
    public static String build(ScanType type, String... values) {
        StringBuilder builder = new StringBuilder(type.prefix);
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append('&');
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * 内容的类型；不是本应用生成的内容时为 null。
     */
    public static ScanType getScanType(String content) {
        if (content != null) {
            for (ScanType type : ScanType.values()) {
                // The content is trimmed, so " /personInfo/7" still matches PERSON. The comparison
                // is case-sensitive, and the first prefix in enum order wins.
                if (content.trim().startsWith(type.prefix)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * 内容中前缀之后的参数，如 "/classInfo/12&3" 得到 {"12", "3"}；不是本应用的内容时为空数组。
     */
    public static String[] getValues(String content) {
        ScanType type = getScanType(content);
        if (type == null) {
            return new String[0];
        }
        // Limit -1 keeps empty pieces. "/classInfo/12&" gives {"12", ""}, and "/personInfo/" gives
        // {""}.
        return content.trim().substring(type.prefix.length()).split("&", -1);
    }
}
