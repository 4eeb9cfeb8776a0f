/*
 * Lets the user enter a class by hand (name, teacher, location, a credit value and one or more
 * class times) and hands it to a presenter to save. Each class time comes from a bottom dialog
 * with sliders for the week range, the weekday and the period range. Confirming adds a
 * ClassItemView to the time list and to the presenter, and deleting one removes it from both. The
 * title bar's right button validates the input, shows a loading dialog, saves, and closes the
 * screen a second later with a custom exit animation.
 */
package com.peldenix.tool.activity.ManualAddClass;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.node.ManualClass;
import com.peldenix.tool.views.ClassTable.ClassTableConfig;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.ClassItemView;
import com.peldenix.tool.views.View.OneSideRangeSlider;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.View.TwoSideEditorMenuLine;
import com.peldenix.tool.views.View.TwoSideStyleRangeSlider;
import com.peldenix.tool.views.dialog.BottomDialog;
import com.peldenix.tool.views.dialog.CustomDialogViewProvider;
import com.peldenix.tool.views.dialog.DialogViewClickListener;

@Router("activity/ManualAddClass")
public class ManualAddClassActivity extends BaseActivity implements ManualAddClassContract.ManualAddClassView {
    @Bind(R.id.class_table_manual_add_class_weigh)
    public TextView weighText;

    @Bind(R.id.class_table_manual_add_class_title_bar)
    public TitleBar titleBar;

    @Bind(R.id.manual_add_class_name)
    TwoSideEditorMenuLine className;

    @Bind(R.id.manual_add_class_teacher)
    TwoSideEditorMenuLine classTeacher;

    @Bind(R.id.manual_add_class_location)
    TwoSideEditorMenuLine classLocation;

    @Bind(R.id.class_table_manual_add_class_weigh_two_slider)
    OneSideRangeSlider creditNumber;

    @Bind(R.id.class_table_manual_class_time_info)
    LinearLayout mClassTimeLayout;

