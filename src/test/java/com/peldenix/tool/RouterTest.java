package com.peldenix.tool;

import android.app.Application;
import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformDependent.class, instrumentedPackages = "rx.internal.util")
public class RouterTest {

    @Test
    public void aRouteOpensItsActivityWithItsParametersAsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "xueban3://activity/Chat/5/7/Tom"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.Chat.ChatActivity", intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("toID", -1));
        assertEquals(7, intent.getIntExtra("fromID", -1));
        assertEquals("Tom", intent.getStringExtra("name"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(Routers.open(app, "xueban3://activity/NoSuchPage"));
        assertFalse(Routers.open(app, "xueban3://activity/Chat/5"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
