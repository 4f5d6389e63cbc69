/*
 * Lists the survey points not yet done and lets the user narrow them with a search box, open a
 * point's survey form, or call a point's phone number. createView builds the list and loads the
 * points from DB, and the search listener runs filterDiem over the full list listDB, writing the
 * matches into dieuTraDTOList, which is the list the adapter is given. Tapping a row opens
 * PhieuDieuTraActivity for a result, and a RESULT_OK return reloads from DB. A phone tap calls at
 * once, or first asks for CALL_PHONE and keeps the number in phoneNum until the answer arrives.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.ui.activity.PhieuDieuTraActivity;
import bit.casa.cpisurvey.ui.adapter.PointSurveyAdapter;
import bit.casa.cpisurvey.ui.base.BaseFragment;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NoSurveyFragment extends BaseFragment implements PointSurveyAdapter.IItemClick {
    /**
     * onActivityResult does not compare against this code; any RESULT_OK return triggers the
     * reload.
     */
    private final int REQUEST_PHIEU = 105;
    private final int REQUEST_PHONE_CALL = 199;
    private PointSurveyAdapter pointSurveyAdapter;

    RecyclerView rcv;
    EditText edSearch;

    /**
     * Holds the number from the latest phone tap so onRequestPermissionsResult can still dial it
     * after the permission dialog closes.
     */
    private String phoneNum = "";
    private List<DiemDieuTraDTO> dieuTraDTOList = new ArrayList<>();
    /**
     * Full unfiltered set of not-done points; filterDiem always searches this rather than the
     * displayed list, so widening a search brings rows back.
     */
    private List<DiemDieuTraDTO> listDB = new ArrayList<>();

    public static NoSurveyFragment newInstance() {
        return new NoSurveyFragment();
    }

    @Override
    public void onResume() {
        // initView runs here as well as in createView, so each resume builds a new adapter over
        // dieuTraDTOList and sets it on the list.
        super.onResume();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_no_survey;
    }

    @Override
    protected void createView(View view) {
        // The adapter must exist before getDataDiemDieuTra, which ends by calling
        // notifyDataSetChanged on it.
        initView();
        getDataDiemDieuTra();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(layoutManager);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With no points loaded there is nothing to filter, so typing leaves the list
                // unchanged.
                if (listDB != null && listDB.size() > 0) {
                    filterDiem();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        pointSurveyAdapter = new PointSurveyAdapter(getActivity(), dieuTraDTOList);
        pointSurveyAdapter.setItemListener(this);
        rcv.setAdapter(pointSurveyAdapter);
    }

    /**
     * listDB keeps every not-done point and dieuTraDTOList is what the adapter shows. When the
     * query returns null or no rows, both lists and the display are emptied.
     */
    public void getDataDiemDieuTra() {
        List<DiemDieuTraDTO> list = DB.getInstance().getAllDiemDieuTraNotDone();
        listDB.clear();
        dieuTraDTOList.clear();
        if (list != null && list.size() > 0) {
            listDB.addAll(list);
            dieuTraDTOList.addAll(list);
        }
        pointSurveyAdapter.notifyDataSetChanged();
    }

    private void filterDiem() {
        // An empty key matches every row, because contains("") is true for the name, so clearing
        // the box shows the whole list again.
        String key = edSearch.getText().toString();
        List<DiemDieuTraDTO> filteredList = new ArrayList<>();
        for (DiemDieuTraDTO row : listDB) {

            // match the accent-free key against point name, address, commune code or area code
            String diachi = "";
            String maxa = "";
            String tenDiemKhongDau = Utils.removeAccent(row.getTenDiem());
            String keyKhongDau = Utils.removeAccent(key);
            // A null commune code or address stays an empty string, which only an empty key
            // matches.
            if (row.getMaXa() != null) {
                maxa = Utils.removeAccent(row.getMaXa());
            }
            if (row.getDiaChi() != null) {
                diachi = Utils.removeAccent(row.getDiaChi());
            }

            boolean condition;
            // Name, address and commune code are compared accent-free and lowercase on both sides;
            // the area code is compared as stored against the lowercased raw key, without accent
            // removal.
            if (tenDiemKhongDau.toLowerCase().contains(keyKhongDau.toLowerCase()) || diachi.toLowerCase().contains(keyKhongDau.toLowerCase()) ||
                    maxa.toLowerCase().contains(keyKhongDau.toLowerCase()) || row.getMaKhuVuc().contains(key.toLowerCase())) {
                condition = true;
            } else {
                condition = false;
            }
            // A row also matches when its original accented address, lowercased, contains the
            // lowercased typed key, so a key typed with accents can match the address as written.
            if (row.getDiaChi() != null) {
                if (condition || row.getDiaChi().toLowerCase().contains(key.toLowerCase())) {
                    filteredList.add(row);
                }
            } else {
                if (condition) {
                    filteredList.add(row);
                }
            }

        }
        // The displayed list is cleared and refilled in place rather than replaced by a new list
        // object.
        dieuTraDTOList.clear();
        dieuTraDTOList.addAll(filteredList);
        pointSurveyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, String name) {
        Bundle bundle = new Bundle();
        // position is read from dieuTraDTOList, the filtered list, not from listDB; KEY_HAS_DONE
        // false marks the point as not yet surveyed.
        bundle.putSerializable(Const.KEY_DIEM, dieuTraDTOList.get(position));
        bundle.putString(Const.KEY_DIEM_NAME, name);
        bundle.putBoolean(Const.KEY_HAS_DONE, false);
        Intent intent = new Intent(getActivity(), PhieuDieuTraActivity.class);
        // All three values travel in one bundle under the "extra" key rather than as separate
        // intent extras.
        intent.putExtra("extra", bundle);
        startActivityForResult(intent, REQUEST_PHIEU);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPhoneClick(String phone) {
        phoneNum = phone;
        // A null or empty number does nothing, though it is still stored in phoneNum.
        if (phone != null && !phone.isEmpty()) {
            // Check if the call phone permission is already available.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Call phone permission has not been granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // This reload shows every not-done point again even if search text is still in the
            // box.
            getDataDiemDieuTra();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_CALL:
                // grantResults is empty when the permission request is interrupted, so its length
                // is checked before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phoneNum != null && !phoneNum.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