    /**
     * The left button closes the screen, and the right button runs validation and submission.
     */
    private TitleBar.OnTitleClickListener titleListener = new TitleBar.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            checkInputAndSubmit();
        }

        @Override
        public void onTitleClick() {

        }
    };


    LoadingDialog loadingDialog;
    private ManualAddClassContract.ManualAddClassPresenter presenter;

    /**
     * The presenter exists before onCreate. ManualAddClassPresenterImpl also calls setPresenter
     * with itself, so both calls leave the same object in place.
     */
    public ManualAddClassActivity() {
        setPresenter(new ManualAddClassPresenterImpl(this));
    }

    private View createClassTimeView(int begin, int end, ClassUtils.ClassDay day, int beginWeek, int endWeek) {
        // Inflating with a fresh FrameLayout as root attaches the layout to it and returns that
        // FrameLayout. So view is a wrapper that keeps the layout's own params, and the child ids
        // are still found through it.
        View view = LayoutInflater.from(this).inflate(R.layout.class_table_manual_add_class_time_layout, new FrameLayout(this));

        TwoSideStyleRangeSlider sliderWeek = (TwoSideStyleRangeSlider) view.findViewById(R.id.class_table_manual_add_class_weeks_slider);
        // The week range starts at beginWeek to endWeek, and the text beside it changes only when
        // the range is moved.
        sliderWeek.setSelectedRange(beginWeek, endWeek);

        final TextView switchWeeksText = (TextView) view.findViewById(R.id.class_table_manual_add_class_weeks_text);
        sliderWeek.setRangeSliderListener(new TwoSideStyleRangeSlider.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int min, int max) {
                String text = String.format(getString(R.string.min_and_max_switch_weeks), min, max);
                switchWeeksText.setText(text);
            }
        });

        OneSideRangeSlider weekSlider = (OneSideRangeSlider) view.findViewById(R.id.class_table_manual_add_class_cur_week_slider);
        final TextView textWeek = (TextView) view.findViewById(R.id.class_table_manual_add_class_cur_week_text);
        // The slider starts on the day the text shows; its positions start at 0, days at 1.
        weekSlider.setSelectedMin(day.value - 1);
        textWeek.setText(day.write);

        weekSlider.setRangeSliderListener(new OneSideRangeSlider.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int selectedNumber) {
                // Example: slider position 2 maps back to day value 3, and the label shows that
                // day's text.
                ClassUtils.ClassDay day = ClassUtils.getClassDay(selectedNumber + 1);
                textWeek.setText(day.write);
            }
        });


        TwoSideStyleRangeSlider sliderTime = (TwoSideStyleRangeSlider) view.findViewById(R.id.class_table_manual_add_class_class_time_slider);
        // Periods start at begin to end and update their text the same way the weeks do.
        sliderTime.setSelectedRange(begin, end);
        final TextView switchClassTimeText = (TextView) view.findViewById(R.id.class_table_manual_add_class_class_time_text);
        sliderTime.setRangeSliderListener(new TwoSideStyleRangeSlider.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int min, int max) {
                String text = String.format(getString(R.string.min_and_max_switch_class_time), min, max);
                switchClassTimeText.setText(text);
            }
        });
        return view;
    }


    private DialogViewClickListener timeDialogListener = new DialogViewClickListener() {
        @Override
        public void onViewClick(BottomDialog dialog, View v) {
            // Dialog clicks are dispatched by view id, and clicks on any other view are ignored.
            switch (v.getId()) {
                case R.id.class_table_manual_add_class_time_cancel:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.class_table_manual_add_class_time_confirm:
                    // The values are read from the dialog's sliders before it is dismissed, and
                    // only while it is showing, so a confirm tap after dismissal adds nothing.
                    if (dialog.isShowing()) {
                        onClassTimeConfirmed(dialog);
                        dialog.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private void onClassTimeConfirmed(BottomDialog dialog) {
        TwoSideStyleRangeSlider sliderWeek = (TwoSideStyleRangeSlider) dialog.findViewById(R.id.class_table_manual_add_class_weeks_slider);
        OneSideRangeSlider weekSlider = (OneSideRangeSlider) dialog.findViewById(R.id.class_table_manual_add_class_cur_week_slider);
        TwoSideStyleRangeSlider sliderTime = (TwoSideStyleRangeSlider) dialog.findViewById(R.id.class_table_manual_add_class_class_time_slider);

        int beginWeek = sliderWeek.getSelectedMin();
        int endWeek = sliderWeek.getSelectedMax();
        // The same one-step shift as in createClassTimeView: slider position 4 gives day value 5.
        int curWeek = weekSlider.getSelectedMin() + 1;
        int beginTime = sliderTime.getSelectedMin();
        int endTime = sliderTime.getSelectedMax();

        final ClassItemView item = new ClassItemView(this, ClassUtils.getClassDay(curWeek), beginWeek, endWeek, ClassUtils.getClassTime(beginTime), ClassUtils.getClassTime(endTime));
        mClassTimeLayout.addView(item);
        // Delete removes the item from the presenter and from the layout together. This keeps the
        // list that gets saved in step with the child count that validation checks.
        item.setDeleteListener(new ClassItemView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v) {
                presenter.removeClassTimeView(item);
                mClassTimeLayout.removeView(item);
            }
        });
        presenter.addClassTimeView(item);


    }

    private void initViews() {
        loadingDialog = new LoadingDialog();


        titleBar.setOnTitleClickListener(titleListener);

        titleBar.setPressedTextColor(getResources().getColor(R.color.black));
        creditNumber.setRangeSliderListener(new OneSideRangeSlider.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int selectedNumber) {
                // Each slider step is half a credit: position 5 shows 2.5 through the number_weigh
                // format.
                String text = String.format(getString(R.string.number_weigh), selectedNumber * 0.5);
                weighText.setText(text);
            }
        });
    }

    private void submitClass() {
        // The credit uses the same half-step scale as the label, so a slider position of 3 is
        // saved as 1.5.
        ManualClass mc = new ManualClass(creditNumber.getSelectedMin() * 0.5,
                className.getText(),
                classLocation.getText(),
                classTeacher.getText());
        presenter.saveClass(mc);

        // Closing is posted on the layout's queue with a 1000ms delay, so the loading dialog shown
        // before saving stays up for about a second before the screen closes.
        mClassTimeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);

    }

    private void checkInputAndSubmit() {
        // Checks run in order: name, then location, then at least one class time. The first
        // failure hides the loading dialog if it is visible and shows one toast. The teacher field
        // is not checked.
        if (className.isEmpty()) {
            if (loadingDialog.isVisible()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, getString(R.string.need_input_class_name), Toast.LENGTH_SHORT).show();
        } else if (classLocation.isEmpty()) {
            if (loadingDialog.isVisible()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, getString(R.string.need_input_class_location), Toast.LENGTH_SHORT).show();
        } else if (mClassTimeLayout.getChildCount() <= 0) {
            if (loadingDialog.isVisible()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, getString(R.string.need_add_class_time), Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog is shown just before submitClass, which closes the screen a
            // second later.
            loadingDialog.show(getSupportFragmentManager(), "");
            submitClass();
        }

    }

    @Override
    public void setPresenter(ManualAddClassContract.ManualAddClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close gets this exit transition, including the left title button and the delayed
        // close after saving.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_add_class);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Opens the class time dialog with these defaults: periods 1 to 10, today's day, and weeks
     * from the current week to 22, taken from ClassTableConfig. The builder sets the header
     * layout, bottom gravity and cancel on outside touch, and clicks go to timeDialogListener.
     */
    @OnClick(R.id.class_table_manual_add_class_button)
    public void openAddClassTimeDialogFromBottom() {
        /* 自定义 ViewProvider 对dialog进行初始化操作*/
        BottomDialog.create(this)
                .setDialogView(new CustomDialogViewProvider(createClassTimeView(1, 10, ClassUtils.getClassDay(ClassTableConfig.currentDay),ClassTableConfig.currentWeek,22)))
                .setGravity(Gravity.BOTTOM)
                .setHeaderLayout(R.layout.class_table_manual_add_class_time_header)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewClickListener(timeDialogListener)
                .setCanceledOnTouchOutside(true)
                .build()
                .show();
    }
}
