/*
 * Joins the address returned by ServerAddress.resolve with the oAuth/func path; method and unionId
 * are inserted verbatim.
 */
package com.peldenix.tool.module.internet;

/**
 * Description: 生成oAuth认证的Url，通过方法名和unionId
 */
public class OAuthUrls {

    public static String buildOAuthUrl(String method, String unionId) {
        return String.format("%s/oAuth/func/%s?unionId=%s", ServerAddress.resolve("http://203.0.113.10:8000"), method, unionId);
    }
}
