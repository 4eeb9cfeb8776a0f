/*
 * Round-trips scan payloads through ScanMsgUtil: build joins a type's path prefix with values
 * separated by &, and getScanType and getValues parse the result back. Whitespace around a payload
 * is tolerated, while a full URL, null or plain text gives no type or no values.
 */
package com.peldenix.tool.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScanMsgUtilTest {

    @Test
    public void payloadsAreBuiltAndParsedBack() {
        String course = ScanMsgUtil.build(ScanMsgUtil.ScanType.CLASS, "12", "3");
        assertEquals("/classInfo/12&3", course);
        assertEquals(ScanMsgUtil.ScanType.CLASS, ScanMsgUtil.getScanType(course));
        assertArrayEquals(new String[]{"12", "3"}, ScanMsgUtil.getValues(course));

        assertEquals(ScanMsgUtil.ScanType.PERSON, ScanMsgUtil.getScanType("/personInfo/42"));
        assertArrayEquals(new String[]{"42"}, ScanMsgUtil.getValues("/personInfo/42"));
        assertEquals(ScanMsgUtil.ScanType.SUBSCRIBE, ScanMsgUtil.getScanType(" /subscribeID/7\n"));
        assertArrayEquals(new String[]{"7"}, ScanMsgUtil.getValues(" /subscribeID/7\n"));

        // The prefix has to start the payload; a match inside a longer address does not count.
        assertNull(ScanMsgUtil.getScanType("https://example.org/classInfo/1&2"));
        assertNull(ScanMsgUtil.getScanType(null));
        assertEquals(0, ScanMsgUtil.getValues("hello").length);
    }
}
