/*
 * Declares the two sides of the class-table screen. The view shows a ClassInfo list, reports how
 * many classes it holds and exposes its RxFragment for lifecycle binding. The presenter caches
 * lists and fetches them from the network.
 */
package com.peldenix.tool.fragment.IndexPageFragment.ClassTable;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.peldenix.tool.views.ClassTable.ClassInfo;

import java.util.ArrayList;

public class ClassTableContract {

    public interface ClassTableViewContract extends BaseView<ClassTablePresenterContract> {

        com.trello.rxlifecycle.components.support.RxFragment getRxLifecycle();

        void showClassInfos(ArrayList<ClassInfo> classInfos);

        void requestNetworkRefresh();

        int getClassTableSize();
    }

    public interface ClassTablePresenterContract extends BasePresenter {

        void cacheClassInfos(ArrayList<ClassInfo> classInfos);

        void fetchFromNetwork();
    }
}
