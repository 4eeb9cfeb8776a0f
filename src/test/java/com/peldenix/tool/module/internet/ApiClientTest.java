/*
 * Runs ApiClient against the stub server that TestServer starts on a loopback port, with
 * UserSession bound to each test's Robolectric application. Logins go through TestServer.login,
 * which stores the user and login tokens in UserSession, so every later ApiClient call in a test
 * runs as that student. The tests cover login results and a rejected login, an expired login token
 * being refreshed before the request is repeated, a post read back, server error codes mapped to
 * exception types, and the OAuth page address.
 */
package com.peldenix.tool.module.internet;

import android.app.Application;

import com.peldenix.tool.module.internet.Exception.AccountOrPswException;
import com.peldenix.tool.module.internet.Exception.LibPswErrorException;
import com.peldenix.tool.module.internet.Exception.LibPswIsMissingException;
import com.peldenix.tool.module.internet.Exception.ShouldDoEvaluationFirst;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.Model.RegisterToken;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * ApiClient as the app builds it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // start() sets the server address property on every call but creates the server only the
        // first time, so the stub's store is shared by all tests of the run.
        server = TestServer.start();
        UserSession.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginReturnsTokens() {
        RegisterToken result = TestServer.login("201601001", "pass1001");
        assertFalse(result.getToken().isEmpty());
        assertFalse(result.getLoginToken().isEmpty());
        assertEquals("张三", result.getPersonInfo().getReal_name());
        // The head image must come back as an address under the stub server's base URL.
        assertTrue(result.getPersonInfo().getHead_img().startsWith(server.getBaseUrl()));
    }

    @Test
    public void wrongPasswordGivesAccountOrPswException() {
        try {
            TestServer.login("201601001", "wrong");
            fail();
        } catch (AccountOrPswException expected) {
            assertEquals("账号或密码错误", expected.getMessage());
        }
    }

    @Test
    public void expiredLoginTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        // Only the token from the next login gets the short lifetime; restoring the long one
        // before the sleep keeps the token issued by the refresh valid for the rest of the test.
        server.setLoginTokenLifetime(1);
        TestServer.login("201601002", "pass1002");
        server.setLoginTokenLifetime(60000);
        Thread.sleep(20);
        // Kept so the end of the test can show that the session now holds a different token.
        String expired = UserSession.getLoginToken();
        // This call must succeed although the stored token has lapsed: the client has to obtain a
        // new login token and repeat the request, returning the second student's info.
        assertEquals("李四", ApiClient.getInstance().fetchPersonInfo().toBlocking().first().getPersonInfo().getReal_name());
        assertNotEquals(expired, UserSession.getLoginToken());
    }

    @Test
    public void aPostIsSeenByTheNextRead() {
        TestServer.login("201601001", "pass1001");
        // nanoTime makes the content unique, since the shared store may already hold posts from
        // earlier tests.
        String content = "test post " + System.nanoTime();
        ApiClient.getInstance().sendMsg(content, false).toBlocking().first();
        // The first post of page 0 is taken as the newest, so the post just sent must head it.
        Posts.PostsBean newest = ApiClient.getInstance().fetchPosts(0).toBlocking().first().getPosts().get(0);
        assertEquals(content, newest.getContent());
        assertEquals("张三", newest.getReal_name());
    }

    @Test
    public void errorCodesReachTheirExceptions() {
        TestServer.login("201602003", "pass1003");
        try {
            ApiClient.getInstance().fetchBorrowInfo().toBlocking().first();
            fail();
        } catch (LibPswIsMissingException expected) {
            // -3
        }
        try {
            ApiClient.getInstance().setLibPassword("wrong").toBlocking().first();
            fail();
        } catch (LibPswErrorException expected) {
            // -4
        }
        ApiClient.getInstance().setLibPassword("lib1003").toBlocking().first();
        assertTrue(ApiClient.getInstance().fetchBorrowInfo().toBlocking().first().borrowInfo.isEmpty());
        try {
            ApiClient.getInstance().fetchScore(true).toBlocking().first();
            fail();
        } catch (ShouldDoEvaluationFirst expected) {
            // -13
        }
    }

    @Test
    public void webPageAddressesGoToTheServer() {
        // With function id 3 and unionId u, the address is the base URL followed by
        // /oAuth/func/3?unionId=u.
        assertEquals(server.getBaseUrl() + "/oAuth/func/3?unionId=u", OAuthUrls.buildOAuthUrl("3", "u"));
    }
}
