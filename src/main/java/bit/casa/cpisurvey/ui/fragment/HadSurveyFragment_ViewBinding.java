/*
 * Binds and releases the two views that HadSurveyFragment uses, in the ButterKnife binding style.
 * The constructor looks up rcv and edSearch in the inflated source view by id and expected type,
 * failing if either is absent, and unbind clears them.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import bit.casa.cpisurvey.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HadSurveyFragment_ViewBinding implements Unbinder {
  private HadSurveyFragment target;

  @UiThread
  public HadSurveyFragment_ViewBinding(HadSurveyFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadSurveyFragment target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.edSearch = null;
  }
}
