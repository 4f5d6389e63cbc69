/*
 * Shows survey progress: totals and done counts of DiemDieuTra and MangLuoi records from DB, plus
 * a done-form count kept in shared preferences. initView reads every value and writes it to the
 * text views, and it runs on each onResume, so the numbers are refreshed whenever the screen
 * returns to the front.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.view.View;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.ui.base.BaseFragment;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

public class ProgressFragment extends BaseFragment {
    TextView tvTotalPoint;
    TextView tvPointDone;
    TextView tvTotalHang;
    TextView tvHangDone;
    TextView tvNumberDoneServer;

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        // Defaults to 0 when the preference has never been written.
        int numDone = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PHIEU_DONE, 0);
        tvTotalPoint.setText(String.valueOf(DB.getInstance().countAllDiemDieuTra()));
        tvPointDone.setText(String.valueOf(DB.getInstance().countAllDiemDieuTraDone()));
        tvTotalHang.setText(String.valueOf(DB.getInstance().countAllMangLuoi()));
        tvHangDone.setText(String.valueOf(DB.getInstance().countAllMangLuoiDone()));
        tvNumberDoneServer.setText(String.valueOf(numDone));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_progress;
    }

    @Override
    protected void createView(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
