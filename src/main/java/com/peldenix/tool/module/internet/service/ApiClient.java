/*
 * Builds Retrofit service proxies over one shared OkHttp client and offers one call method per
 * backend endpoint. Each call method gets its service through a lazy getter, which runs
 * createService once and keeps the proxy in a field; createService reads the interface's BaseUrl
 * annotation and resolves it through ServerAddress. Every call sends the school and a token from
 * UserSession, so the session must be filled before use. All calls return RxJava Observables, and
 * Retrofit makes the request only when one is subscribed.
 */
package com.peldenix.tool.module.internet.service;

import com.peldenix.tool.module.internet.Converter.GsonConverterFactory;
import com.peldenix.tool.module.internet.Converter.TokenInterceptor;
import com.peldenix.tool.module.internet.Exception.NoBaseUrlException;
import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.module.internet.Model.Chat.ChatTo;
import com.peldenix.tool.module.internet.Model.Curriculum.Courses;
import com.peldenix.tool.module.internet.Model.Curriculum.Curriculum;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.module.internet.Model.Forum.AboutMe;
import com.peldenix.tool.module.internet.Model.Forum.Comment;
import com.peldenix.tool.module.internet.Model.Forum.Like;
import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.Model.Forum.SendMsg;
import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialCollect;
import com.peldenix.tool.module.internet.Model.Official.OfficialConcern;
import com.peldenix.tool.module.internet.Model.Official.OfficialInfo;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.Model.Official.SubscribeMsg;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.module.internet.Model.SearchAll;
import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.module.internet.Model.SetLibPsw;
import com.peldenix.tool.module.internet.Model.Social.SocialInfo;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.module.internet.Model.Upload.UploadImage;
import com.peldenix.tool.module.internet.annotation.BaseUrl;
import com.peldenix.tool.module.internet.api.ChatApi;
import com.peldenix.tool.module.internet.api.CampusApi;
import com.peldenix.tool.module.internet.api.ForumApi;
import com.peldenix.tool.module.internet.api.OfficialApi;
import com.peldenix.tool.module.internet.api.OpacApi;
import com.peldenix.tool.module.internet.api.SocialApi;
import com.peldenix.tool.module.internet.api.TokenApi;
import com.peldenix.tool.module.internet.ServerAddress;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

public class ApiClient {

    /**
     * Runs at class initialisation, so UserSession must already hold a context the first time
     * ApiClient is referenced; the cache goes into a XueBanCache folder under the app cache
     * directory.
     */
    private static File cacheDir = new File(UserSession.getInstance().getContext().getCacheDir(), "XueBanCache");
    /**
     * The byte limit is 20 * 1024 * 1024 = 20,971,520.
     */
    private static int cacheSize = 20 * 1024 * 1024;//20MB的缓存
    /**
     * Shared by every service built here, because each Retrofit is given httpClient.
     */
    private static Cache cache = new Cache(cacheDir, cacheSize);

    /**
     * One client for all services: connect, write and read each give up after 12 seconds, and
     * every request passes through TokenInterceptor.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .writeTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .addInterceptor(new TokenInterceptor())
            .cache(cache)
            .build();

    /**
     * 单例模式
     */
    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initialises this holder class only on the first getInstance call and only once, so
     * the instance is created lazily and a single time.
     */
    private static class SingletonHolder {
        static ApiClient instance = new ApiClient();
    }

    /**
     * 使用默认的Retrofit.
     * 使用提前写好的BaseUrl路径.
     */
    public <T> T createService(final Class<T> serviceClass) {
        // A service interface without BaseUrl is refused with NoBaseUrlException instead of
        // building a Retrofit with no base address.
        if (!serviceClass.isAnnotationPresent(BaseUrl.class)) {
            throw new NoBaseUrlException("need base url in service");
        }

        BaseUrl annotation = serviceClass.getAnnotation(BaseUrl.class);
        // A new Retrofit is built on every call, so callers should reuse the returned service. The
        // getters below do this. Retrofit rejects a base URL whose path does not end in '/'. The
        // host comes from ServerAddress where its setting is given.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerAddress.resolve(annotation.url()))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return createServiceWith(retrofit, serviceClass);
    }

    /**
     * 使用自定义的Retrofit.
     * 这里的BaseUrl将会被忽略.
     */
    public <T> T createServiceWith(final Retrofit retrofit, final Class<T> serviceClass) {
        // No annotation is read here; requests go to the base URL, client and converters already
        // set on the given retrofit.
        return retrofit.create(serviceClass);
    }

