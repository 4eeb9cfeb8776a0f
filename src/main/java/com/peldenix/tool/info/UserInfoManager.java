/*
 * Holds the current user's PersonInfo in one lazily created instance. fetchPersonInfo only returns
 * CacheManager's observable, so callers must pass the result to setPersonInfo, and getPersonInfo
 * returns null until they do.
 */
package com.peldenix.tool.info;

import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.PersonInfo;

import io.rx_cache.Reply;

import rx.Observable;

public class UserInfoManager {
    private PersonInfo personInfo;

    private UserInfoManager() {
    }


    public static UserInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder class, even under
     * concurrent calls.
     */
    private static class InstanceHolder {
        static UserInfoManager INSTANCE = new UserInfoManager();
    }

    public Observable<Reply<PersonInfo>> fetchPersonInfo(boolean update) {
        return CacheManager.getInstance().getPersonInfo(update);
    }

    public void setPersonInfo(PersonInfo.PersonInfoBean infoBean) {
        PersonInfo info = new PersonInfo();
        info.setPersonInfo(infoBean);
        setPersonInfo(info);
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }
}
