/*
 * Edits the survey detail record for one item at one survey point in the current period, which is
 * read from shared preferences. createView reads the intent extras, builds the status spinner and
 * loads or creates the detail record, and only then takes a GPS fix. The update button runs a
 * chain of steps, each of which may stop on a dialog: an optional distance check, per-status
 * validation, comment checks and a barcode check. saveData comes last and writes the item, the
 * detail, the point and the header record. The spinner status held in codeCase decides which
 * fields are shown and which validation branch runs, and the result code reaches the caller
 * through onBackPressed.
 */
package bit.casa.cpisurvey.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.MatHangAnhDTO;
import bit.casa.cpisurvey.data.family.MatHangDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.data.locality.NationDTO;
import bit.casa.cpisurvey.data.locality.SpinnerDTO;
import bit.casa.cpisurvey.ui.adapter.SpinnerStringItemSmallAdapter;
import bit.casa.cpisurvey.ui.base.BaseActivity;
import bit.casa.cpisurvey.ui.customview.CustomAlertDialog2BtnHorizontal;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.DialogUtils;
import bit.casa.cpisurvey.utils.GPSTracker;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.NumberTextWatcherForThousand;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;
import bit.casa.cpisurvey.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All editing state lives in the fields below and is shared with the dialog callbacks, so a button
 * pressed later continues the chain with whatever these fields hold at that moment.
 */