    /**
     * Null until getUserService first runs; each service field below follows the same pattern.
     */
    private TokenApi userService;

    /**
     * Builds the proxy on first use only, so later calls reuse it instead of building a new
     * Retrofit each time.
     */
    public TokenApi getUserService() {
        if (userService == null) {
            userService = createService(TokenApi.class);
        }
        return userService;
    }

    private CampusApi academicService;

    public CampusApi getAcademicService() {
        if (academicService == null) {
            academicService = createService(CampusApi.class);
        }
        return academicService;
    }

    private OpacApi libraryService;

    public OpacApi getLibraryService() {
        if (libraryService == null) {
            libraryService = createService(OpacApi.class);
        }
        return libraryService;
    }

    private ForumApi forumService;

    public ForumApi getForumService() {
        if (forumService == null) {
            forumService = createService(ForumApi.class);
        }
        return forumService;
    }

    private SocialApi socialService;

    public SocialApi getSocialService() {
        if (socialService == null) {
            socialService = createService(SocialApi.class);
        }
        return socialService;
    }

    private OfficialApi officialService;

    public OfficialApi getOfficialService() {
        if (officialService == null) {
            officialService = createService(OfficialApi.class);
        }
        return officialService;
    }

    private ChatApi chatService;

    public ChatApi getChatService() {
        if (chatService == null) {
            chatService = createService(ChatApi.class);
        }
        return chatService;
    }

    public Observable<Posts> fetchPosts(int page) {
        // Only the page number varies per call; the page size is read from UserSession each time.
        return getForumService().getPosts(UserSession.getSchool(), UserSession.getLoginToken(), page, UserSession.getPageSize());
    }

    public Observable<SubscribeMsg> fetchSubscribeMsg(String officialID) {
        // The official id goes after school and token here, as it does for the two calls below.
        return getOfficialService().subscribeNotify(UserSession.getSchool(), UserSession.getLoginToken(), officialID);
    }

    public Observable<OfficialUnionId> fetchOfficialUnionId(String officialId) {
        // Calls initUnionId on the official service.
        return getOfficialService().initUnionId(UserSession.getSchool(), UserSession.getLoginToken(), officialId);
    }

    public Observable<OfficialConcern> fetchOfficialConcern(String officialId) {
        // Calls followOfficial on the official service.
        return getOfficialService().followOfficial(UserSession.getSchool(), UserSession.getLoginToken(), officialId);
    }

