/*
 * Connects ProgressFragment's five TextView fields to the views with the matching ids inside the
 * given root view, and nulls them on unbind so the fragment no longer holds the old views.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.view.View;
import android.widget.TextView;

import bit.casa.cpisurvey.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProgressFragment_ViewBinding implements Unbinder {
    private ProgressFragment target;

    public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception carrying the quoted field description when the id is
        // absent from the root view or the view found is not a TextView.
        target.tvTotalPoint = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tvTotalPoint'", TextView.class);
        target.tvPointDone = Utils.findRequiredViewAsType(source, R.id.tv_point_done, "field 'tvPointDone'", TextView.class);
        target.tvTotalHang = Utils.findRequiredViewAsType(source, R.id.tv_total_hang, "field 'tvTotalHang'", TextView.class);
        target.tvHangDone = Utils.findRequiredViewAsType(source, R.id.tv_hang_done, "field 'tvHangDone'", TextView.class);
        target.tvNumberDoneServer = Utils.findRequiredViewAsType(source, R.id.tv_number_done_server, "field 'tvNumberDoneServer'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressFragment target = this.target;
        // Clearing target before nulling the fields means a repeated unbind throws instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalPoint = null;
        target.tvPointDone = null;
        target.tvTotalHang = null;
        target.tvHangDone = null;
        target.tvNumberDoneServer = null;
    }
}
