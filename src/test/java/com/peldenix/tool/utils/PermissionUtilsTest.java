/*
 * Checks PermissionUtils.anyDenied under Robolectric: the storage read permission counts as denied
 * until the shadow application grants it, and a call naming no permission reports none denied. The
 * app-name assertion confirms that the test runs with the app's own resources.
 */
package com.peldenix.tool.utils;

import android.Manifest;
import android.app.Application;

import com.peldenix.tool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void deniedUntilGrantedWithTheAppsOwnResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("学伴", app.getString(R.string.app_name));
        assertTrue(PermissionUtils.anyDenied(app, Manifest.permission.READ_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(PermissionUtils.anyDenied(app, Manifest.permission.READ_EXTERNAL_STORAGE));
        assertFalse(PermissionUtils.anyDenied(app));
    }
}