    public Observable<OfficialInfo> fetchOfficialInfo(String officialId) {
        // Unlike most calls, the official id goes first, ahead of school and token, to match
        // getOfficialInfo's parameter order.
        return getOfficialService().getOfficialInfo(officialId, UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<ChatList> fetchChatList() {
        // Calls without arguments send only school and token.
        return getChatService().getChatList(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<BorrowInfo> fetchBorrowInfo() {
        return getLibraryService().getBorrowInfo(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<Official> fetchOfficial(int limit, int lastId, int concerned, int type, int sortBy) {
        // The five ints pass through unchanged and in the same order, after school and token.
        return getOfficialService().getOfficialList(UserSession.getSchool(), UserSession.getLoginToken(), limit, lastId, concerned, type, sortBy);
    }

    public Observable<CollectedNews> fetchCollectedNews() {
        return getOfficialService().getCollectedNews(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<News> fetchNews(String officialID, int limit, String lastId) {
        // officialID leads here too; limit and lastId pass through as given, lastId as a string.
        return getOfficialService().getNews(officialID, UserSession.getSchool(), UserSession.getLoginToken(), limit, lastId);
    }

    public Observable<Comment> fetchComments(int postId, String text) {
        // Calls addComment with the post id and text, and sends getUserToken where every other
        // call here sends getLoginToken.
        return getForumService().addComment(UserSession.getSchool(), UserSession.getUserToken(), postId, text);
    }

    public Observable<ChatTo> fetchChatTo(int id, String text) {
        // The interface takes text before id, which is the reverse of this method's parameter
        // order.
        return getChatService().sendChatMessage(UserSession.getSchool(), UserSession.getLoginToken(), text, id);
    }

    public Observable<SendMsg> sendMsg(String content, boolean isAnon) {
        // addPost takes an int: isAnon true becomes 1, false stays 0.
        int i = 0;
        if (isAnon) {
            i = 1;
        }
        return getForumService().addPost(UserSession.getSchool(), UserSession.getLoginToken(), content, i);
    }

    public Observable<Like> likePost(int cid, boolean isLike) {
        // likePost takes an action string: true sends "add", false sends "del".
        String state = isLike ? "add" : "del";
        return getForumService().likePost(UserSession.getSchool(), UserSession.getLoginToken(), cid, state);
    }

    public Observable<UploadImage> uploadImage(File file) {
        // The part is typed multipart/form-data, and OkHttp reads the file's bytes when the
        // request body is written, not here.
        RequestBody requestFile=RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Sent under the form field "file" with the file's own name as filename, so a.jpg goes up
        // as a.jpg.
        MultipartBody.Part body=MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        return getSocialService().uploadImage(UserSession.getSchool(), UserSession.getLoginToken(), body);
    }

    public Observable<SocialInfo> fetchSocialInfo(int id) {
        return getSocialService().getSocialInfo(UserSession.getSchool(), UserSession.getLoginToken(), id);
    }

    public Observable<Curriculum> fetchCurriculum() {
        // Logs the term, then sends that same term with the curriculum request.
        Logger.log(UserSession.getTerm() + "term");
        return getAcademicService().getCurriculum(UserSession.getSchool(), UserSession.getLoginToken(), UserSession.getTerm());
    }

    public Observable<Book> fetchBook(String bookId) {
        return getLibraryService().getBookDetail(UserSession.getSchool(), UserSession.getLoginToken(), bookId);
    }

    public Observable<Courses> fetchCourses(String courseId, String courseNumber) {
        return getAcademicService().getCourses(UserSession.getSchool(), UserSession.getLoginToken(), courseId, courseNumber);
    }

    public Observable<Score> fetchScore(boolean isPastTerm) {
        // true calls getScores and false calls getScoresByTerm; neither call is passed a term.
        if (isPastTerm) {
            return getAcademicService().getScores(UserSession.getSchool(), UserSession.getLoginToken());
        }
        return getAcademicService().getScoresByTerm(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<SocialPeopleInfo> fetchSocialPeople(int page, int size) {
        // fetchSocialPeople calls getTownees and fetchSocialPeopleMore calls getClassmates, with
        // the same paging arguments and result type.
        return getSocialService().getTownees(UserSession.getSchool(), UserSession.getLoginToken(), page, size);
    }

    public Observable<SocialPeopleInfo> fetchSocialPeopleMore(int page, int size) {
        return getSocialService().getClassmates(UserSession.getSchool(), UserSession.getLoginToken(), page, size);
    }

    public Observable<ExamArrange> fetchExamArrange() {
        return getAcademicService().getExamArrange(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<PostContent> fetchPostContent(int pid) {
        return getForumService().getPost(UserSession.getSchool(), UserSession.getLoginToken(), pid);
    }

    public Observable<PersonInfo> fetchPersonInfo() {
        return getAcademicService().getPersonInfo(UserSession.getSchool(), UserSession.getLoginToken());
    }

    public Observable<SearchAll> searchAll(String text) {
        return getAcademicService().searchAll(UserSession.getSchool(), UserSession.getLoginToken(), text);
    }

    public Observable<ChatRecordWithSB> fetchChatRecords(String direction, int id, int limit, int lastChatId) {
        // direction, id, limit and lastChatId pass through in this order after school and token.
        return getChatService().getChatContent(UserSession.getSchool(), UserSession.getLoginToken(), direction, id, limit, lastChatId);
    }

    public Observable<AboutMe> fetchAboutMe(String lastCreatedAt, int limit) {
        // lastCreatedAt is sent as a string, exactly as given, with limit.
        return getForumService().getAboutMe(UserSession.getSchool(), UserSession.getLoginToken(), lastCreatedAt, limit);
    }

    public Observable<SearchBook> searchBook(String book, int page) {
        return getLibraryService().searchBook(UserSession.getSchool(), UserSession.getLoginToken(), book, page);
    }

    public Observable<SetLibPsw> setLibPassword(String password) {
        // The password goes to the academic service's setLibraryPassword, not to the library
        // service.
        return getAcademicService().setLibraryPassword(UserSession.getSchool(), UserSession.getLoginToken(), password);
    }
    public Observable<OfficialCollect> fetchOfficialCollect(String newsId,String url,String imageUrl,int type,String action,String title,String createdAt,String officialTitle,String officialImage) {
        // Forwards all nine caller values to collectNews in the same order after school and token;
        // action is passed as whatever string the caller chooses.
        return getOfficialService().collectNews(UserSession.getSchool(), UserSession.getLoginToken(),newsId,url,imageUrl,type,action,title,createdAt,officialTitle,officialImage);
    }


}
