/*
 * Connects the MAE question screen's three buttons to its activity. The not-an-interview,
 * yes-is-an-interview and close buttons each get a debounced click listener that calls the
 * matching method. The view references are kept only so unbind can detach those listeners. unbind
 * then clears target and throws if called a second time.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class UgcCreateMaeQuestionActivity_ViewBinding<T extends UgcCreateMaeQuestionActivity> implements Unbinder {
  protected T target;

  private View notAnInterviewView;

  private View yesIsAnInterviewView;

  private View closeView;

  @UiThread
  public UgcCreateMaeQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is missing from the
    // layout, so the layout must contain all three buttons.
    view = Utils.findRequiredView(source, R.id.activity_ugc_mae_question_not_an_interview, "method 'notAnInterview'");
    notAnInterviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notAnInterview();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_mae_question_yes_is_an_interview, "method 'isAnInterview'");
    yesIsAnInterviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isAnInterview();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_mae_question_close, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    notAnInterviewView.setOnClickListener(null);
    notAnInterviewView = null;
    yesIsAnInterviewView.setOnClickListener(null);
    yesIsAnInterviewView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
