/*
 * Pairs the social list presenter and view. The view forwards refreshes and sex choices to the
 * presenter, and the presenter drives the spinner, the people list and the loaded flag back on the
 * view.
 */
package com.peldenix.tool.activity.Social;

import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

public class SocialContract {

    interface Presenter extends BasePresenter{

        void loadData(boolean force);

        void setSex(int sex);

        String getType();
    }

    interface View extends BaseView<SocialContract.Presenter>{

        void showLoading();

        void setLoadComplete(boolean complete);

        void showPeople(List<SocialPeopleInfo.PeopleBean> info);

        void hideLoading();
    }

}
