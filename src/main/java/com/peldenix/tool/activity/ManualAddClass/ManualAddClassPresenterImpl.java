/*
 * Keeps the class time items confirmed on the manual class screen, in order, and turns them into
 * class entries when the class is saved. saveClass builds one ClassInfo per item, fills it with
 * the shared name, teacher, location and credit text, and posts each one to the app's event bus.
 */
package com.peldenix.tool.activity.ManualAddClass;

import com.peldenix.tool.R;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.node.ManualClass;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.View.ClassItemView;

import java.util.LinkedList;

public class ManualAddClassPresenterImpl implements ManualAddClassContract.ManualAddClassPresenter {
    private LinkedList<ClassItemView> classTimeViews;
    private ManualAddClassContract.ManualAddClassView view;

    public ManualAddClassPresenterImpl(ManualAddClassContract.ManualAddClassView view){
        this.view=view;
        view.setPresenter(this);
        classTimeViews =new LinkedList<>();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void saveClass(ManualClass mc) {
        // With no items nothing is posted. The activity calls this only after checking that at
        // least one exists.
        for(int i=0;i< classTimeViews.size();++i){
            ClassInfo ci=classTimeViews.get(i).toClassInfo();
            ci.setClassName(mc.getClassName());
            ci.setClassTeacher(mc.getTeacherName());
            ci.setClassLocation(mc.getPosition());
            ci.setContent(mc.getClassName()+"\n@"+mc.getPosition());
            ci.setClassType(String.format(view.getContext().getString(R.string.number_weigh),mc.getCreditNum()));
            int []weeks=ci.getWeeks();
            // The first and last entries of the week array are read, so it must hold at least one
            // entry. For example, weeks 3 through 16 give a label built from 3 and 16.
            ci.setWeekStr(String.format(view.getContext().getString(R.string.weeks_to_weeks),weeks[0],weeks[weeks.length-1]));

            EventBusHolder.getBus().post(ci);
        }

    }

    @Override
    public void addClassTimeView(ClassItemView classTime) {
        classTimeViews.add(classTime);
    }

    @Override
    public void removeClassTimeView(ClassItemView classTime) {
        // Removal matches the item object, and removing one that is not in the list changes
        // nothing.
        classTimeViews.remove(classTime);
    }
}
