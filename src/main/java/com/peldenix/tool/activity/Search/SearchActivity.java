/*
 * Runs a global search and opens whichever result is tapped. The keyboard's search action or Enter
 * sends the query to searchAll while a loading dialog shows. The reply is flattened into typed
 * nodes (students, then officials, news and courses) that replace the list. A tap dispatches on
 * node type: students open a profile page and courses open the course detail screen. News and
 * official items first fetch a union id and navigate only inside the callback.
 */
package com.peldenix.tool.activity.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.CourseItem.CourseItemActivity;
import com.peldenix.tool.adapter.BoxOfficialAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.SearchAll;
import com.peldenix.tool.module.internet.ServerAddress;
import com.peldenix.tool.module.internet.convert.CurriculumConverter;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.MultiTypeSearchNode;
import com.peldenix.tool.utils.KeyboardUtils;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.RightClickListener;
import com.peldenix.tool.views.View.SearchView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Router("activity/SearchEverything")
public class SearchActivity extends BaseActivity implements SearchContract.SearchContractView {

    /** callback for a fetched union id **/
    interface UnionIdCallback {
        void onUnionIdReceived(String uId);
    }

    /**
     * Created in initViews and shared by every search. It is shown when a search starts and
     * dismissed on either outcome.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds MultiTypeSearchNode items; the search result handler and the clear button both change
     * its list in place.
     */
    private BoxOfficialAdapter adapter;
    @Bind(R.id.search_edit)
    SearchView searchView;
    @Bind(R.id.search_title)
    TitleBar titleBar;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Registered as an item touch listener on the recycler. position indexes the adapter's current
     * list, and the node type there decides the cast and the target page.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
            MultiTypeSearchNode searchNode = (MultiTypeSearchNode) baseAdapter.getItem(position);

