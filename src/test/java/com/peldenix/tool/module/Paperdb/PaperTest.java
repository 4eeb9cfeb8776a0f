/*
 * Writes a ToggleSettings with the unread flag and one chat id through Paper's default book, calls
 * Paper.init again on the same application, and reads the value back intact; after the book is
 * destroyed, the key reads as null.
 */
package com.peldenix.tool.module.Paperdb;

import android.app.Application;

import com.peldenix.tool.info.ToggleSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Test
    public void keepsAWrittenValueAcrossANewInit() {
        Application app = RuntimeEnvironment.getApplication();
        Paper.init(app);
        ToggleSettings toggles = new ToggleSettings();
        toggles.setUnreadChat(true);
        toggles.getUnreadChatIds().add(42);
        Paper.book().write("SETTING_TOGGLES", toggles);

        Paper.init(app);
        // The default passed in is used only if the key is absent, so the asserts below show the
        // stored value won.
        ToggleSettings read = Paper.book().read("SETTING_TOGGLES", new ToggleSettings());
        assertTrue(read.hasUnreadChat());
        assertEquals(42, (int) read.getUnreadChatIds().get(0));

        Paper.book().destroy();
        assertNull(Paper.book().read("SETTING_TOGGLES"));
    }
}
