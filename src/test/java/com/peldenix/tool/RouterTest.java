/*
 * Checks the app's ActivityRouter table: Routers.open on a URI starts the mapped activity with the
 * path parameters as intent extras, and returns false when no route matches.
 */
package com.peldenix.tool;

import android.app.Application;
import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.activity.WebPage.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aRouteOpensItsActivityWithItsParametersAsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // The two path segments after the route become the WEB_TYPE int and the WEB_URL string,
        // which is passed through unchanged.
        assertTrue(Routers.open(app, "xueban3://activity/Webpage/200/aHR0cDovL2V4YW1wbGUub3JnLw=="));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(200, intent.getIntExtra("WEB_TYPE", -1));
        assertEquals("aHR0cDovL2V4YW1wbGUub3JnLw==", intent.getStringExtra("WEB_URL"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(Routers.open(app, "xueban3://activity/NoSuchPage"));
        // A route that is one parameter short does not match either.
        assertFalse(Routers.open(app, "xueban3://activity/Webpage/200"));
        // Neither failed open left a started activity in the shadow's queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
