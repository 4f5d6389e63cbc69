/*
 * Uploads stored forms and then their detail records to the server, one request at a time, and
 * reports how many forms were accepted. sync resets the shared static state, picks pending forms,
 * and starts a chain in which each Retrofit callback advances an index and calls the matching
 * check method to send the next record. The detail stage starts only after the form stage, using
 * the points of the forms picked in it. Each record is first created and, on a 404 error code,
 * updated. Accepted records are flagged SYNC_NO locally, a network failure ends the chain with an
 * alert, and synDone reports the count.
 */
package bit.casa.cpisurvey.services;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.data.response.BaseResponse;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.DialogUtils;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncDataManager {
    /**
     * totalPhieu is the number of picked forms. runPhieu both counts the forms handled and indexes
     * the next one in phieuDieuTraDTOList. The ChiTiet pair does the same for details.
     */
    private static int totalPhieu = 0;
    private static int totalPhieuChiTiet = 0;

    private static int runPhieu = 0;
    private static int runPhieuChiTiet = 0;
    /**
     * Set only by synFail. While it is true, neither check method starts another request.
     */
    private static boolean isErrSync = false;
    /**
     * Counts forms the server accepted by create or update; details are not counted. synDone shows
     * it over totalPhieu.
     */
    private static int numberSuccess = 0;
    /**
     * Period and year that select the records. initParam reloads them from preferences at the
     * start of every sync, with defaults 1 and 2019.
     */
    private static int mKy = 1, mNam = 2019;
    /**
     * Filled during a run and cleared, not replaced, by initParam. The detail list is built only
     * when the form stage ends.
     */
    private static List<PhieuDieuTraDTO> phieuDieuTraDTOList = new ArrayList<>();
    private static List<PhieuDieuTraChiTietDTO> phieuDieuTraChiTietDTOList = new ArrayList<>();

    /**
     * Every sync starts here, so counts from an earlier run never carry over. The state is static
     * and shared, so runs must not overlap.
     */
    private static void initParam() {
        totalPhieu = 0;
        totalPhieuChiTiet = 0;

        runPhieu = 0;
        runPhieuChiTiet = 0;
        numberSuccess = 0;
        isErrSync = false;

        phieuDieuTraDTOList.clear();
        phieuDieuTraChiTietDTOList.clear();
        mKy = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
        mNam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR, 2019);
    }

    /**
     * Only starts the chain. The rest runs from network callbacks, and the progress dialog is
     * dismissed later by synDone or synFail.
     */
    public static void sync(Context context) {
        initParam();
        syncPhieuDieuTra(context);
    }

    /**
     * The detail record is sent once the upload succeeds. A failed upload leaves the record
     * unsynced and goes on with the next one.
     */
    private static void updateFileImage(Context context, File file, PhieuDieuTraChiTietDTO phieuChiTiet) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file.getAbsoluteFile());
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<BaseResponse> responseBodyCall = ServiceBuilder.getApiServiceNormal().uploadImage(multipartBody);
        responseBodyCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                Log.d("Upfile success", "success " + response.code() + " message " + response.message());
                // On success the record's own callbacks advance runPhieuChiTiet, so this branch
                // must not advance it.
                if (response.isSuccessful()) {
                    syncPhieuChiTiet(context, phieuChiTiet);
                } else {
                    // No record request follows here, so the index moves on before checking for
                    // the next one.
                    runPhieuChiTiet++;
                    checkSyncPhieuChiTiet(context);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Log.d("Upfile failure", "message = " + t.getMessage() + " cause = " + t.getCause());
                runPhieuChiTiet++;
                checkSyncPhieuChiTiet(context);
            }
        });
    }

    private static void syncPhieuDieuTra(Context context) {
        List<PhieuDieuTraDTO> pList = DB.getInstance().getAllPhieuDieuTra(mNam, mKy);
        if (pList != null && pList.size() > 0) {
            for (int i = 0; i < pList.size(); i++) {
                PhieuDieuTraDTO phieuDTO = pList.get(i);
                List<MangLuoiDTO> list = DB.getInstance().getMangLuoiByDiemID(phieuDTO.getMaDiem());
                int mangLuoiDone = DB.getInstance().countMangLuoiDoneByMaDiem(phieuDTO.getMaDiem());
                // A form is picked only when its flag is SYNC_YES and every MangLuoi of its point
                // is done, for example 4 items with 4 done. A point with no MangLuoi also passes,
                // since 0 equals 0, but a null list never does.
                if (list != null && list.size() == mangLuoiDone && phieuDTO.getIsSync() == Const.SYNC_YES) {
                    phieuDieuTraDTOList.add(phieuDTO);
                }
            }
        }
        // With nothing picked, the run ends at once and reports 0/0.
        if (phieuDieuTraDTOList != null && phieuDieuTraDTOList.size() > 0) {
            totalPhieu = phieuDieuTraDTOList.size();
            checkSyncPhieu(context);
        } else {
            synDone(context);
        }
    }

    private static void checkSyncPhieu(Context context) {
        // Once runPhieu reaches totalPhieu the detail stage starts. With 3 forms, indexes 0, 1 and
        // 2 are sent before that.
        if (runPhieu < totalPhieu && !isErrSync) {
            PhieuDieuTraDTO phieu = phieuDieuTraDTOList.get(runPhieu);
            syncPhieu(context, phieu);
        } else {
            //start sync phieu chi tiet
            startSyncPhieuChiTiet(context);
        }
    }

    private static void startSyncPhieuChiTiet(Context context) {
        // Details are gathered by point, year and period for every picked form, including forms
        // the server rejected.
        for (int i = 0; i < phieuDieuTraDTOList.size(); i++) {
            List<PhieuDieuTraChiTietDTO> listP = DB.getInstance().getAllPhieuDieuTraChiTietOfDiem(phieuDieuTraDTOList.get(i).getMaDiem(), mNam, mKy);
            if (listP != null && listP.size() > 0) {
                phieuDieuTraChiTietDTOList.addAll(listP);
            }
        }

        // With no details, the run ends with the form count alone.
        if (phieuDieuTraChiTietDTOList != null && phieuDieuTraChiTietDTOList.size() > 0) {
            totalPhieuChiTiet = phieuDieuTraChiTietDTOList.size();
            checkSyncPhieuChiTiet(context);
        } else {
            synDone(context);
        }
    }

    private static void checkSyncPhieuChiTiet(Context context) {
        if (runPhieuChiTiet < totalPhieuChiTiet && !isErrSync) {
            PhieuDieuTraChiTietDTO phieuChiTiet = phieuDieuTraChiTietDTOList.get(runPhieuChiTiet);
            // For case 3 with an image, the file is uploaded first, and HinhAnhTT is reduced to
            // the bare file name for the record that is sent after it. For example, "a/b/img_1.jpg"
            // becomes "img_1.jpg". Without a pictures folder the record waits for a later sync.
            if (phieuDieuTraChiTietDTOList.get(runPhieuChiTiet).getCase() == 3) {
                if (phieuDieuTraChiTietDTOList.get(runPhieuChiTiet).getHinhAnhTT() != null) {
                    Uri uri = Uri.parse(phieuDieuTraChiTietDTOList.get(runPhieuChiTiet).getHinhAnhTT());
                    String path = getFilePath(uri);
                    if (path == null) {
                        runPhieuChiTiet++;
                        checkSyncPhieuChiTiet(context);
                        return;
                    }
                    File file = new File(path);
                    // phieuChiTiet is this same list element, so the file name set below is what
                    // the upload callback later sends.
                    updateFileImage(context, file, phieuChiTiet);
                    //set file image
                    String filename = path.substring(path.lastIndexOf("/") + 1);
                    phieuDieuTraChiTietDTOList.get(runPhieuChiTiet).setHinhAnhTT(filename);
                    // Returning here leaves advancing the index to the upload callback or to the
                    // record callbacks.
                    return;
                }
            }
            // Records of other cases, and case 3 records without an image, are sent as they are.
            syncPhieuChiTiet(context, phieuChiTiet);
        } else {
            synDone(context);
        }
    }

    /**
     * Ignores the URI's directories and points to a file of the same name in a fixed subfolder of
     * the public Pictures directory, so a path ending in "img_1.jpg" maps to that subfolder's
     * img_1.jpg. The folder is created if it is missing, and null is returned only when that
     * fails.
     */
    private static String getFilePath(Uri uri) {
        String path = uri.getPath();
        String filename = path.substring(path.lastIndexOf("/") + 1);
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Epipen");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File imageFile = new File(mediaStorageDir.getPath() + File.separator + filename);
        String filePath = imageFile.getAbsolutePath();
        LogUtils.warn("", "Chosen path = " + filePath);
        return filePath;
    }

    /**
     * Ends every run that reaches the end of the chain, whichever stage it ends in. For example, 3
     * of 5 forms accepted reads 3/5.
     */
    private static void synDone(Context context) {
        DialogUtils.dismissProgressDialog();
        String numSuccess = numberSuccess + "/" + totalPhieu;
        DialogUtils.showAlert1Btn(context, context.getString(R.string.txt_syn_success, numSuccess), "Ok", null);
    }

    /**
     * POST first. A 404 error code switches to updatePhieu for the same form, and any other server
     * error skips it uncounted. A network failure calls synFail without advancing, which ends the
     * chain.
     */
    private static void syncPhieu(Context context, PhieuDieuTraDTO phieuDieuTraDTO) {
        ServiceBuilder.getApiServiceNormal().createPhieuDieuTra(phieuDieuTraDTO).enqueue(new BaseCallback<PhieuDieuTraDTO>() {
            @Override
            public void onNetworkError() {
                LogUtils.warn("Syn Phieu", "Fail network: " + phieuDieuTraDTO.getMaDiem());
                synFail(context, context.getString(R.string.msg_network_lost));
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                LogUtils.warn("Syn Phieu", "Fail code: " + errorCode + ", Message: " + errorMessage + " : " + phieuDieuTraDTO.getMaDiem());
                if (errorCode != null && errorCode.equals("404")) {
                    updatePhieu(context, phieuDieuTraDTO);
                } else {
                    runPhieu++;
                    checkSyncPhieu(context);
                }
            }

            @Override
            protected void onSuccess(PhieuDieuTraDTO data) {
                numberSuccess++;
                runPhieu++;
                // SYNC_NO clears the pending flag that syncPhieuDieuTra selects on, and the form
                // is written to the local database with it.
                phieuDieuTraDTO.setIsSync(Const.SYNC_NO);
                DB.getInstance().insertPhieuDieuTra(phieuDieuTraDTO);
                checkSyncPhieu(context);
            }
        });
    }

    /**
     * A server error skips the form without counting it, so it stays flagged for the next sync.
     * Only a network failure stops the run.
     */
    private static void updatePhieu(Context context, PhieuDieuTraDTO phieuDieuTraDTO) {
        ServiceBuilder.getApiServiceNormal().updatePhieuDieuTra(phieuDieuTraDTO).enqueue(new BaseCallback<PhieuDieuTraDTO>() {
            @Override
            public void onNetworkError() {
                LogUtils.warn("Syn Phieu", "Fail network: " + phieuDieuTraDTO.getMaDiem());
                synFail(context, context.getString(R.string.msg_network_lost));
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                LogUtils.warn("Syn Phieu", "Fail code: " + errorCode + ", Message: " + errorMessage + " : " + phieuDieuTraDTO.getMaDiem());
                runPhieu++;
                checkSyncPhieu(context);
            }

            @Override
            protected void onSuccess(PhieuDieuTraDTO data) {
                numberSuccess++;
                runPhieu++;
                phieuDieuTraDTO.setIsSync(Const.SYNC_NO);
                DB.getInstance().insertPhieuDieuTra(phieuDieuTraDTO);
                checkSyncPhieu(context);
            }
        });
    }

    /**
     * Mirrors syncPhieu for one detail record, except that success does not change numberSuccess.
     */
    private static void syncPhieuChiTiet(Context context, PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO) {
        ServiceBuilder.getApiServiceNormal().createPhieuDieuTraCT(phieuDieuTraChiTietDTO).enqueue(new BaseCallback<PhieuDieuTraChiTietDTO>() {
            @Override
            public void onNetworkError() {
                LogUtils.warn("Syn PhieuChiTiet create", "Fail network: " + phieuDieuTraChiTietDTO.getMaDiem());
                synFail(context, context.getString(R.string.msg_network_lost));
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                LogUtils.warn("Syn PhieuChiTiet create", "Fail code: " + errorCode + ", Message: " + errorMessage + " : " + phieuDieuTraChiTietDTO.getMaDiem());
                if (errorCode != null && errorCode.equals("404")) {
                    updatePhieuChiTiet(context, phieuDieuTraChiTietDTO);
                } else {
                    runPhieuChiTiet++;
                    checkSyncPhieuChiTiet(context);
                }
            }

            @Override
            protected void onSuccess(PhieuDieuTraChiTietDTO data) {
                runPhieuChiTiet++;
                phieuDieuTraChiTietDTO.setIsSync(Const.SYNC_NO);
                DB.getInstance().insertPhieuDieuTraChiTiet(phieuDieuTraChiTietDTO);
                checkSyncPhieuChiTiet(context);
            }
        });
    }

    /**
     * Any server error here skips the record. Only a network failure stops the run.
     */
    private static void updatePhieuChiTiet(Context context, PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO) {
        ServiceBuilder.getApiServiceNormal().updatePhieuDieuTraCT(phieuDieuTraChiTietDTO).enqueue(new BaseCallback<PhieuDieuTraChiTietDTO>() {
            @Override
            public void onNetworkError() {
                LogUtils.warn("Syn PhieuChiTiet create", "Fail network: " + phieuDieuTraChiTietDTO.getMaDiem());
                synFail(context, context.getString(R.string.msg_network_lost));
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                LogUtils.warn("Syn PhieuChiTiet create", "Fail code: " + errorCode + ", Message: " + errorMessage + " : " + phieuDieuTraChiTietDTO.getMaDiem());

                runPhieuChiTiet++;
                checkSyncPhieuChiTiet(context);
            }

            @Override
            protected void onSuccess(PhieuDieuTraChiTietDTO data) {
                runPhieuChiTiet++;
                phieuDieuTraChiTietDTO.setIsSync(Const.SYNC_NO);
                DB.getInstance().insertPhieuDieuTraChiTiet(phieuDieuTraChiTietDTO);
                checkSyncPhieuChiTiet(context);
            }
        });
    }

    /**
     * The flag limits the error alert to one per run and stops both check methods from starting
     * further requests.
     */
    private static void synFail(Context context, String error) {
        if (!isErrSync) {
            isErrSync = true;
            DialogUtils.dismissProgressDialog();
            DialogUtils.showAlert1Btn(context, error, "Ok", null);
        }
    }

    private static void showError(Context context, String error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showAlert1Btn(context, error, "Ok", null);
    }
}
