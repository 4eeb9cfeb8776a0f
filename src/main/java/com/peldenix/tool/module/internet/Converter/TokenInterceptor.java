/*
 * Retries a request once with a fresh login token when the server answers code -2. The body is
 * buffered and copied to a string, so it can be checked as a Result without consuming what is
 * passed on. On -2, a LoginToken is fetched synchronously with the session's school and user token
 * and saved in UserSession. The request is then resent with a LoginToken header.
 */
package com.peldenix.tool.module.internet.Converter;

import com.peldenix.tool.module.internet.Model.LoginToken;
import com.peldenix.tool.module.internet.Model.Result;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.internet.json.JsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Description: 登录Token失效时重新获取Token并重发请求
 */
public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String responseBodyString;
        ResponseBody responseBody = response.body();
        {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // The response's declared charset is used when present; otherwise UTF-8 is used.
                charset = contentType.charset(UTF8);
            }
            // Reading a clone leaves the buffered bytes in place, so the converter still gets the
            // full body.
            responseBodyString = buffer.clone().readString(charset);
        }
        Result res = JsonUtil.fromJson(responseBodyString, Result.class);

        // -2: 登录Token失效 (a body that is not an envelope passes through)
        if (res != null && res.code == -2) {
            // The first response is closed before proceed is called again, which frees it for the
            // retry.
            response.body().close();
            //autoSetLoginToken
            LoginToken loginToken =
                    ApiClient.getInstance().getUserService()
                            .getLoginToken(UserSession.getSchool(), UserSession.getUserToken())
                            .execute()
                            .body();
            UserSession.setLoginToken(loginToken.LoginToken);

            Request newRequest = request.newBuilder()
                    .header("LoginToken", loginToken.LoginToken)
                    .build();
            // There is only one retry: this second response is returned even if it carries -2
            // again.
            response = chain.proceed(newRequest);
        }

        return response;
    }
}
