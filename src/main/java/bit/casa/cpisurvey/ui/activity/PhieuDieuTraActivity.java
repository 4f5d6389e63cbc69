/*
 * Shows the survey form for one survey point in the period and year held in shared preferences,
 * then sends the user on to that point's item list. createView reads the point from the launching
 * bundle, loads or creates the form record through initView, fills the status fields, and then
 * checks GPS. initView runs again when the item screen returns RESULT_OK, so the counts and status
 * pick up changes. On leaving, doOnFinish sets RESULT_OK only when the number of items equals the
 * number marked done.
 */
package bit.casa.cpisurvey.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.ui.base.BaseActivity;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class PhieuDieuTraActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_madiem)
    TextView tvMadiem;
    @BindView(R.id.tv_trangthai)
    TextView tvTrangthai;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_quantity_has)
    TextView tvQuantityHas;
    @BindView(R.id.tv_vitri)
    TextView tvVitri;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_nguoiduyet)
    TextView tvNguoiduyet;
    @BindView(R.id.tv_tinhtrangduyet)
    TextView tvTinhTrangDuyet;
    /**
     * Survey point taken from the launching bundle. It stays null when the bundle or key is
     * missing, and every method that reads it after createView depends on initView having run.
     */
    private DiemDieuTraDTO mDiem;
    /**
     * Form record for this point, year and period, loaded or created in initView.
     */
    private PhieuDieuTraDTO mPhieuDieuTraDTO;
    /**
     * Starts as an empty string, but initData replaces it with the bundle value, which is null if
     * the key is absent; the value is passed on unchanged in gotoMangLuoi.
     */
    private String mName = "";
    private final int REQUEST_MANGLUOI = 106;
    /**
     * Stays RESULT_CANCELED unless every item is done on leaving. In that case doOnFinish sets it
     * to RESULT_OK.
     */
    private int resultFlag = RESULT_CANCELED;
    /**
     * Read from the bundle and passed on to the item screen as it is; nothing else here reads it.
     */
    private boolean isHasDone = false;
    //region override method

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phieu_dieu_tra;
    }

    @Override
    protected void createView() {
        tvTitle.setText(getString(R.string.phieu_dieu_tra));
        initData();
        // Without a point nothing else can be looked up, so the screen keeps only the title, and
        // neither the database reads nor the GPS check run.
        if (mDiem == null)
            return;
        initView();

        // check gps enable
        checkGPS();


    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            mDiem = (DiemDieuTraDTO) bundle.getSerializable(Const.KEY_DIEM);
            mName = bundle.getString(Const.KEY_DIEM_NAME);
            isHasDone = bundle.getBoolean(Const.KEY_HAS_DONE);
        }
        // Bundle.getString returns null for a missing key; the title then keeps the string
        // resource set in createView.
        if (mName != null)
            tvTitle.setText(mName);
    }

    private void initView() {
        // The period and year fall back to preference defaults when unset, and together with the
        // point code they pick which form record is loaded.
        int ky = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
        int nam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR, 2019);
        String username = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER, "");

        tvDate.setText(ky + "/" + nam);
        mPhieuDieuTraDTO = DB.getInstance().getPhieuDieuTraByMa(mDiem.getMaDiem(), nam, ky);
        // On the first visit for this point and period, a form is built from the point and
        // inserted. Later calls to initView, such as after returning from the item screen, find
        // the stored form and do not insert again.
        if (mPhieuDieuTraDTO == null) {
            mPhieuDieuTraDTO = new PhieuDieuTraDTO();
            mPhieuDieuTraDTO.setNam(nam);
            mPhieuDieuTraDTO.setKy(ky);
            mPhieuDieuTraDTO.setMaDiem(mDiem.getMaDiem());
            // Status 1 makes setTinhTrangDuyet show its case-1 text for a form that has just been
            // created.
            mPhieuDieuTraDTO.setStatus(1);
            // A missing coordinate is stored as 0f, which getDiaDiem treats as having no data.
            mPhieuDieuTraDTO.setKinhDo(mDiem.getKinhDo() == null ? 0f : mDiem.getKinhDo().floatValue());
            mPhieuDieuTraDTO.setViDo(mDiem.getViDo() != null ? mDiem.getViDo().floatValue() : 0f);
            mPhieuDieuTraDTO.setMaTinh(mDiem.getMaTinh());
            mPhieuDieuTraDTO.setMaKhuVuc(mDiem.getMaKhuVuc());
            mPhieuDieuTraDTO.setUsername(username);
            mPhieuDieuTraDTO.setIsSync(Const.SYNC_YES);
            DB.getInstance().insertPhieuDieuTra(mPhieuDieuTraDTO);
        }
        // The total and done counts come from separate queries, so the two fields can differ from
        // what setTrangthai computes from its own list.
        int numMh = DB.getInstance().countMangLuoiByDiemID(mDiem.getMaDiem());
        int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(mDiem.getMaDiem());
        tvQuantity.setText(String.valueOf(numMh));
        tvQuantityHas.setText(String.valueOf(mangLuoiDone));
        tvMadiem.setText(mDiem.getMaDiem());

        if (mPhieuDieuTraDTO.getThoiGianBatDau() != null) {
            tvStart.setText(mPhieuDieuTraDTO.getThoiGianBatDau());
        } else {
            tvStart.setText("Chưa có dữ liệu");
        }
        if (mPhieuDieuTraDTO.getThoiGianKetThuc() != null) {
            tvEnd.setText(mPhieuDieuTraDTO.getThoiGianKetThuc());
        } else {
            tvEnd.setText("Chưa có dữ liệu");
        }
        if (mPhieuDieuTraDTO.getApprovedBy() != null) {
            tvNguoiduyet.setText(mPhieuDieuTraDTO.getApprovedBy());
        } else {
            tvNguoiduyet.setText("Chưa có dữ liệu");
        }
        setTrangthai();

        // get vi do kinh do
        getDiaDiem();

        // tinh trang duyet
        setTinhTrangDuyet();

    }

    private void getDiaDiem() {
        // A position is shown only when both values are non-null and non-zero. For example, a
        // longitude of 0 with any other value shows the placeholder.
        if (mPhieuDieuTraDTO.getKinhDo() != null && mPhieuDieuTraDTO.getKinhDo().floatValue() != 0f
                && mPhieuDieuTraDTO.getViDo() != null && mPhieuDieuTraDTO.getViDo().floatValue() != 0f) {
            double latitude = mPhieuDieuTraDTO.getKinhDo();
            double longitude = mPhieuDieuTraDTO.getViDo();
            tvVitri.setText("Vĩ độ: " + latitude + "\nKinh độ: " + longitude);
        } else {
            tvVitri.setText("Chưa có dữ liệu");
        }
    }

    private void setTinhTrangDuyet() {
        // This colour is kept for status 0 and for any value outside 0 to 3. Such a value also
        // leaves the text as it was before.
        int color = getResources().getColor(R.color.state_color2);
        if (mPhieuDieuTraDTO.getStatus() != null) {
            int trangthai = mPhieuDieuTraDTO.getStatus().intValue();
            switch (trangthai) {
                case 0:
                    tvTinhTrangDuyet.setText("Không có");
                    break;
                case 1:
                    tvTinhTrangDuyet.setText("Chưa duyệt");
                    color = getResources().getColor(R.color.state_color2);
                    break;
                case 2:
                    tvTinhTrangDuyet.setText("Duyệt chưa đạt");
                    color = getResources().getColor(R.color.red);

                    break;
                case 3:
                    tvTinhTrangDuyet.setText("Duyệt đạt");
                    color = getResources().getColor(R.color.green_al);

                    break;
            }
        } else {
            tvTinhTrangDuyet.setText("Chưa có dữ liệu");
        }
        tvTinhTrangDuyet.setTextColor(color);
    }

    private void setTrangthai() {
        List<MangLuoiDTO> list = DB.getInstance().getMangLuoiByDiemID(mDiem.getMaDiem());
        int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(mDiem.getMaDiem());
        int color;
        // With no items, or none done, the point counts as not started. Example: 5 items with 0
        // done gives red.
        if (list == null || (list.size() == 0) || (mangLuoiDone == 0)) {
            tvTrangthai.setText("Chưa điều tra");
            color = getResources().getColor(R.color.red);
        } else {
            // With 5 items and 5 done the text turns green. With 5 items and 2 done it shows the
            // in-progress text in state_color2.
            if (list.size() == mangLuoiDone) {
                tvTrangthai.setText("Đã điều tra");
                color = getResources().getColor(R.color.green_al);
            } else {
                tvTrangthai.setText("Đang điều tra");
                color = getResources().getColor(R.color.state_color2);
            }
        }
        tvTrangthai.setTextColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    //endregion

    @OnClick({R.id.btn_viewProduct, R.id.ln_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_left:
                onBackPressed();
                break;

            case R.id.btn_viewProduct:
                gotoMangLuoi();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        doOnFinish();
        finishActivity();
    }

    private void doOnFinish() {
        if (mDiem != null) {
            // The list is read again on leaving, so changes made on the item screen count even if
            // initView has not run since.
            List<MangLuoiDTO> list = DB.getInstance().getMangLuoiByDiemID(mDiem.getMaDiem());
            int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(mDiem.getMaDiem());
            // An empty list with 0 done also matches, so a point with no items returns RESULT_OK.
            if (list != null && list.size() == mangLuoiDone) {
                resultFlag = RESULT_OK;
            }
        }
        Intent returnIntent = new Intent();
        setResult(resultFlag, returnIntent);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * Forwards the same three extras under the same "extra" bundle key that initData reads. The
     * result comes back through onActivityResult under REQUEST_MANGLUOI.
     */
    private void gotoMangLuoi() {

        Bundle bundle = new Bundle();
        bundle.putSerializable(Const.KEY_DIEM, mDiem);
        bundle.putString(Const.KEY_DIEM_NAME, mName);
        bundle.putBoolean(Const.KEY_HAS_DONE, isHasDone);
        Intent intent = new Intent(this, MangLuoiActivity.class);
        intent.putExtra("extra", bundle);
        startActivityForResult(intent, REQUEST_MANGLUOI);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave the shown counts as they were; only an OK from the item screen
        // reloads the form and its counts.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MANGLUOI) {

            initView();

        }
    }

    /*----------Check whether GPS is enabled ------------*/
    public void checkGPS() {
        // Only the GPS provider is checked; if it is off, the user is offered the location
        // settings dialog.
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // If not enabled, offer the user to open the location settings
        if (!enabled) {
            showGPSDisabledAlertToUser();
        }
    }

    private void showGPSDisabledAlertToUser() {
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button opens the location settings. The negative button does
                // nothing beyond the dialog's normal dismiss.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent callGPSSettingIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                        break;
                }
            }
        };
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        alertDialogBuilder.setMessage("Thiết bị chưa bật chức năng định vị. Bạn có muốn bật định vị không?")
                .setPositiveButton("Bật định vị", ocl)
                .setNegativeButton("Không", ocl).show();

    }
}
