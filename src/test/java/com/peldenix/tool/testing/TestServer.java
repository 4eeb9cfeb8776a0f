package com.peldenix.tool.testing;

import com.peldenix.tool.module.internet.Model.RegisterToken;
import com.peldenix.tool.module.internet.ServerAddress;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.service.ApiClient;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The stub server for tests: started once, on a free loopback port, and set as the app's server
 * (ServerAddress.PROPERTY). Call start() before anything first touches ApiClient, which keeps the
 * address its services were built with. The store is shared by all tests of a run.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = new StubServer(0);
        }
        System.setProperty(ServerAddress.PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Logs in the way LoginPresenterImpl does and keeps the tokens in the session. */
    public static RegisterToken login(String number, String password) {
        RegisterToken result = ApiClient.getInstance().getUserService()
                .register(UserSession.getSchool(), number, password).toBlocking().first();
        UserSession.setUserToken(result.getToken());
        UserSession.setLoginToken(result.getLoginToken());
        UserSession.setTerm(result.getTerm());
        return result;
    }
}
