/*
 * Wraps RxCache so each getter pairs an ApiClient observable with a copy cached on disk. A getter
 * builds the loader, forms a key from its arguments and passes both, with an evict flag, to a
 * provider interface that RxCache implements, and returns the resulting Reply. init(Context) must
 * run before the first getInstance call, because the singleton's constructor reads the static
 * cacheDir when the holder class first loads. Provider proxies are made on first use and kept for
 * reuse.
 */
package com.peldenix.tool.module.cache;

import android.content.Context;

import com.peldenix.tool.module.cache.provider.AboutMeProvider;
import com.peldenix.tool.module.cache.provider.ChatListProvider;
import com.peldenix.tool.module.cache.provider.OfficialProvider;
import com.peldenix.tool.module.cache.provider.ScoreProvider;
import com.peldenix.tool.module.cache.provider.SocialPeopleProvider;
import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.module.internet.Model.Forum.AboutMe;
import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.module.internet.service.ApiClient;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.Reply;
import io.rx_cache.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

import rx.Observable;

public class CacheManager {

    /**
     * Written only by init and read once, when the singleton is constructed, so changing it
     * afterwards does not move the cache.
     */
    private static File cacheDir;

    private RxCache rxCache;
    private SocialPeopleProvider socialPeopleProvider;
    private OfficialProvider officialProvider;
    private ScoreProvider scoreProvider;
    private ChatListProvider chatListProvider;
    private AboutMeProvider aboutMeProvider;

    private CacheManager() {
        // Disk persistence under cacheDir with Gson serialization; all providers come from this
        // one RxCache.
        rxCache = new RxCache.Builder().persistence(cacheDir, new GsonSpeaker());
    }

    /**
     * The first call loads SingletonHolder and runs the constructor once; if init has not run yet,
     * cacheDir is still null at that point.
     */
    public static CacheManager getInstance() {
        return SingletonHolder.instance;
    }

    public RxCache getRxCache() {
        return rxCache;
    }

    private static class SingletonHolder {
        static CacheManager instance = new CacheManager();
    }

