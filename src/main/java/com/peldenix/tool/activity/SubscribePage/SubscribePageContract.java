package com.peldenix.tool.activity.SubscribePage;

import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * View is the fragment side and Presenter the data side. fetchUnionId reports only success,
 * through the callback; the presenter shows failures itself.
 */
class SubscribePageContract {
    interface View extends BaseView<Presenter> {

        void showOfficialInfo(Official.OfficialCollectionBean bean);

        void hideLoading();

        void setConcernEnabled(boolean enabled);

        void setSwitchEnabled(boolean enabled);
    }

    interface Presenter extends BasePresenter {

        void fetchUnionId(String officialId, UnionIdCallback unionIdCallback);

        void updateSubscribeMsg(String officeId, boolean notify);

        void concern();
    }

    interface UnionIdCallback {
        void onUnionId(String unionId);
    }
}
