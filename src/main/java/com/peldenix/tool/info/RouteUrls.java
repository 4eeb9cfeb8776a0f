package com.peldenix.tool.info;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.activity.CourseItem.CourseItemActivity;
import com.peldenix.tool.activity.SubscribePage.SubscribePageActivity;
import com.peldenix.tool.activity.WebPage.WebPageActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.convert.CurriculumConverter;

import java.util.HashSet;

/**
 * Urls for ActivityRouter
 */

public class RouteUrls {

    public static String sleepTalkUrl(int id) {
        return "xueban3://activity/SleepTalkContent/" + id;
    }

    public static String sleepTalkUrl(int id, int type) {
        return "xueban3://activity/SleepTalkContent/" + id + "/" + type;
    }

    /**
     * name is appended as given, so a '/' in it adds an extra path segment.
     */
    public static String chatUrl(int id, int type, String name) {
        return "xueban3://activity/Chat/" + id + "/" + type + "/" + name;
    }

    /**
     * @param type [classmate, townee]
     */
    public static String socialUrl(String type) {
        // The set is rebuilt on every call; any other type, such as "teacher", throws
        // RuntimeException before a path is built.
        HashSet<String> assertion = new HashSet<>();
        assertion.add("classmate");
        assertion.add("townee");
        if (!assertion.contains(type)) {
            throw new RuntimeException("type of social not exist");
        }
        return "activity/Social/" + type;
    }

    public static void startCourseItem(Context context, Course info) {
        Intent intent = new Intent(context, CourseItemActivity.class);
        intent.putExtra("type", 1);
        // The course goes out under "classInfo" as a parcelable list made by CurriculumConverter.
        intent.putParcelableArrayListExtra("classInfo", CurriculumConverter.toClassInfoList(info));
        context.startActivity(intent);
    }

    public static void startSubscribePage(Context context, Official.OfficialCollectionBean bean) {
        Intent intent = new Intent(context, SubscribePageActivity.class);
        intent.putExtra("OFFICIAL_BEAN", bean);
        context.startActivity(intent);
    }

    public static void openMineMsg(Context context, PersonInfo.PersonInfoBean bean) {
        // The user data goes out as a sticky event before the screen opens, so a subscriber that
        // registers after the activity starts still receives it.
        EventBusHolder.getBus().postSticky(
                new UserInfoEvent(
                        bean.getHead_img(),
                        bean.getReal_name(),
                        bean.getId(),
                        bean.getSex()
                ));
        Routers.open(context, RouteUrls.routerUrl("activity/MineMsg"));
    }

    public static void startWebPage(Context context, String url, Official.OfficialCollectionBean bean) {
        // Unlike webpageUrl, the address travels as a plain extra, so it is not encoded.
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TYPE", 100);
        intent.putExtra("OFFICIAL_BEAN", bean);
        context.startActivity(intent);
    }


    /**
     * Base64.URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP leaves out the line
     * breaks, so the encoded URL stays one route segment.
     */
    public static String webpageUrl(String url) {
        return "activity/Webpage/200/" + Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String subscribeUrl(String id) {
        return "activity/Subscribe/" + id;
    }

    public static String bookDetailUrl(String bookId) {
        return "activity/BookDetail/" + bookId;
    }

    public static String routerUrl(String suffix) {
        return "xueban3://" + suffix;
    }

    public static String imageUrl(String imgPath) {
        // Same encoding as webpageUrl, so a path containing '/' stays one route segment.
        return "activity/Image/" + Base64.encodeToString(imgPath.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