    /**
     * Only stores the directory; it takes effect solely when called before the first getInstance.
     */
    public static void init(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * 获取 Official 信息，以五个参数作为缓存键
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<Official>> getOfficial(final int limit, final int lastId, final int concerned, final int type, final int sortBy, boolean evict) {
        // RxCache subscribes to this loader only when it has no usable entry for the key or evict
        // is true.
        Observable<Official> loader =
                ApiClient.getInstance().fetchOfficial(limit, lastId, concerned, type, sortBy);
        // The key joins the five counts. For example, 1, 0, 2, 0, 0 gives key "1,0,2,0,0".
        return getOfficialProvider().fetchOfficial(loader, new DynamicKey(limit + "," + lastId + "," + concerned + "," + type + "," + sortBy), new EvictDynamicKey(evict));
    }

    /**
     * 获取其他人员信息，缓存键为 type + "," + index
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<SocialPeopleInfo>> getSocialPeople(int index, int type, boolean evict) {
        Observable<SocialPeopleInfo> loader =
                ApiClient.getInstance().fetchSocialPeople(index, type);
        // The key joins type and index. For example, type 2 and index 3 give "2,3".
        return getSocialPeopleProvider().fetchSocialPeople(loader, new DynamicKey(type + "," + index), new EvictDynamicKey(evict));
    }

    /**
     * 获取最新活动，按 officialId 分组缓存
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<News>> getNews(String officialId, int limit, String lastId, boolean evict) {
        // lastId is a String, so a null one is appended as text: officialId "A", limit 10 and null
        // lastId give key "A10null".
        Observable<News> loader =
                ApiClient.getInstance().fetchNews(officialId, limit, lastId);
        // The key is officialId + limit + lastId, such as "A" + 2 + "x" giving "A2x". officialId is
        // the group.
        return getOfficialProvider().
                fetchNews(loader, new DynamicKeyGroup(officialId + limit + lastId, officialId), new EvictDynamicKey(evict));
    }

    /**
     * 获取与自己相关的帖子，按 lastCreatedAt 和 limit 分别缓存
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<AboutMe>> getAboutMe(String lastCreatedAt, int limit, boolean evict) {
        // A null lastCreatedAt is appended as the text "null", so with limit 20 the key is
        // "null,20".
        Observable<AboutMe> loader =
                ApiClient.getInstance().fetchAboutMe(lastCreatedAt, limit);
        // The key joins lastCreatedAt and limit, so each pair has its own entry and eviction.
        return getAboutMeProvider().fetchAboutMe(loader, new DynamicKey(lastCreatedAt + "," + limit), new EvictDynamicKey(evict));
    }

    /**
     * 获取考试安排
     *
     * @param evict 为 true 时清除缓存
     */
    public Observable<Reply<ExamArrange>> getExamArrange(boolean evict) {
        // EvictProvider with no key: one cached ExamArrange, cleared as a whole when evict is
        // true.
        Observable<ExamArrange> loader = ApiClient.getInstance().fetchExamArrange();
        return getScoreProvider().fetchExamArrange(loader, new EvictProvider(evict));
    }

    /**
     * 获取成绩，按 showFirst 分别缓存
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<Score>> getScore(boolean showFirst, boolean evict) {
        Observable<Score> loader = ApiClient.getInstance().fetchScore(showFirst);
        // DynamicKey boxes the boolean, so there are at most two entries, one for true and one for
        // false.
        return getScoreProvider().fetchScore(loader, new DynamicKey(showFirst), new EvictDynamicKey(evict));
    }

    /**
     * 获取其他人员信息（另一接口），缓存键为 type + "," + index
     *
     * @param evict 为 true 时清除该键下的缓存
     */
    public Observable<Reply<SocialPeopleInfo>> getSocialPeopleAlternate(int index, int type, boolean evict) {
        Observable<SocialPeopleInfo> loader =
                ApiClient.getInstance().fetchSocialPeopleMore(index, type);
        // Same "type,index" key as getSocialPeople but a different provider method, so the two
        // keep separate entries.
        return getSocialPeopleProvider().fetchSocialPeopleAlternate(loader, new DynamicKey(type + "," + index), new EvictDynamicKey(evict));
    }

    /**
     * 获取个人信息
     *
     * @param evict 为 true 时清除缓存
     */
    public Observable<Reply<PersonInfo>> getPersonInfo(boolean evict) {
        // Also served by ScoreProvider; with no key, only one PersonInfo is cached.
        Observable<PersonInfo> loader = ApiClient.getInstance().fetchPersonInfo();
        return getScoreProvider().fetchPersonInfo(loader, new EvictProvider(evict));
    }

    /**
     * 获取用户对话列表
     *
     * @param evict 为 true 时清除缓存
     */
    public Observable<Reply<ChatList>> getChatList(boolean evict) {
        // One ChatList entry, which also expires under the provider's 30-minute lifetime.
        Observable<ChatList> loader = ApiClient.getInstance().fetchChatList();
        return getChatListProvider().fetchChatList(loader, new EvictProvider(evict));
    }

    /**
     * 获取收藏的最新活动
     *
     * @param evict 为 true 时清除缓存
     */
    public Observable<Reply<CollectedNews>> getCollectedNews(boolean evict) {
        // Single entry in a method with no lifetime set, so it lasts until evict is true.
        Observable<CollectedNews> loader = ApiClient.getInstance().fetchCollectedNews();
        return getOfficialProvider().fetchCollectedNews(loader, new EvictProvider(evict));
    }

    /**
     * 懒加载对应的缓存提供者
     *
     * @return 缓存提供者
     */
    public SocialPeopleProvider getSocialPeopleProvider() {
        // The first call asks RxCache for the proxy; later calls return the stored field, and the
        // other provider getters follow the same pattern.
        if (socialPeopleProvider == null) {
            socialPeopleProvider = createProvider(SocialPeopleProvider.class);
        }
        return socialPeopleProvider;
    }

    /**
     * rxCache.using returns an implementation of the given provider interface, backed by this
     * cache's storage.
     */
    private <T> T createProvider(Class<T> providerClass) {
        return rxCache.using(providerClass);
    }

    /**
     * 懒加载对应的缓存提供者
     *
     * @return 缓存提供者
     */
    public OfficialProvider getOfficialProvider() {
        if (officialProvider == null) {
            officialProvider = createProvider(OfficialProvider.class);
        }
        return officialProvider;
    }

    /**
     * 懒加载对应的缓存提供者
     *
     * @return 缓存提供者
     */
    public ScoreProvider getScoreProvider() {
        if (scoreProvider == null) {
            scoreProvider = createProvider(ScoreProvider.class);
        }
        return scoreProvider;
    }

    /**
     * 懒加载对应的缓存提供者
     *
     * @return 缓存提供者
     */
    public ChatListProvider getChatListProvider() {
        if (chatListProvider == null) {
            chatListProvider = createProvider(ChatListProvider.class);
        }
        return chatListProvider;
    }

    /**
     * 懒加载对应的缓存提供者
     *
     * @return 缓存提供者
     */
    public AboutMeProvider getAboutMeProvider() {
        if (aboutMeProvider == null) {
            aboutMeProvider = createProvider(AboutMeProvider.class);
        }
        return aboutMeProvider;
    }
}
