/*
 * Lists the MangLuoiDTO rows stored for one survey point passed in the launching intent, with a
 * search box that filters them by accent-free name or by code. listDB keeps the full database
 * result, while listMangLuoi is handed to the adapter and rewritten in place before each
 * notifyDataSetChanged. Tapping a row opens MangLuoiDetailActivity unless the point's form for the
 * stored period and year has status 2 or higher. Returning from there with RESULT_OK reloads the
 * rows from the database.
 */
package bit.casa.cpisurvey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.ui.adapter.MangLuoiAdapter;
import bit.casa.cpisurvey.ui.base.BaseActivity;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;
import bit.casa.cpisurvey.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MangLuoiActivity extends BaseActivity implements MangLuoiAdapter.IItemClick {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ed_search)
    EditText edSearch;

    private MangLuoiAdapter adapter;
    /**
     * Lets onActivityResult recognise results coming back from the detail screen.
     */
    private final int REQUEST_DETAIL = 102;

    private List<MangLuoiDTO> listMangLuoi = new ArrayList<>();
    private List<MangLuoiDTO> listDB = new ArrayList<>();

    private DiemDieuTraDTO mDiem;
    private String mName = "";
    /**
     * Passed through unchanged to the detail screen.
     */
    private boolean isHasDone = false;
    private int mKy = 0, mNam =0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mang_luoi;
    }

    @Override
    protected void createView() {
        tvTitle.setText(getString(R.string.list_locality_title));
        initData();
        // Without a point, the screen keeps only its title; no list, adapter or search listener is
        // set up.
        if (mDiem == null) {
            return;
        }
        initView();
        getDataMangLuoi();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            mDiem = (DiemDieuTraDTO) bundle.getSerializable(Const.KEY_DIEM);
            mName = bundle.getString(Const.KEY_DIEM_NAME);
            isHasDone = bundle.getBoolean(Const.KEY_HAS_DONE);
        }
        // getString returns null when the bundle lacks the key, and a missing bundle leaves the
        // default empty name.
        if (mName != null) {
            tvPoint.setText(mName);
        }
    }

    private void initView() {
        // Period 1 and year 2019 are used when nothing is stored; both also select the form
        // checked in onItemClick.
        mKy = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
        mNam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR,2019);

        tvDate.setText(mKy + "/" + mNam);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv.setLayoutManager(layoutManager);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a non-empty load, so this guard keeps filterDiem
                // from using a null adapter.
                if (listDB != null && listDB.size() > 0) {
                    filterDiem();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getDataMangLuoi() {
        List<MangLuoiDTO> listSort = DB.getInstance().getMangLuoiByDiemID(mDiem.getMaDiem());
        // An empty result leaves the adapter unset and the list blank.
        if (listSort != null && listSort.size() > 0) {
            listDB.clear();
            listDB.addAll(listSort);
            listMangLuoi.clear();
            listMangLuoi.addAll(listSort);
            adapter = new MangLuoiAdapter(MangLuoiActivity.this, listMangLuoi);
            adapter.setItemListener(this);
            rcv.setAdapter(adapter);
        }
    }

    private void filterDiem() {
        String key = edSearch.getText().toString();
        List<MangLuoiDTO> filteredList = new ArrayList<>();
        for (MangLuoiDTO row : listDB) {
            // match on accent-free item name or on item code
            String tempStr = Utils.removeAccent(row.getTenMatHang());
            String keyStr = Utils.removeAccent(key);
            // The name test ignores case and accents; the code test compares the stored code with
            // the lower-cased key, so "ab" matches code "ab1" but not "AB1". An empty key matches
            // every row.
            boolean value = tempStr.toLowerCase().contains(keyStr.toLowerCase()) || row.getMaMatHang().contains(key.toLowerCase());
            if (value) {
                filteredList.add(row);
            }
        }

        listMangLuoi.clear();
        listMangLuoi.addAll(filteredList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({ R.id.ln_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        doOnFinish();
        finishActivity();
    }

    private void doOnFinish(){
        Intent returnIntent = new Intent();
        // The result is set before the screen closes so the caller receives RESULT_OK.
        setResult(RESULT_OK, returnIntent);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onItemClick(int position) {
        PhieuDieuTraDTO p = DB.getInstance().getPhieuDieuTraByMa(mDiem.getMaDiem(), mNam, mKy);
        // A form with status 2 or more blocks editing; a missing form or a null status lets the
        // detail open.
        if (p != null && p.getStatus() != null && p.getStatus() >= 2) {
            return;
        }
        gotoDetail(position);
    }

    private void gotoDetail(int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Const.KEY_DIEM, mDiem);
        bundle.putString(Const.KEY_DIEM_NAME, mName);
        // The position indexes the filtered list, matching what is on screen, while
        // KEY_MANGLUOISIZE sends the unfiltered count.
        bundle.putSerializable(Const.KEY_MANGLUOI, listMangLuoi.get(pos));
        bundle.putInt(Const.KEY_MANGLUOISIZE, listDB.size());
        bundle.putBoolean(Const.KEY_HAS_DONE, isHasDone);
        showActivityWithResult(MangLuoiDetailActivity.class, bundle, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL) {
            // A reload shows every row again even if search text remains; an empty result keeps
            // the old rows.
            List<MangLuoiDTO> listSort = DB.getInstance().getMangLuoiByDiemID(mDiem.getMaDiem());
            if (listSort != null && listSort.size() > 0) {
                listDB.clear();
                listDB.addAll(listSort);
                listMangLuoi.clear();
                listMangLuoi.addAll(listSort);
                // The adapter is already set here because the detail screen is reachable only
                // through a row in it.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
