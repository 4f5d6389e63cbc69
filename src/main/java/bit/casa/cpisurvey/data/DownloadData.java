/*
 * Downloads the survey reference data for the stored user and province from the API, mirrors it
 * into the local DB, and reports one outcome to an IStatusLoading listener. The fetches are
 * chained: first the active period, then the survey points, then the MangLuoi items. After
 * MangLuoi, the PhieuDieuTra, PhieuDieuTraChiTiet and MatHang requests (MatHang with its product
 * images) all run side by side. Each callback writes its rows and moves a STATUS_LOADING flag.
 * checkLoadingData reads the flags for period, points, MangLuoi and MatHang to choose between
 * loadDone and loadFail. Refreshing points and MangLuoi merges in state already stored on the
 * device, so local survey progress survives a re-download.
 */
package bit.casa.cpisurvey.data;

import android.content.Context;
import android.util.Log;

import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.KhuVucDTO;
import bit.casa.cpisurvey.data.family.KyDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.MatHangAnhDTO;
import bit.casa.cpisurvey.data.family.MatHangDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.services.BaseCallback;
import bit.casa.cpisurvey.services.ServiceBuilder;
import bit.casa.cpisurvey.task.DownloadImageTask;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadData {
    private Context mContext;
    private IStatusLoading iStatusLoading;
    private String mProvince, mUsername;

    /**
     * Progress of the four fetches that decide the outcome in checkLoadingData; prepareAppData
     * resets them to LOADING at the start of each run.
     */
    private STATUS_LOADING isDone_KyDieuTra = STATUS_LOADING.LOADING;
    private STATUS_LOADING isDone_DiemDieuTra = STATUS_LOADING.LOADING;
    private STATUS_LOADING isDone_MatHang = STATUS_LOADING.LOADING;
    private STATUS_LOADING isDone_MangLuoi = STATUS_LOADING.LOADING;

    /**
     * Set by the form and form-detail callbacks, but checkLoadingData does not read them, so those
     * two fetches neither delay nor fail a run; prepareAppData does not reset them.
     */
    private STATUS_LOADING isDone_Phieu = STATUS_LOADING.LOADING;
    private STATUS_LOADING isDone_PhieuChiTiet = STATUS_LOADING.LOADING;

    /**
     * Latch set when checkLoadingData delivers a result, so it calls the listener at most once per
     * run even though later callbacks keep calling it.
     */
    private boolean isDone = false;

    public DownloadData() {
    }

    /**
     * Starts a run: it stores the listener, resets the four gating flags and the latch, and reads
     * user and province from preferences (null if never stored). It then starts the chain with the
     * period request. Callbacks from an earlier run still in flight would write into the same
     * fields.
     */
    public void prepareAppData(Context context, IStatusLoading iStatusLoading) {
        mContext = context;
        isDone_KyDieuTra = STATUS_LOADING.LOADING;
        isDone_DiemDieuTra = STATUS_LOADING.LOADING;
        isDone_MatHang = STATUS_LOADING.LOADING;
        isDone_MangLuoi = STATUS_LOADING.LOADING;
        this.iStatusLoading = iStatusLoading;
        isDone = false;

        mUsername = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER, null);
        mProvince = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_PROVINCE, null);
        requestKyDieuTra();
    }

    /**
     * Fetches the survey period for mProvince. Only a period accepted by insertKyDieuTra continues
     * the chain. A null body or a rejected period ends the run with an immediate loadDone, leaving
     * the latch unset and fetching nothing else.
     */
    private void requestKyDieuTra() {
        ServiceBuilder.getApiServiceNormal().getKyDieuTra(mProvince).enqueue(new BaseCallback<KyDieuTraDTO>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestKyDieuTra", errorMessage);
                isDone_KyDieuTra = STATUS_LOADING.FAIL;
                checkLoadingData(1, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(KyDieuTraDTO kyData) {
                if (kyData != null) {
                    boolean isActive = insertKyDieuTra(kyData);
                    if (isActive) {
                        isDone_KyDieuTra = STATUS_LOADING.SUCCESS;
                        requestDiemDieuTra();
                    } else {
                        iStatusLoading.loadDone();
                    }
                } else {
                    iStatusLoading.loadDone();
                }

            }
        });
    }

    /**
     * Fetches the MangLuoi items for the user. A non-empty list is merged into the DB and then
     * starts three independent requests; an empty or null list ends the run with loadDone.
     */
    private void requestMangLuoi() {
        ServiceBuilder.getApiServiceNormal().getListMangLuoi(mUsername).enqueue(new BaseCallback<List<MangLuoiDTO>>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestMangLuoi", errorMessage);
                isDone_MangLuoi = STATUS_LOADING.FAIL;
                checkLoadingData(2, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(List<MangLuoiDTO> lstData) {
                if (lstData != null && lstData.size() > 0) {
                    // Runs after insertKyDieuTra has stored the period and year, which the merge
                    // needs: it decides which local states to keep by looking up form details for
                    // that period.
                    insertData(Const.CLASS_MANGLUOI, lstData);
                    isDone_MangLuoi = STATUS_LOADING.SUCCESS;

                    // The form detail list is also requested again from requestPhieuDieuTra's
                    // success path. Because insertPhieuDieuTraChiTiet skips rows already stored,
                    // the second pass adds only rows the first one did not.
                    requestPhieuDieuTra();
                    requestPhieuDieuTraChiTiet();

                    requestMatHangDieuTra();
                } else {
                    iStatusLoading.loadDone();
                }

            }
        });
    }

    /**
     * Fetches the survey points. A non-empty list is stored and leads on to MangLuoi; an empty or
     * null list ends the run with loadDone.
     */
    private void requestDiemDieuTra() {
        ServiceBuilder.getApiServiceNormal().getListDiemDieuTra(mUsername).enqueue(new BaseCallback<List<DiemDieuTraDTO>>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestDiemDieuTra", errorMessage);
                isDone_DiemDieuTra = STATUS_LOADING.FAIL;
                checkLoadingData(5, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(List<DiemDieuTraDTO> lstData) {
                if (lstData != null && lstData.size() > 0) {
                    insertData(Const.CLASS_DIEMDIEUTRA, lstData);
                    isDone_DiemDieuTra = STATUS_LOADING.SUCCESS;
                    requestMangLuoi();
                    // MangLuoi and MatHang are still LOADING at this point, so this check reports
                    // nothing unless one of them has already been settled.
                    checkLoadingData(5, null, null);
                } else {
                    iStatusLoading.loadDone();
                }

            }
        });
    }

    /**
     * Fetches the product list. The MatHang flag turns SUCCESS only after the images are handled,
     * so when there are images to fetch the run is not reported done until they finish.
     */
    private void requestMatHangDieuTra() {
        ServiceBuilder.getApiServiceNormal().getListMatHang(mUsername).enqueue(new BaseCallback<List<MatHangDTO>>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestMatHangDieuTra", errorMessage);
                isDone_MatHang = STATUS_LOADING.FAIL;
                checkLoadingData(3, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(List<MatHangDTO> lstData) {
                // insertData runs before the null and empty check, so an empty or missing list
                // still clears the stored MatHang rows.
                insertData(Const.CLASS_MATHANG, lstData != null ? lstData : new ArrayList<MatHangDTO>());
                if (lstData != null && lstData.size() > 0) {
                    handleDataImage(lstData);
                } else {
                    // An empty product list has no images to download, so MatHang is settled here
                    // directly.
                    isDone_MatHang = STATUS_LOADING.SUCCESS;
                    checkLoadingData(3, "", "");
                }
            }
        });
    }

    /**
     * Fetches survey forms and stores the ones not yet held locally, then requests the form
     * details. An empty list still calls checkLoadingData, which only reports once the four gating
     * fetches are settled.
     */
    private void requestPhieuDieuTra() {
        ServiceBuilder.getApiServiceNormal().getListPhieuDieuTra(mUsername).enqueue(new BaseCallback<List<PhieuDieuTraDTO>>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestPhieuDieuTra", errorMessage);
                isDone_Phieu = STATUS_LOADING.FAIL;
                checkLoadingData(8, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(List<PhieuDieuTraDTO> lstData) {
                if (lstData != null && lstData.size() > 0) {
                    insertPhieuDieuTra(lstData);
                    isDone_Phieu = STATUS_LOADING.SUCCESS;
                    requestPhieuDieuTraChiTiet();
                } else {
                    checkLoadingData(8, "", "");
                }

            }
        });
    }

    /**
     * Fetches form details and calls checkLoadingData whether the list is empty or not; its own
     * flag never changes which result is reported.
     */
    private void requestPhieuDieuTraChiTiet() {
        ServiceBuilder.getApiServiceNormal().getListPhieuDieuTraChiTiet(mUsername).enqueue(new BaseCallback<List<PhieuDieuTraChiTietDTO>>() {
            @Override
            protected void onError(String errorCode, String errorMessage) {
                Log.e("requestPhieuDieuTra", errorMessage);
                isDone_PhieuChiTiet = STATUS_LOADING.FAIL;
                checkLoadingData(9, errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(List<PhieuDieuTraChiTietDTO> lstData) {
                if (lstData != null && lstData.size() > 0) {
                    insertPhieuDieuTraChiTiet(lstData);
                    isDone_PhieuChiTiet = STATUS_LOADING.SUCCESS;
                }
                checkLoadingData(9, "", "");
            }
        });
    }

    /**
     * Builds the image download list from products that have both a file name and a link. MatHang
     * is then marked done, either from the download task's callback or at once when nothing needs
     * downloading.
     */
    private void handleDataImage(List<MatHangDTO> lstProduct) {
        List<MatHangAnhDTO> lstMatHangAnhDTO = new ArrayList<>();
        for (int count = 0; count < lstProduct.size(); count++) {
            MatHangDTO mh = lstProduct.get(count);
            if (mh.getHinhAnh() != null && mh.getImageLink() != null) {
                String linkImage = "";
                // A link that already contains product_images is used as given. Any other link is
                // replaced by the fixed host's product_images path plus the file name; for
                // example, file name a.jpg gives a URL ending in /product_images/a.jpg.
                if (mh.getImageLink().contains("product_images")) {
                    linkImage = mh.getImageLink();
                } else {
                    linkImage = "http://img.example/product_images/" + mh.getHinhAnh();
                }
                MatHangAnhDTO matHangAnhDTO = new MatHangAnhDTO(mh.getHinhAnh(), linkImage);
                lstMatHangAnhDTO.add(matHangAnhDTO);
            }
        }

        if (lstMatHangAnhDTO.size() > 0) {
            LogUtils.error("Size MatHangAnhDTOS: " + lstMatHangAnhDTO.size());
            new DownloadImageTask(mContext, new DownloadImageTask.IDownloadDone() {
                @Override
                public void OnDownloadDone() {
                    LogUtils.error("Size MatHangAnhDTOS: Done");
                    isDone_MatHang = STATUS_LOADING.SUCCESS;
                    checkLoadingData(4, "", "");
                }
            }).downloadToLocalFile(lstMatHangAnhDTO);
        } else {
            LogUtils.error("Size MatHangAnhDTOS: Done");
            isDone_MatHang = STATUS_LOADING.SUCCESS;
            checkLoadingData(4, "", "");
        }
    }

    /**
     * Adds each server form whose point, year and period are not yet stored. Forms already present
     * locally are left untouched, so local edits are not overwritten; null entries are skipped.
     */
    private synchronized void insertPhieuDieuTra(List<PhieuDieuTraDTO> lstData) {
        for (int i = 0; i < lstData.size(); i++) {
            PhieuDieuTraDTO phieuSV = lstData.get(i);

            if (phieuSV != null) {
                PhieuDieuTraDTO phieuDB = DB.getInstance().getPhieuDieuTraByMa(phieuSV.getMaDiem(), phieuSV.getNam(), phieuSV.getKy());
                if (phieuDB == null) {
                    DB.getInstance().insertPhieuDieuTra(phieuSV);
                }
            }
        }
    }

    /**
     * Adds each new form detail and marks the matching MangLuoi item (same point and product) as
     * done, copying the detail's case with null read as 0. Details already stored are skipped and
     * so do not touch MangLuoi.
     */
    private synchronized void insertPhieuDieuTraChiTiet(List<PhieuDieuTraChiTietDTO> lstData) {
        for (int i = 0; i < lstData.size(); i++) {
            PhieuDieuTraChiTietDTO phieuSV = lstData.get(i);

            if (phieuSV != null) {
                PhieuDieuTraChiTietDTO phieuDB = DB.getInstance().getPhieuDieuTraChiTietByMatHang(phieuSV.getMaDiem(), phieuSV.getMaMatHang(),phieuSV.getNam(),phieuSV.getKy());
                if (phieuDB == null) {

                    DB.getInstance().insertPhieuDieuTraChiTiet(phieuSV);
                    MangLuoiDTO mangLuoiDTO = DB.getInstance().getMangLuoiByID(phieuSV.getMaDiem(), phieuSV.getMaMatHang());
                    if (mangLuoiDTO != null) {
                        mangLuoiDTO.setIsDone(Const.STATE_DONE);
                        mangLuoiDTO.setCase(phieuSV.getCase() == null ? 0 : phieuSV.getCase());
                        DB.getInstance().insertMangLuoi(mangLuoiDTO);
                    }
                }
            }

        }
        // Only the point of the first row is re-evaluated here: if every MangLuoi item of that
        // point is now done, the point is marked done. Callers pass only non-empty lists, which
        // this step relies on.
        List<MangLuoiDTO> lstMangluoi = DB.getInstance().getMangLuoiByDiemID(lstData.get(0).getMaDiem());
        int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(lstData.get(0).getMaDiem());
        if (lstMangluoi != null && lstMangluoi.size() == mangLuoiDone) {
            DiemDieuTraDTO diemDieuTraDTO = DB.getInstance().getDiemDieuTraById(lstData.get(0).getMaDiem());
            if (diemDieuTraDTO != null) {
                diemDieuTraDTO.setIsDone(Const.STATE_DONE);
                DB.getInstance().insertDiemDieuTra(diemDieuTraDTO);
            }
        }
    }

    /**
     * Accepts the period only when its status is 1 and it belongs to mProvince. It then replaces
     * every stored period and saves the period and year to preferences, where
     * checkMangluoiDaDieuTra reads them during the MangLuoi merge. Otherwise it returns false and
     * stored data is unchanged.
     */
    private synchronized boolean insertKyDieuTra(KyDieuTraDTO kyDT) {
        if (kyDT.getStatus() == 1 && kyDT.getMaTinh().equals(mProvince)) {
            DB.getInstance().deleteAllKyDieuTra();
            DB.getInstance().insertKyDieuTra(kyDT);

            SharedPreferenceUtils.getInstance().setValue(Const.KEY_PERIOD, kyDT.getKy().intValue());
            SharedPreferenceUtils.getInstance().setValue(Const.KEY_YEAR, kyDT.getNam().intValue());
            return true;
        }
        return false;
    }

    /**
     * Writes a downloaded list into the table chosen by className. lstData is cast without checks,
     * so its elements must match that class or a ClassCastException appears in the loop. The
     * CLASS_KYDIEUTRA case writes nothing, since periods are stored by insertKyDieuTra.
     */
    private synchronized void insertData(String className, List<?> lstData) {
        switch (className) {
            case Const.CLASS_KYDIEUTRA:
                break;

            case Const.CLASS_KHUVUC:
                DB.getInstance().deleteAllKhuVuc();
                List<KhuVucDTO> lstKV = new ArrayList<>();
                lstKV.addAll((List<KhuVucDTO>) lstData);
                for (KhuVucDTO khuVucDTO : lstKV) {
                    DB.getInstance().insertKhuVuc(khuVucDTO);
                }
                break;

            case Const.CLASS_DIEMDIEUTRA:
                // The stored points are captured before the table is cleared, so their coordinates
                // and done state can be carried over to the new rows.
                List<DiemDieuTraDTO> lstDiemDTDB = DB.getInstance().getAllDiemDieuTra();
                DB.getInstance().deleteAllDiemDieuTra();
                List<DiemDieuTraDTO> lstDiemDT = new ArrayList<>();
                lstDiemDT.addAll((List<DiemDieuTraDTO>) lstData);
                // Because callers pass non-empty lists, this path runs only when the snapshot is
                // null. An empty snapshot takes the merge path, where every lookup returns -1 and
                // gives the same rows. Null status, address and MaXa become 0, empty and empty.
                if (lstDiemDTDB == null || lstData.size() <= 0) {
                    for (DiemDieuTraDTO diemDieuTraDTO : lstDiemDT) {
                        diemDieuTraDTO.setStatus(diemDieuTraDTO.getStatus() == null ? 0 : diemDieuTraDTO.getStatus());
                        diemDieuTraDTO.setDiaChi(diemDieuTraDTO.getDiaChi() == null ? "" : diemDieuTraDTO.getDiaChi());
                        diemDieuTraDTO.setMaXa(diemDieuTraDTO.getMaXa() == null ?"": diemDieuTraDTO.getMaXa());
                        diemDieuTraDTO.setIsDone(Const.STATE_NOTE_DONE);
                        DB.getInstance().insertDiemDieuTra(diemDieuTraDTO);
                    }
                } else {
                    // Keep the locally stored coordinates and done state of points already known
                    for (DiemDieuTraDTO diemDieuTraDTO : lstDiemDT) {
                        int posDB = getPositionDiemDB(diemDieuTraDTO.getMaDiem(), lstDiemDTDB);
                        if (posDB != -1 && posDB < lstDiemDTDB.size()) {
                            diemDieuTraDTO.setKinhDo(lstDiemDTDB.get(posDB).getKinhDo());
                            diemDieuTraDTO.setViDo(lstDiemDTDB.get(posDB).getViDo());
                            diemDieuTraDTO.setIsDone(lstDiemDTDB.get(posDB).getIsDone());
                        } else {
                            diemDieuTraDTO.setIsDone(Const.STATE_NOTE_DONE);
                        }
                        diemDieuTraDTO.setStatus(diemDieuTraDTO.getStatus() == null ? 0 : diemDieuTraDTO.getStatus());
                        diemDieuTraDTO.setDiaChi(diemDieuTraDTO.getDiaChi() == null ? "" : diemDieuTraDTO.getDiaChi());
                        diemDieuTraDTO.setMaXa(diemDieuTraDTO.getMaXa() == null ?"": diemDieuTraDTO.getMaXa());
                        DB.getInstance().insertDiemDieuTra(diemDieuTraDTO);
                    }
                }
                break;
            case Const.CLASS_MANGLUOI:
                // The stored items are captured before clearing, as for points, so their case and
                // done state can be reused.
                List<MangLuoiDTO> lstMangLuoiDB = DB.getInstance().getAllMangLuoi();
                DB.getInstance().deleteAllMangLuoi();
                List<MangLuoiDTO> lstMangLuoi = new ArrayList<>();
                lstMangLuoi.addAll((List<MangLuoiDTO>) lstData);
                // With nothing stored, every item starts not done with case 0, whatever case the
                // server sent.
                if (lstMangLuoiDB == null || lstMangLuoiDB.size() <= 0) {
                    for (MangLuoiDTO mangLuoiDTO : lstMangLuoi) {
                        mangLuoiDTO.setStatus(mangLuoiDTO.getStatus() == null ? 0 : mangLuoiDTO.getStatus());
                        mangLuoiDTO.setIsDone(Const.STATE_NOTE_DONE);
                        mangLuoiDTO.setCase(0);
                        DB.getInstance().insertMangLuoi(mangLuoiDTO);
                    }
                } else {
                    // Keep the local case and done state only for items already surveyed in the current period
                    for (MangLuoiDTO mangLuoiDTO : lstMangLuoi) {
                        int posDB = getPositionMangLuoiDB(mangLuoiDTO.getMaDiem(), mangLuoiDTO.getMaMatHang(), lstMangLuoiDB);
                        // Example: an item for point P and product M is stored with case 2 and
                        // done. If a form detail exists for P, M and the stored year and period,
                        // case 2 and done are kept. If not, the item reverts to not done with the
                        // server's case (null read as 0). Items new to the device also start not
                        // done.
                        if (posDB != -1 && posDB < lstMangLuoiDB.size()) {
                            if (checkMangluoiDaDieuTra(mangLuoiDTO)) {
                                mangLuoiDTO.setCase(lstMangLuoiDB.get(posDB).getCase());
                                mangLuoiDTO.setIsDone(lstMangLuoiDB.get(posDB).getIsDone());
                            } else {
                                mangLuoiDTO.setCase(mangLuoiDTO.getCase() == null ? 0 : mangLuoiDTO.getCase());
                                mangLuoiDTO.setIsDone(Const.STATE_NOTE_DONE);
                            }
                        } else {
                            mangLuoiDTO.setStatus(mangLuoiDTO.getStatus() == null ? 0 : mangLuoiDTO.getStatus());
                            mangLuoiDTO.setCase(mangLuoiDTO.getCase() == null ? 0 : mangLuoiDTO.getCase());
                            mangLuoiDTO.setIsDone(Const.STATE_NOTE_DONE);
                        }
                        DB.getInstance().insertMangLuoi(mangLuoiDTO);
                    }
                }
                break;
            case Const.CLASS_MATHANG:
                // Products are replaced outright; an empty list just empties the table.
                DB.getInstance().deleteAllMatHang();
                List<MatHangDTO> listmh = new ArrayList<>();
                listmh.addAll((List<MatHangDTO>) lstData);
                for (MatHangDTO matHangDTO : listmh) {
                    DB.getInstance().insertMatHang(matHangDTO);
                }
                break;
        }
    }

    /**
     * Linear search that returns the first index whose MaDiem matches, or -1 when none does.
     * Called once per downloaded point, so the merge cost grows with both list sizes multiplied.
     */
    private int getPositionDiemDB(String madiem, List<DiemDieuTraDTO> lstDiemDTDB) {
        for (int count = 0; count < lstDiemDTDB.size(); count++) {
            if (lstDiemDTDB.get(count).getMaDiem().equals(madiem)) {
                return count;
            }
        }
        return -1;
    }

    /**
     * Same search, but an item must match on both point code and product code.
     */
    private int getPositionMangLuoiDB(String maDiem, String maMH, List<MangLuoiDTO> lstMangLuoiDB) {
        for (int count = 0; count < lstMangLuoiDB.size(); count++) {
            if (lstMangLuoiDB.get(count).getMaDiem().equals(maDiem)
                    && lstMangLuoiDB.get(count).getMaMatHang().equals(maMH)) {
                return count;
            }
        }
        return -1;
    }

    /**
     * An item counts as surveyed when a form detail exists for its point and product in the period
     * and year saved by insertKyDieuTra. If nothing was saved, it falls back to period 1 and year
     * 2019.
     */
    private boolean checkMangluoiDaDieuTra(MangLuoiDTO origin) {
        int ky = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
        int nam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR, 2019);
        PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO = DB.getInstance().getPhieuDieuTraChiTietByMatHang(origin.getMaDiem(), origin.getMaMatHang(),nam,ky);
        if (phieuDieuTraChiTietDTO != null) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes every stored point's done flag from its MangLuoi counts. A point is done only
     * when it has at least one item and all of its items are done, so a point with no items is set
     * to not done. Every point is written back, whether or not its flag changed.
     */
    private void checkDiemDaDieuTra() {
        LogUtils.warn("CHECK Point dadieutra");
        DiemDieuTraDTO diemDieuTraDTO;
        int mangLuoi, mangLuoiDone;
        List<DiemDieuTraDTO> listDiem = DB.getInstance().getAllDiemDieuTra();
        if (listDiem != null && listDiem.size() > 0) {

            for (int i = 0; i < listDiem.size(); i++) {
                diemDieuTraDTO = listDiem.get(i);
                mangLuoi = DB.getInstance().countMangLuoiByMaDiem(diemDieuTraDTO.getMaDiem());
                mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(diemDieuTraDTO.getMaDiem());
                if (mangLuoi != 0 && mangLuoi == mangLuoiDone) {
                    diemDieuTraDTO.setIsDone(Const.STATE_DONE);
                    DB.getInstance().insertDiemDieuTra(diemDieuTraDTO);
                } else {
                    diemDieuTraDTO.setIsDone(Const.STATE_NOTE_DONE);
                    DB.getInstance().insertDiemDieuTra(diemDieuTraDTO);
                }
            }
        }

    }

    /**
     * Counts the points whose MangLuoi list size equals their done count and saves that number
     * under KEY_PHIEU_DONE. Unlike checkDiemDaDieuTra, a point with an empty list counts as done.
     * For example, points at 4 of 4, 2 of 4 and 0 of 0 give 2; a null list is not counted.
     */
    private static void checkPhieuDone() {
        int numDone = 0;
        DiemDieuTraDTO mainPoint;
        int mangLuoiDone;
        List<DiemDieuTraDTO> listDiem = DB.getInstance().getAllDiemDieuTra();
        if (listDiem != null && listDiem.size() > 0) {
            for (int z = 0; z < listDiem.size(); z++) {
                mainPoint = listDiem.get(z);
                List<MangLuoiDTO> lstMangluoi = DB.getInstance().getMangLuoiByDiemID(mainPoint.getMaDiem());
                mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(mainPoint.getMaDiem());
                if (lstMangluoi != null && lstMangluoi.size() == mangLuoiDone) {
                    numDone++;
                }
            }
        }
        SharedPreferenceUtils.getInstance().setValue(Const.KEY_PHIEU_DONE, numDone);
    }

    /**
     * Decides the run's outcome from the four gating flags; number only tags the log line. When
     * all four are SUCCESS it recomputes point states and the done count, then calls loadDone.
     * When any is FAIL it calls loadFail with the given code and message, even if others are still
     * loading. Otherwise it waits for the next call.
     */
    private void checkLoadingData(int number, String code, String message) {
        if (isDone_KyDieuTra == STATUS_LOADING.SUCCESS && isDone_DiemDieuTra == STATUS_LOADING.SUCCESS
                && isDone_MangLuoi == STATUS_LOADING.SUCCESS && isDone_MatHang == STATUS_LOADING.SUCCESS) {
            Log.w("APP DATA", "Check Loading data: SUCCESS " + number);
            if (!isDone) {
                checkDiemDaDieuTra();
                checkPhieuDone();

                isDone = true;
                iStatusLoading.loadDone();
            }
        } else if (isDone_KyDieuTra == STATUS_LOADING.FAIL || isDone_DiemDieuTra == STATUS_LOADING.FAIL
                || isDone_MangLuoi == STATUS_LOADING.FAIL || isDone_MatHang == STATUS_LOADING.FAIL) {
            Log.w("APP DATA", "Check Loading data: FAIL " + number);
            if (!isDone) {

                isDone = true;
                iStatusLoading.loadFail(code, message);
            }
        }
    }

    /**
     * State of one fetch: LOADING until its callback sets SUCCESS or FAIL.
     */
    private enum STATUS_LOADING {
        LOADING, SUCCESS, FAIL
    }

    /**
     * Receives the run's outcome. loadDone also signals the early stops, when the period is
     * rejected or the points or MangLuoi come back empty.
     */
    public interface IStatusLoading {
        void loadDone();

        void loadFail(String errorCode, String errorMessage);
    }
}
