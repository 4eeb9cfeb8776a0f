/*
 * Wires FindFragment to its layout. Each of the six ids must exist, the sleep-talk row is also
 * stored in talkLine, and each row's click calls one navigation method on the fragment.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenix.tool.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class FindFragment$$ViewBinder<T extends com.peldenix.tool.fragment.IndexPageFragment.Find.FindFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails binding when the layout lacks an id. The description string names the
   * field or method that needed it for the error message. The debouncing listeners drop a tap that
   * arrives before the previous one has been handled, so rapid taps do not start two navigations.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_sleep_talk, "field 'talkLine' and method 'intentToSleepTalk'");
    target.talkLine = finder.castView(view, R.id.find_sleep_talk, "field 'talkLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToSleepTalk();
      }
    });
    view = finder.findRequiredView(source, R.id.find_exam_arrange, "method 'intentToExamArrangePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToExamArrangePage();
      }
    });
    view = finder.findRequiredView(source, R.id.find_exam_score, "method 'intentToExamScorePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToExamScorePage();
      }
    });
    view = finder.findRequiredView(source, R.id.find_library, "method 'intentToLibrary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToLibrary();
      }
    });
    view = finder.findRequiredView(source, R.id.find_townee, "method 'intentToTownee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToTownee();
      }
    });
    view = finder.findRequiredView(source, R.id.find_classmate, "method 'intentToClassmate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.intentToClassmate();
      }
    });
  }

  /**
   * Only talkLine is cleared. The click listeners stay on the views and still reach the target
   * through them.
   */
  @Override public void unbind(T target) {
    target.talkLine = null;
  }
}