            // Each case casts getItem to the model class that the result loops stored for that
            // type, so every type constant must stay paired with its item class.
            switch (searchNode.getItemType()) {
                case MultiTypeSearchNode.TYPE_STUDENT:
                    PersonInfo.PersonInfoBean bean = (PersonInfo.PersonInfoBean) searchNode.getItem();
                    // Posted sticky before the MineMsg page opens, so the page still receives it
                    // once it registers.
                    EventBusHolder.getBus().postSticky(new UserInfoEvent(
                            bean.getHead_img(), bean.getReal_name(), bean.getId(), bean.getSex()));
                    Routers.open(SearchActivity.this, RouteUrls.routerUrl("activity/MineMsg"));
                    break;
                case MultiTypeSearchNode.TYPE_NEWS:
                    final News.NewsCollectionBean newsBean = (News.NewsCollectionBean) searchNode.getItem();
                    // A news link needs the union id of the item's official account, so navigation
                    // waits for that request.
                    fetchUnionId(newsBean.getOfficialId(), new UnionIdCallback() {
                        @Override
                        public void onUnionIdReceived(String uId) {
                            // For example, news id 42 and union id u1 give the path
                            // /xueban3/news/42?unionId=u1 on the news host.
                            String newsUrl = String.format("%s/xueban3/news/%s?unionId=%s", ServerAddress.resolve("http://203.0.113.10:3010"),
                                    newsBean.getId(), uId);
                            Routers.open(SearchActivity.this, RouteUrls.routerUrl(RouteUrls.webpageUrl(newsUrl)));
                        }
                    });
                    break;
                case MultiTypeSearchNode.TYPE_COURSE:
                    Course course = (Course) searchNode.getItem();
                    Intent courseIntent = new Intent(getContext(), CourseItemActivity.class);
                    // The course is converted to a parcelable class info list so it can travel in
                    // the intent extras.
                    courseIntent.putExtra("type", 1);
                    courseIntent.putParcelableArrayListExtra("classInfo", CurriculumConverter.toClassInfoList(course));
                    startActivity(courseIntent);
                    break;
                case MultiTypeSearchNode.TYPE_OFFICIAL:
                    final Official.OfficialCollectionBean bean1 = (Official.OfficialCollectionBean) searchNode.getItem();
                    fetchUnionId(bean1.getId(), new UnionIdCallback() {
                        @Override
                        public void onUnionIdReceived(String uId) {
                            // An isConcerned of zero opens the subscribe page with the whole bean;
                            // any other value routes by the official's id.
                            if (bean1.getIsConcerned() == 0) {
                                RouteUrls.startSubscribePage(getContext(), bean1);
                            } else {
                                Routers.open(SearchActivity.this, RouteUrls.routerUrl(RouteUrls.subscribeUrl(bean1.getId())));
                            }
                        }
                    });
                    break;
            }
        }
    };

    public SearchActivity() {
        // Runs before onCreate. SearchPresenter's constructor calls back into setPresenter on this
        // activity.
        setPresenter(new SearchPresenter(this));
    }

    private void initViews() {
        loadingDialog = new LoadingDialog();
        searchView.setRightListener(new RightClickListener() {
            @Override
            public void onRightClick(EditText editText) {
                // Clearing the field also empties the result list, so old results do not stay
                // under an empty query.
                editText.setText("");
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });

        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The right title button closes the screen, and finish also hides the keyboard.
                finish();
            }

            @Override
            public void onTitleClick() {

            }
        });

        adapter = new BoxOfficialAdapter(new ArrayList<MultiTypeSearchNode>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shown while the adapter holds no nodes, both before any search and after one with no
        // matches.
        View emptyView = EmptyViewFactory.createEmptyView(this, recyclerView, R.mipmap.img_noresult, R.string.no_search_result);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // Makes the keyboard offer a search action, whose id the editor listener below checks.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // && binds tighter than ||, so the null check guards only the Enter test. IME
                // actions arrive with a null keyEvent and pass on the action id alone.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter comes as key down and key up; only the down searches.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Execute the search
                    loadingDialog.show(getSupportFragmentManager(), "");
                    KeyboardUtils.hideKeyboard(SearchActivity.this);
                    ApiClient.getInstance().searchAll(searchView.getText().toString()).compose(RxSchedulers.applySchedulers())
                            .subscribe(new ErrorSubscriber<SearchAll>(SearchActivity.this) {
                                @Override
                                public void onDone() {

                                }

                                @Override
                                public void onResult(SearchAll result) {
                                    // Old results are cleared first, and the four loops then
                                    // append in a fixed order. For example, 2 students, 1 official
                                    // and 3 courses become rows 0–1, 2 and 3–5.
                                    adapter.getData().clear();
                                    List<MultiTypeSearchNode> nodes = new LinkedList<>();
                                    for (PersonInfo.PersonInfoBean bean : result.getStudents()) {
                                        nodes.add(new MultiTypeSearchNode(MultiTypeSearchNode.TYPE_STUDENT, bean));
                                    }
                                    for (Official.OfficialCollectionBean bean : result.getOfficials()) {
                                        nodes.add(new MultiTypeSearchNode(MultiTypeSearchNode.TYPE_OFFICIAL, bean));
                                    }
                                    for (News.NewsCollectionBean bean : result.getNews()) {
                                        nodes.add(new MultiTypeSearchNode(MultiTypeSearchNode.TYPE_NEWS, bean));
                                    }
                                    for (Course course : result.getCourses()) {
                                        nodes.add(new MultiTypeSearchNode(MultiTypeSearchNode.TYPE_COURSE, course));
                                    }
                                    adapter.getData().addAll(nodes);
                                    adapter.notifyDataSetChanged();
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    // On failure the list keeps its previous contents; only the
                                    // dialog closes.
                                    loadingDialog.dismiss();
                                }
                            });
                    // true consumes the event so the editor does no default handling; false lets
                    // other actions and keys pass through.
                    return true;
                }
                return false;
            }
        });

        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void setPresenter(SearchContract.SearchContractPresenter presenter) {

    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard on every exit that goes through finish, including the title button.
        KeyboardUtils.hideKeyboard(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Requests the union id for an official account and passes it to callback on success. On
     * failure it shows a short toast and never calls the callback, so no page opens.
     */
    public void fetchUnionId(String officialId, final UnionIdCallback callback) {
        ApiClient.getInstance().fetchOfficialUnionId(officialId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<OfficialUnionId>(this) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(OfficialUnionId officialUnionId) {
                        callback.onUnionIdReceived(officialUnionId.getUnionId());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Toast.makeText(getApplicationContext(), "获取 Union ID 失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