public class MangLuoiDetailActivity extends BaseActivity {
    @BindView(R.id.edt_price)
    EditText edtPrice;
    @BindView(R.id.edt_barcode)
    EditText edtBarcode;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.ed_name_change)
    EditText edNameChange;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.imv_icon)
    ImageView imvIcon;
    @BindView(R.id.imv_camera)
    ImageView imvCamera;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_donvi)
    TextView tvDonvi;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.tv_name_change_title)
    TextView tvNameChangeTitle;
    @BindView(R.id.ll_mathang_new)
    LinearLayout llMathangNew;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_barcode_title)
    TextView tvBarcodeTitle;
    @BindView(R.id.ll_barcode)
    LinearLayout llBarcode;

    /**
     * Point record from the extras; saveData marks it done and stores it once every item of the
     * point is done.
     */
    private DiemDieuTraDTO mDiemDTO;
    /**
     * Point name, trimmed into the text of the distance dialog in confirmPhieuDieuTra.
     */
    private String mName;
    /**
     * Item being priced; initView dereferences it without a null check, so the extras must carry
     * KEY_MANGLUOI.
     */
    private MangLuoiDTO mangLuoiDTO;
    /**
     * Detail record keyed by point, item, year and period; either loaded from DB or built fresh in
     * initView, and only written in saveData.
     */
    private PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO;
    /**
     * Status options whose list position equals their id, from "0" (none chosen) to "3".
     */
    private List<NationDTO> listNation;
    /**
     * This is returned to the caller through setResult. It stays RESULT_CANCELED unless saveData
     * succeeds.
     */
    private int resultFlag = RESULT_CANCELED;
    /**
     * Id of the selected status as a string, "0" to "3"; "0" means nothing chosen and validateData
     * refuses it, and Integer.valueOf parses it in several places.
     */
    private String codeCase = "0";
    private MatHangDTO matHangDTO;
    private MatHangAnhDTO matHangAnhDTO;
    /**
     * Uri the camera writes to; it is loaded into imvIcon when the camera returns RESULT_OK.
     */
    private Uri fileImage;
    /**
     * Name of the photo file, stored on the detail record through setHinhAnhTT after a successful
     * capture.
     */
    private String filename;
    private GPSTracker gps;
    /**
     * Last GPS fix; both stay 0 until confirmGPS gets a fix other than 0,0, and a 0 value makes
     * the update button skip the distance check.
     */
    private Float logF = 0f, latF = 0f;

    /**
     * Request codes that onActivityResult uses to tell the scanner result from the camera result.
     */
    private final int BARCODE = 2001;
    private final int CAMERA = 2002;
    /**
     * Number of items at the point, from the extras with default 0; saveData compares it with the
     * DB count of done items.
     */
    private int mMangLuoiSize = 0;
    /**
     * When a barcode already exists, the barcode row is shown only if this flag from the extras is
     * true.
     */
    private boolean isHasDone = false;
    /**
     * Header record for the point, year and period; the GPS update, the distance check and
     * saveData all change this same instance.
     */
    private PhieuDieuTraDTO mPhieuDieuTraDTO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mang_luoi_detail;
    }

    @Override
    protected void createView() {
        // readParam must run first because initView dereferences mangLuoiDTO, and getGPS runs
        // after initView so updateLatLong finds mPhieuDieuTraDTO already loaded.
        readParam();
        initView();
        getGPS();
    }

    private void readParam() {
        // All values sit in a nested bundle under "extra"; without it every field keeps its
        // default (null, 0 or false).
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            mDiemDTO = (DiemDieuTraDTO) extra.getSerializable(Const.KEY_DIEM);
            mName = extra.getString(Const.KEY_DIEM_NAME);
            mangLuoiDTO = (MangLuoiDTO) extra.getSerializable(Const.KEY_MANGLUOI);
            mMangLuoiSize = extra.getInt(Const.KEY_MANGLUOISIZE, 0);
            isHasDone = extra.getBoolean(Const.KEY_HAS_DONE);
        }
    }

    private void initView() {
        tvTitle.setText("Nhập giá sản phẩm");

        // The watcher formats the typed price with thousands separators; validateData later parses
        // that text with priceRound.
        edtPrice.addTextChangedListener(new NumberTextWatcherForThousand(edtPrice));
        ArrayList<SpinnerDTO> listOptionSpinner = new ArrayList<>();
        listNation = new ArrayList<>();
        // The position in this list equals the id, so indexOf(getStatusById(id)) in initView gives
        // the matching spinner position.
        listNation.add(0, new NationDTO("0", "Chọn trạng thái sản phẩm"));
        listNation.add(1, new NationDTO("1", "Còn trên thị trường"));
        listNation.add(2, new NationDTO("2", "Tạm thời không xuất hiện"));
        listNation.add(3, new NationDTO("3", "Không còn xuất hiện"));
        // Each status becomes a SpinnerDTO with the same id and name, so spinner positions line up
        // with listNation.
        for (int i = 0; i < listNation.size(); i++) {
            listOptionSpinner.add(new SpinnerDTO(listNation.get(i).getId(), listNation.get(i).getName()));
        }
        setSpinnerString(listOptionSpinner);
        // Period and year come from preferences, with defaults 1 and 2019, and form part of the
        // lookup keys below.
        int ky = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
        int nam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR, 2019);
        String user = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER, "");
        // A null result means no detail exists yet for this item in this period, and the else
        // branch further down builds one.
        phieuDieuTraChiTietDTO = DB.getInstance().getPhieuDieuTraChiTietByMatHang(mangLuoiDTO.getMaDiem(), mangLuoiDTO.getMaMatHang(), nam, ky);
        tvDate.setText(ky + "/" + nam);
        tvName.setText(mangLuoiDTO.getTenMatHang());

        // For year 2021, periods 1 to 9, the spinner is locked on "1". When a saved status exists,
        // the setSelection in the branch further down still runs, so the saved status replaces
        // position 1 even though the spinner stays disabled.
        if (nam == 2021 && ky <= 9) {
            spinner.setEnabled(false);
            spinner.setSelection(1);
        }

        // An existing record fills the comment, price, status, replacement name and barcode
        // fields.
        if (phieuDieuTraChiTietDTO != null) {

            if (phieuDieuTraChiTietDTO.getGhiChu() != null) {
                edComment.setText(phieuDieuTraChiTietDTO.getGhiChu());
            }

            if (phieuDieuTraChiTietDTO.getGiaKyNay() != null) {
                String price = phieuDieuTraChiTietDTO.getGiaKyNay();
                edtPrice.setText(price);
            }

            // A null or 0 stored status leaves codeCase at "0", so the user must pick a status
            // before saving.
            if (phieuDieuTraChiTietDTO.getCase() != null && phieuDieuTraChiTietDTO.getCase() != 0) {
                codeCase = String.valueOf(phieuDieuTraChiTietDTO.getCase());
            }

            if (phieuDieuTraChiTietDTO.getMatHangTT() != null) {
                edNameChange.setText(phieuDieuTraChiTietDTO.getMatHangTT());
            }

            // If a barcode is stored, the row is hidden unless isHasDone is true. With no stored
            // barcode the row is shown so the user can type or scan one.
            if (phieuDieuTraChiTietDTO.getBarcode() != null && !phieuDieuTraChiTietDTO.getBarcode().isEmpty()) {
                edtBarcode.setText(phieuDieuTraChiTietDTO.getBarcode());
                if (isHasDone) {
                    tvBarcodeTitle.setVisibility(View.VISIBLE);
                    llBarcode.setVisibility(View.VISIBLE);
                } else {
                    tvBarcodeTitle.setVisibility(View.GONE);
                    llBarcode.setVisibility(View.GONE);
                }
            } else {

                tvBarcodeTitle.setVisibility(View.VISIBLE);
                llBarcode.setVisibility(View.VISIBLE);
            }
        } else {
            // The fresh record is seeded from the item with status 1 and the current user. It is
            // not stored until saveData.
            phieuDieuTraChiTietDTO = new PhieuDieuTraChiTietDTO();
            phieuDieuTraChiTietDTO.setNam(nam);
            phieuDieuTraChiTietDTO.setKy(ky);
            phieuDieuTraChiTietDTO.setStatus(1);
            phieuDieuTraChiTietDTO.setMaDiem(mangLuoiDTO.getMaDiem());
            phieuDieuTraChiTietDTO.setMaMatHang(mangLuoiDTO.getMaMatHang());
            phieuDieuTraChiTietDTO.setGiaKyTruoc(mangLuoiDTO.getGiaKyTruoc());
            phieuDieuTraChiTietDTO.setMaTinh(mangLuoiDTO.getMaTinh());
            phieuDieuTraChiTietDTO.setMaKhuVuc(mangLuoiDTO.getMaKhuVuc());
            phieuDieuTraChiTietDTO.setUsername(user);
        }
        // This lookup may return null; updateLatLong checks for that before writing coordinates.
        mPhieuDieuTraDTO = DB.getInstance().getPhieuDieuTraByMa(mangLuoiDTO.getMaDiem(), nam, ky);
        // A stored status moves the spinner to the matching position. For example, codeCase "2"
        // finds the entry at index 2 and selects position 2. An unmatched id gives indexOf(null),
        // which is -1.
        if (codeCase == null || codeCase.equals("0")) {
            codeCase = "0";
        } else {
            spinner.setSelection(listNation.indexOf(getStatusById(codeCase)));
        }
        // The item master supplies the unit label and a fallback barcode.
        matHangDTO = DB.getInstance().getMatHangbyMa(mangLuoiDTO.getMaMatHang());
        matHangAnhDTO = DB.getInstance().getMatHangAnhbyMa(mangLuoiDTO.getMaMatHang());
        if (matHangDTO != null) {
            if (matHangDTO.getDonViTinh() != null) {
                tvDonvi.setText(matHangDTO.getDonViTinh());
            }
            // A detail record without a barcode takes the item's barcode. Because the record then
            // holds a barcode, validateData does not read edtBarcode or apply its length check.
            if (phieuDieuTraChiTietDTO.getBarcode() == null || phieuDieuTraChiTietDTO.getBarcode().isEmpty()) {
                if (matHangDTO.getBarcode() != null) {
                    if (matHangDTO.getBarcode() != null) {
                        phieuDieuTraChiTietDTO.setBarcode(matHangDTO.getBarcode());
                        edtBarcode.setText(matHangDTO.getBarcode());
                        if (isHasDone) {
                            tvBarcodeTitle.setVisibility(View.VISIBLE);
                            llBarcode.setVisibility(View.VISIBLE);
                        } else {
                            tvBarcodeTitle.setVisibility(View.GONE);
                            llBarcode.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Neither record nor item has a barcode, so the row stays visible for entry.
                    tvBarcodeTitle.setVisibility(View.VISIBLE);
                    llBarcode.setVisibility(View.VISIBLE);
                }
            }

        }

        // Draws the layout for the current status now; the spinner listener redraws it again
        // whenever it delivers a selection.
        setViewContent(Integer.valueOf(codeCase));
    }

    /**
     * Each call creates a new GPSTracker. The retry button in confirmGPS calls this method again,
     * and without location access the tracker shows its settings alert instead.
     */
    private void getGPS() {
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            String msg = "Hoàn thành lấy GPS \n\nVĩ độ: " + latitude + "\nKinh độ: " + longitude;
            Log.w("GPS", msg);
            confirmGPS(latitude, longitude);
        } else {
            gps.showSettingsAlert();
        }
    }

    private void confirmGPS(double latitude, double longitude) {
        String msg;
        // A fix of exactly 0,0 counts as no fix. The first button retries. The second button only
        // closes the dialog, so latF and logF stay 0 and the update button skips the distance
        // check.
        if (latitude == 0 && longitude == 0) {
            msg = getString(R.string.txt_not_get_gps);
            DialogUtils.showAlert2BtnHorizontal(this, msg, getString(R.string.txt_reget_gps), getString(R.string.txt_break), new CustomAlertDialog2BtnHorizontal.IClick() {
                @Override
                public void clickBtn1() {
                    getGPS();
                }

                @Override
                public void clickBtn2() {

                }
            });
        } else {
            // The fix is narrowed to float to match the fields and the header's coordinate type.
            logF = (float) longitude;
            latF = (float) latitude;
            msg = "Hoàn thành lấy GPS \n\nVĩ độ: " + latitude + "\nKinh độ: " + longitude;
            LogUtils.warn(msg);
            updateLatLong();
        }
    }

    /**
     * Copies the fix into the header only when both stored coordinates are null or 0, so an
     * existing location is never overwritten here. latF goes into KinhDo and logF into ViDo, and
     * confirmPhieuDieuTra reads them back with the same pairing.
     */
    private void updateLatLong() {
        if (mPhieuDieuTraDTO != null) {
            if ((mPhieuDieuTraDTO.getKinhDo() == null || mPhieuDieuTraDTO.getKinhDo() == 0) &&
                    (mPhieuDieuTraDTO.getViDo() == null || mPhieuDieuTraDTO.getViDo() == 0)
            ) {
                mPhieuDieuTraDTO.setKinhDo(latF);
                mPhieuDieuTraDTO.setViDo(logF);
            }
        }
    }

    @OnClick({R.id.ln_left, R.id.btn_update, R.id.imv_barcode, R.id.imv_camera})
    void onClick(View view) {
        // One handler serves the back area, the update button, the barcode icon and the camera
        // icon.
        switch (view.getId()) {
            case R.id.ln_left:
                onBackPressed();
                break;
            case R.id.btn_update:
                // Update
                Utils.hideKeyboard(this);
                // The distance check runs only when both a fix and stored header coordinates
                // exist. For a header that had no coordinates, updateLatLong has just copied the
                // fix, so the distance is 0 and the check passes.
                if (latF != null && logF != null
                        && latF != 0 && logF != 0 &&
                        mPhieuDieuTraDTO.getKinhDo() != null && mPhieuDieuTraDTO.getViDo() != null &&
                        mPhieuDieuTraDTO.getViDo() != 0 && mPhieuDieuTraDTO.getKinhDo() != 0) {
                    confirmPhieuDieuTra();
                } else {
                    validateData();
                }
                break;
            case R.id.imv_barcode:
                // The scanner's answer comes back in onActivityResult under the BARCODE request
                // code.
                Intent intent = new Intent(this, BarcodeScannerActivity.class);
                this.startActivityForResult(intent, BARCODE);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.imv_camera:
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is year_period_point_item.png, for example 2022_3_P1_M7.png, so
                // retaking a photo for the same item and period reuses the same name.
                filename = phieuDieuTraChiTietDTO.getNam() + "_" + phieuDieuTraChiTietDTO.getKy() + "_" + phieuDieuTraChiTietDTO.getMaDiem() + "_" + phieuDieuTraChiTietDTO.getMaMatHang() + ".png";
                fileImage = Utils.getOutputMediaFile(this, filename);
                // EXTRA_OUTPUT makes the camera app write the full image to fileImage instead of
                // returning a thumbnail.
                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileImage);
                this.startActivityForResult(cameraIntent, CAMERA);

                break;
            default:
                break;
        }
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0]. At 1500 m the dialog
     * appears: "Đúng" stores the new fix on the header, inserts it and continues, while "Không"
     * ends the save. At 800 m validateData runs at once and the header is left unchanged.
     */
    private void confirmPhieuDieuTra() {
        float latOld = mPhieuDieuTraDTO.getKinhDo();
        float logOld = mPhieuDieuTraDTO.getViDo();
        float latNew = latF;
        float logNew = logF;

        float[] results = new float[1];
        Location.distanceBetween(latNew, logNew,
                latOld, logOld, results);

        LogUtils.warn("Distance location: " + results[0]);
        if (results[0] > 1000.0F) {
            DialogUtils.showAlert2BtnHorizontal(this, "Vị trí điểm điều tra " + mName.trim() + " cách toạ độ gốc hơn 1000m có đúng không?", "Đúng", "Không", new CustomAlertDialog2BtnHorizontal.IClick() {
                @Override
                public void clickBtn1() {
                    mPhieuDieuTraDTO.setKinhDo(latNew);
                    mPhieuDieuTraDTO.setViDo(logNew);
                    mPhieuDieuTraDTO.setIsSync(Const.SYNC_YES);
                    DB.getInstance().insertPhieuDieuTra(mPhieuDieuTraDTO);
                    validateData();
                }

                @Override
                public void clickBtn2() {

                }
            });
        } else {
            validateData();
        }
    }

    /**
     * Last gate before saveData. With no barcode, the first button only closes the dialog so the
     * user can add one, and the second button saves anyway.
     */
    private void confirmBarcode() {
        if (phieuDieuTraChiTietDTO.getBarcode() != null && !phieuDieuTraChiTietDTO.getBarcode().isEmpty()) {
            saveData();
        } else {
            DialogUtils.showAlert2BtnHorizontal(this, "Sản phẩm chưa nhập mã vạch. Bạn có muốn tiếp tục không?", "Nhập mã vạch sản phẩm", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                @Override
                public void clickBtn1() {

                }

                @Override
                public void clickBtn2() {
                    saveData();

                }
            });
        }
    }

    /**
     * Saves the item first so the done count just below includes it. It then stores the detail and
     * updates the start and end times on the header.
     */
    private void saveData() {
        mangLuoiDTO.setIsDone(Const.STATE_DONE);
        DB.getInstance().insertMangLuoi(mangLuoiDTO);
        int state = Integer.valueOf(codeCase);
        // Statuses 1 and 2 drop the replacement name and photo, and status 2 also drops the price.
        // Status 3 keeps them all.
        if (state == 1 || state == 2) {
            phieuDieuTraChiTietDTO.setHinhAnhTT(null);
            phieuDieuTraChiTietDTO.setMatHangTT(null);
            if (state == 2) {
                phieuDieuTraChiTietDTO.setGiaKyNay(null);
            }
        }
        phieuDieuTraChiTietDTO.setIsSync(Const.SYNC_YES);
        // Holds the row id from the detail insert, which decides the result at the end.
        long isDone = DB.getInstance().insertPhieuDieuTraChiTiet(phieuDieuTraChiTietDTO);
        int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(mangLuoiDTO.getMaDiem());
        // mark phiếu điều tra
        mPhieuDieuTraDTO.setIsSync(Const.SYNC_YES);
        // With 5 items and a count of 5, the point is marked done and gets an end time. With a
        // count of 3, only a start time is filled in, and only if none exists yet.
        if (mMangLuoiSize == mangLuoiDone) {
            mDiemDTO.setIsDone(Const.STATE_DONE);
            DB.getInstance().insertDiemDieuTra(mDiemDTO);

            // Update phiếu điều tra
            if (mangLuoiDone == 1) {
                mPhieuDieuTraDTO.setThoiGianBatDau(Utils.getTimeStamp());
            }
            mPhieuDieuTraDTO.setThoiGianKetThuc(Utils.getTimeStamp());
            DB.getInstance().insertPhieuDieuTra(mPhieuDieuTraDTO);
        } else {
            // Update phiếu điều tra
            if (mangLuoiDone == 1) {
                mPhieuDieuTraDTO.setThoiGianBatDau(Utils.getTimeStamp());
                DB.getInstance().insertPhieuDieuTra(mPhieuDieuTraDTO);
            } else {
                if (mPhieuDieuTraDTO.getThoiGianBatDau() == null) {
                    mPhieuDieuTraDTO.setThoiGianBatDau(Utils.getTimeStamp());
                }
                DB.getInstance().insertPhieuDieuTra(mPhieuDieuTraDTO);
            }
        }
        // The screen closes with RESULT_OK only when the detail insert reports a row id above 0.
        // Otherwise it stays open and resultFlag stays RESULT_CANCELED.
        if (isDone > 0) {
            resultFlag = RESULT_OK;
            Toast.makeText(this, "Cập nhật giá thành công", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * The comment is optional here. A comment of 1 or 2 characters asks for confirmation, and any
     * accepted text is stored before moving on to the barcode check.
     */
    private void confirmComment1() {
        String ghichu = edComment.getText().toString().trim();
        if (!ghichu.isEmpty()) {
            if (ghichu.length() < 3) {
                DialogUtils.showAlert2BtnHorizontal(this, "Ghi chú quá ngắn. Có tiếp tục không?", "Sửa lại ghi chú", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                    @Override
                    public void clickBtn1() {
                    }

                    @Override
                    public void clickBtn2() {
                        phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                        confirmBarcode();
                    }
                });
            } else {
                phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                confirmBarcode();
            }
        } else {
            confirmBarcode();
        }
    }

    /**
     * A replacement name of fewer than 2 characters stops the save. A valid name is stored before
     * the optional comment is checked the same way as in confirmComment1.
     */
    private void confirmComment2() {
        String matHangMoi = edNameChange.getText().toString().trim();
        if (matHangMoi.isEmpty() || matHangMoi.length() < 2) {
            showAlertInvalidate("Tên sản phẩm thay thế không hợp lệ");
            return;
        } else {
            phieuDieuTraChiTietDTO.setMatHangTT(matHangMoi);
            String ghichu = edComment.getText().toString().trim();
            if (!ghichu.isEmpty()) {
                if (ghichu.length() < 3) {
                    DialogUtils.showAlert2BtnHorizontal(this, "Ghi chú quá ngắn. Có tiếp tục không?", "Sửa lại ghi chú", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                        @Override
                        public void clickBtn1() {
                        }

                        @Override
                        public void clickBtn2() {
                            phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                            confirmBarcode();
                        }
                    });
                } else {
                    phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                    confirmBarcode();
                }
            } else {
                confirmBarcode();
            }
        }
    }

    /**
     * Entry point of validation. It branches on codeCase, and each branch ends either in an alert
     * or in one of the confirm methods, which then lead to saveData.
     */
    private void validateData() {
        String price;
        int mPrice;
        if (codeCase == null || codeCase.isEmpty() || codeCase.equals("0")) {
            showAlertInvalidate("Chưa chọn trạng thái sản phẩm");
        } else {
            // The status is written to both records before any other check, so a form rejected
            // further down still leaves the new status on these in-memory objects.
            mangLuoiDTO.setCase(Integer.valueOf(codeCase));
            phieuDieuTraChiTietDTO.setCase(Integer.valueOf(codeCase));

            // The barcode field is read only when the record has none. Text of fewer than 6
            // characters, such as "12345", is rejected. Empty text is accepted here, and
            // confirmBarcode asks about it later.
            if (phieuDieuTraChiTietDTO.getBarcode() == null || phieuDieuTraChiTietDTO.getBarcode().isEmpty()) {
                String barcode = edtBarcode.getText().toString().trim();
                if (!barcode.isEmpty()) {
                    if (barcode.length() < 6) {
                        showAlertInvalidate("Mã vạch sản phẩm không hợp lệ");
                        return;
                    }
                    phieuDieuTraChiTietDTO.setBarcode(barcode);
                }
            }
            int state = Integer.valueOf(codeCase);
            switch (state) {
                case 1:
                    // Status 1 needs a price. A parsed price under 1000 asks for confirmation, and
                    // a larger one is compared with the previous price.
                    mPrice = NumberTextWatcherForThousand.priceRound(edtPrice.getText().toString().trim());
                    price = edtPrice.getText().toString().trim();
                    if (price.isEmpty()) {
                        showAlertInvalidate("Giá sản phẩm điều tra không hợp lệ");
                    } else if (mPrice < 1000) {
                        String sp = "Giá sản phẩm " + mangLuoiDTO.getTenMatHang() + " quá nhỏ. Có tiếp tục không?";
                        DialogUtils.showAlert2BtnHorizontal(this, sp, " Sửa giá", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                            @Override
                            public void clickBtn1() {
                            }

                            @Override
                            public void clickBtn2() {
                                phieuDieuTraChiTietDTO.setGiaKyNay(price);
                                confirmComment1();
                            }
                        });
                    } else {
                        // Example: previous 20,000 and current 23,000 give a difference of 3000,
                        // which is 15% and opens the dialog, while 21,000 gives 5% and continues.
                        // A previous price that parses to 0 yields Infinity in the double
                        // division, so the dialog opens.
                        if (phieuDieuTraChiTietDTO.getGiaKyTruoc() != null) {
                            int mGiaKyTruoc = NumberTextWatcherForThousand.priceRound(phieuDieuTraChiTietDTO.getGiaKyTruoc());
                            double lech = Math.abs(mPrice - mGiaKyTruoc);
                            double percent = (lech * 100) / mGiaKyTruoc;
                            Log.w("Phieu", "Persent " + percent);
                            if (percent > 10) {
                                String sp = "Sản phẩm " + mangLuoiDTO.getTenMatHang() + " có giá tháng này (" + price + ") chênh lệch hơn 10% so với giá tháng trước (" + phieuDieuTraChiTietDTO.getGiaKyTruoc() + "). Có tiếp tục không?";
                                DialogUtils.showAlert2BtnHorizontal(this, sp, "Sửa giá", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                                    @Override
                                    public void clickBtn1() {
                                    }

                                    @Override
                                    public void clickBtn2() {
                                        phieuDieuTraChiTietDTO.setGiaKyNay(price);
                                        confirmComment1();
                                    }
                                });
                            } else {
                                phieuDieuTraChiTietDTO.setGiaKyNay(price);
                                confirmComment1();
                            }
                        } else {
                            phieuDieuTraChiTietDTO.setGiaKyNay(price);
                            confirmComment1();
                        }
                    }
                    break;
                case 2:
                    // Status 2 needs a comment and goes straight to confirmBarcode, without
                    // running confirmComment1.
                    String ghichu = edComment.getText().toString().trim();
                    if (ghichu.isEmpty()) {
                        showAlertInvalidate("Ghi chú không hợp lệ");
                    } else if (ghichu.length() < 3) {
                        DialogUtils.showAlert2BtnHorizontal(this, "Ghi chú quá ngắn. Có tiếp tục không?", "Sửa lại ghi chú", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                            @Override
                            public void clickBtn1() {
                            }

                            @Override
                            public void clickBtn2() {
                                phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                                confirmBarcode();
                            }
                        });
                    } else {
                        phieuDieuTraChiTietDTO.setGhiChu(ghichu);
                        confirmBarcode();
                    }
                    break;
                // Status 3 accepts either a comment alone or a price together with a replacement
                // name.
                case 3:
                    mPrice = NumberTextWatcherForThousand.priceRound(edtPrice.getText().toString().trim());
                    price = edtPrice.getText().toString().trim();
                    String matHangMoi = edNameChange.getText().toString().trim();
                    String ghichu3 = edComment.getText().toString().trim();
                    // With price and name both empty, the comment is required and saveData is
                    // called directly, without the barcode check.
                    if (price.isEmpty() && matHangMoi.isEmpty()) {
                        if (ghichu3.isEmpty()) {
                            showAlertInvalidate("Ghi chú không hợp lệ");
                        } else if (ghichu3.length() < 3) {
                            DialogUtils.showAlert2BtnHorizontal(this, "Ghi chú quá ngắn. Có tiếp tục không?", "Sửa lại ghi chú", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                                @Override
                                public void clickBtn1() {
                                }

                                @Override
                                public void clickBtn2() {
                                    phieuDieuTraChiTietDTO.setGhiChu(ghichu3);
                                    saveData();
                                }
                            });
                        } else {
                            phieuDieuTraChiTietDTO.setGhiChu(ghichu3);
                            saveData();
                        }
                    } else if (price.isEmpty()) {
                        showAlertInvalidate("Giá sản phẩm điều tra không hợp lệ");
                    } else if (mPrice < 1000) {
                        String sp = "Giá sản phẩm " + mangLuoiDTO.getTenMatHang() + " quá nhỏ. Có tiếp tục không?";
                        DialogUtils.showAlert2BtnHorizontal(this, sp, "Sửa giá", "Tiếp tục", new CustomAlertDialog2BtnHorizontal.IClick() {
                            @Override
                            public void clickBtn1() {
                            }

                            @Override
                            public void clickBtn2() {
                                phieuDieuTraChiTietDTO.setGiaKyNay(price);
                                confirmComment2();
                            }
                        });
                    } else {
                        phieuDieuTraChiTietDTO.setGiaKyNay(price);
                        confirmComment2();
                    }
                    break;
                // Any status id outside 1 to 3 goes straight to the barcode check.
                default:
                    confirmBarcode();
                    break;
            }
        }
    }

    /**
     * Shows or hides the price and replacement rows for a status and moves focus to the field that
     * status needs first.
     */
    private void setViewContent(int state) {
        switch (state) {
            case 0:
            case 1:
                tvNameChangeTitle.setVisibility(View.GONE);
                llMathangNew.setVisibility(View.GONE);
                llPrice.setVisibility(View.VISIBLE);
                edtPrice.requestFocus();
                // Statuses 0 to 2 show the item's own image when it has one, and status 3 shows
                // the replacement photo instead.
                if (mangLuoiDTO.getImagePath() != null) {
                    Glide.with(this).load(mangLuoiDTO.getImagePath()).into(imvIcon);
                }
                break;
            case 2:
                tvNameChangeTitle.setVisibility(View.GONE);
                llMathangNew.setVisibility(View.GONE);
                llPrice.setVisibility(View.GONE);
                edComment.requestFocus();
                if (mangLuoiDTO.getImagePath() != null) {
                    Glide.with(this).load(mangLuoiDTO.getImagePath()).into(imvIcon);
                }
                break;
            case 3:
                tvNameChangeTitle.setVisibility(View.VISIBLE);
                llMathangNew.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.VISIBLE);
                edNameChange.requestFocus();
                if (phieuDieuTraChiTietDTO.getHinhAnhTT() != null) {
                    // The replacement photo is looked up by its stored file name in the "Epipen"
                    // folder under the public Pictures directory.
                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Epipen");
                    File imageFile = new File(mediaStorageDir.getPath() + File.separator + phieuDieuTraChiTietDTO.getHinhAnhTT());
                    Glide.with(this).load(imageFile.getAbsolutePath()).into(imvIcon);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A single "Ok" button with no callback, so the chain stops and the form stays editable.
     */
    private void showAlertInvalidate(String msg) {
        DialogUtils.showAlert1Btn(this, msg, "Ok", null);
    }

    /**
     * Matches ids case-insensitively and returns null when none match; initView passes the result
     * to indexOf.
     */
    private NationDTO getStatusById(String id) {
        for (NationDTO nationDTO : listNation) {
            if (nationDTO.getId().equalsIgnoreCase(id)) {
                return nationDTO;
            }
        }
        return null;
    }

    /**
     * Selecting an item sets codeCase and redraws the form. Touching the spinner hides the
     * keyboard, and returning false lets the spinner still open.
     */
    private void setSpinnerString(final ArrayList<SpinnerDTO> listStatusSpinner) {

        SpinnerStringItemSmallAdapter adapter = new SpinnerStringItemSmallAdapter(this, listStatusSpinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // For example, choosing position 3 sets codeCase to "3" and shows the replacement
                // name row.
                codeCase = listStatusSpinner.get(arg2).getId();
                setViewContent(Integer.valueOf(codeCase));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(MangLuoiDetailActivity.this);
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel that comes with no intent is ignored, and only RESULT_OK results change
        // anything.
        if (resultCode == RESULT_CANCELED && intent == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {
                // The camera app wrote to fileImage, so the image is shown from that Uri and the
                // file name is recorded on the detail record.
                Glide.with(this).load(fileImage).into(imvIcon);
                phieuDieuTraChiTietDTO.setHinhAnhTT(filename);
            } else if (requestCode == BARCODE) {
                // The value is read under the key spelled "barcorde", and null leaves the barcode
                // unchanged. A scanned barcode goes straight onto the record, so validateData does
                // not recheck its length.
                String barcode = intent.getStringExtra("barcorde");
                if (barcode != null) {
                    phieuDieuTraChiTietDTO.setBarcode(barcode);
                    edtBarcode.setText(barcode);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        doOnFinish();
        finishActivity();
    }

    private void doOnFinish() {
        // The returned intent carries no data; only resultFlag tells the caller whether the save
        // succeeded.
        Intent returnIntent = new Intent();
        setResult(resultFlag, returnIntent);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
}
