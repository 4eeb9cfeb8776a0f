/*
 * Keeps the session's tokens, term and user id in static fields, and writes each change to
 * preferences so it survives restarts. init must run first with a Context: it stores the context
 * that every setter and clear use, then reloads any saved values. Until then, those calls pass a
 * null context to PreferenceUtils. TokenInterceptor reads the school and user token from here and
 * writes the refreshed login token back.
 */
package com.peldenix.tool.module.internet;

import android.content.Context;

import com.peldenix.tool.utils.AppInfoUtil;
import com.peldenix.tool.utils.PreferenceUtils;

/**
 * Description: Session
 */
public class UserSession {

    // 单例辅助类
    private static class InstanceHolder {
        /**
         * This instance is created on the first getInstance call. Only it holds the Context, while
         * the session values themselves are static.
         */
        static UserSession instance = new UserSession();
    }

    /**
     * Always DLUT, since no method here changes it.
     */
    private static String school = School.DLUT.inner;

    private static String userToken = "";
    private static String loginToken = "";
    private static String term = "";
    /**
     * Stays 0 until init restores a saved id or setXuebanId runs; clear sets it to -1.
     */
    private static int xuebanId;

    private static int unusedIndex = -1;

    public static UserSession getInstance() {
        return InstanceHolder.instance;
    }

    public static void setXuebanId(int id) {
        UserSession.xuebanId = id;
        PreferenceUtils.putInt(UserSession.getInstance().getContext(), "XUEBAN_ID", id);
    }

    public static void setLoginToken(String token) {
        UserSession.loginToken = token;
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "LOGIN_TOKEN", token);
    }

    public static void setUserToken(String token) {
        UserSession.userToken = token;
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "USER_TOKEN", token);
    }

    public static void clear() {
        UserSession.userToken = "";
        UserSession.loginToken = "";
        UserSession.xuebanId = -1;
        // A null value removes the saved key, so init() at the next start restores nothing.
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "USER_TOKEN", null);
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "LOGIN_TOKEN", null);
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "XUEBAN_ID", null);
    }

    public static void setTerm(String term) {
        UserSession.term = term;
        PreferenceUtils.putString(UserSession.getInstance().getContext(), "TERM", term);
    }

    public static int getXuebanId() {
        return UserSession.xuebanId;
    }

    public static String getSchool() {
        return UserSession.school;
    }

    public static String getUserToken() {
        return UserSession.userToken;
    }

    public static String getLoginToken() {
        return UserSession.loginToken;
    }

    public static String getTerm() {
        return UserSession.term;
    }

    public static int getPageSize() {
        return 20;
    }

    private Context context;


    public void init(Context context) {
        this.context = context;
        // Each key is read only if present, so a missing key keeps the field's initial value: an
        // empty string, or 0 for xuebanId.
        if (PreferenceUtils.contains(context, "USER_TOKEN"))
            UserSession.userToken = PreferenceUtils.getString(context, "USER_TOKEN", "noneToken");
        if (PreferenceUtils.contains(context, "LOGIN_TOKEN"))
            UserSession.loginToken = PreferenceUtils.getString(context, "LOGIN_TOKEN", "noneLoginToken");
        if (PreferenceUtils.contains(context, "TERM"))
            UserSession.term = PreferenceUtils.getString(context, "TERM", "noneTerm");
        if (PreferenceUtils.contains(context, "XUEBAN_ID"))
            UserSession.xuebanId = PreferenceUtils.getInt(context, "XUEBAN_ID", -1);
        // The current app version is saved on every init, whether or not a session was restored.
        PreferenceUtils.put(context, "VERSION", AppInfoUtil.getAppVersion(context));
    }

    public Context getContext() {
        return context;
    }
}
