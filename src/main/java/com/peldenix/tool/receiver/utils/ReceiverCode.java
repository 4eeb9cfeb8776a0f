/*
 * Integer values of ReceiverResult.type that GetPushReceiver.solve switches on; 5 and 6 share one
 * handler.
 */
package com.peldenix.tool.receiver.utils;

public class ReceiverCode {

    public static final int subscribeNewsAndUserOpen = 0;
    public static final int functionNews = 1;
    public static final int adminNews = 2;
    public static final int userMessage = 3;
    public static final int talkLineUpdate = 4;
    public static final int forumNewsComments = 5;
    public static final int forumNewsStar = 6;
    public static final int subscriptionUpdate = 7;

}
