/*
 * Lists the survey points that the local database reports as done. The user can narrow them with a
 * search box, open one in PhieuDieuTraActivity, or call a listed phone number. Two lists are kept:
 * listDB holds the full database result and is the source for filtering, while dieuTraDTOList is
 * the list handed to the adapter and is refilled in place so the adapter sees each change.
 * createView builds the view and loads the data, the text watcher refilters on each edit, and
 * RESULT_OK from a launched screen reloads from the database.
 */
package bit.casa.cpisurvey.ui.fragment;

import android.Manifest;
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

public class HadSurveyFragment extends BaseFragment implements PointSurveyAdapter.IItemClick {

    /**
     * REQUEST_PHIEU tags the survey-screen launch; REQUEST_PHONE_CALL tags the permission request
     * and is matched in onRequestPermissionsResult.
     */
    private final int REQUEST_PHIEU = 105;
    private final int REQUEST_PHONE_CALL = 199;
    RecyclerView rcv;
    private PointSurveyAdapter pointSurveyAdapter;
    private List<DiemDieuTraDTO> dieuTraDTOList = new ArrayList<>();

    private List<DiemDieuTraDTO> listDB = new ArrayList<>();
    EditText edSearch;

    /**
     * Holds the last number passed to onPhoneClick so the call can be placed once the permission
     * answer arrives.
     */
    private String phoneNum = "";

    public static HadSurveyFragment newInstance() {
        return new HadSurveyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_had_survey;
    }

    @Override
    protected void createView(View view) {
        initView();
        getDataDiemDieuTra();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(layoutManager);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped while nothing has been loaded, which leaves the shown list
                // unchanged.
                if (listDB != null && listDB.size() > 0) {
                    filterDiem();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pointSurveyAdapter = new PointSurveyAdapter(getActivity(), dieuTraDTOList);
        pointSurveyAdapter.setItemListener(this);
        rcv.setAdapter(pointSurveyAdapter);
    }

    /**
     * Replaces the lists only when the database returns rows; a null or empty result keeps
     * whatever was shown before, unlike reloadDiemDieuTra.
     */
    public void getDataDiemDieuTra() {
        List<DiemDieuTraDTO> list = DB.getInstance().getAllDiemDieuTraDone(); // try to get in db
        if (list != null && list.size() > 0) {
            listDB.clear();
            listDB.addAll(list);
            dieuTraDTOList.clear();
            dieuTraDTOList.addAll(list);
            pointSurveyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A row matches when the key appears in its name, address or getMaXa value after
     * Utils.removeAccent and lowercasing. It also matches when the lowercased key appears in its
     * raw area code, or in its lowercased address without accent removal. For example, key "AB"
     * matches area code "ab1" but not "AB1", since only the key is lowercased in that test. An
     * empty key matches every row, which restores the full list.
     */
    private void filterDiem() {
        String key = edSearch.getText().toString();
        List<DiemDieuTraDTO> filteredList = new ArrayList<>();
        for (DiemDieuTraDTO row : listDB) {
            String tenDiemKhongDau = Utils.removeAccent(row.getTenDiem());
            String keyKhongDau = Utils.removeAccent(key);
            String diachi = "";
            String maxa = "";
            if (row.getMaXa() != null)
                maxa = Utils.removeAccent(row.getMaXa());
            if (row.getDiaChi() != null)
                diachi = Utils.removeAccent(row.getDiaChi());
            boolean condition = tenDiemKhongDau.toLowerCase().contains(keyKhongDau.toLowerCase())
                    || diachi.toLowerCase().contains(keyKhongDau.toLowerCase())
                    || maxa.toLowerCase().contains(keyKhongDau.toLowerCase())
                    || row.getMaKhuVuc().contains(key.toLowerCase());
            // Rows without an address skip the extra raw-address test, and each branch adds a row
            // at most once.
            if (row.getDiaChi() != null) {
                if (condition || row.getDiaChi().toLowerCase().contains(key.toLowerCase())) {
                    filteredList.add(row);
                    continue;
                }
            } else {
                if (condition) {
                    filteredList.add(row);
                }
            }
        }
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
        Bundle args = new Bundle();
        // position indexes dieuTraDTOList, the filtered list the adapter shows, not listDB.
        args.putSerializable(Const.KEY_DIEM, dieuTraDTOList.get(position));
        args.putString(Const.KEY_DIEM_NAME, name);
        args.putBoolean(Const.KEY_HAS_DONE, true);
        Intent intent = new Intent(getActivity(), PhieuDieuTraActivity.class);
        intent.putExtra("extra", args);
        startActivityForResult(intent, REQUEST_PHIEU);
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPhoneClick(String phone) {
        // The number is saved before the empty check so a later permission grant can reuse it; a
        // null or empty number does nothing. ACTION_CALL places the call directly, which is why
        // CALL_PHONE must be granted first.
        phoneNum = phone;
        if (phone == null || phone.isEmpty()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PHONE_CALL);
        else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any launched activity reloads the list.
        switch (resultCode){
            case Activity.RESULT_OK:
                getDataDiemDieuTra();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_CALL:
                // The call is placed only when the first result is a grant and a number was saved;
                // a denial leaves phoneNum in place for a later tap.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phoneNum != null && !phoneNum.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneNum));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Unlike getDataDiemDieuTra, an empty or null database result clears both lists so the adapter
     * shows nothing.
     */
    public void reloadDiemDieuTra(){
        List<DiemDieuTraDTO> list = DB.getInstance().getAllDiemDieuTraDone();
        if (list != null && list.size() > 0){
            listDB.clear();
            listDB.addAll(list);
            dieuTraDTOList.clear();
            dieuTraDTOList.addAll(list);
            pointSurveyAdapter.notifyDataSetChanged();
        }
        else{
            listDB.clear();
            dieuTraDTOList.clear();
            pointSurveyAdapter.notifyDataSetChanged();
        }
    }
}
