/*
 * Connects NoSurveyFragment's rcv and edSearch fields to the views with those ids inside the given
 * root view, and nulls both fields again on unbind.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import bit.casa.cpisurvey.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoSurveyFragment_ViewBinding implements Unbinder {
    private NoSurveyFragment target;

    public NoSurveyFragment_ViewBinding(NoSurveyFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has a different
        // type.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        NoSurveyFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.edSearch = null;
    }
}
