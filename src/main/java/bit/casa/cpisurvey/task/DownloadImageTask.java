/*
 * Fans a list of image records out to the shared pool, one DownloadThread per record, and fires
 * IDownloadDone once the workers have reported back. Each worker posts a Message to a Handler
 * wrapping this object, and handleMessage counts the messages against the total captured at start.
 * The Handlers are created on the thread that calls downloadToLocalFile, so that thread needs a
 * Looper, and the counting runs on it. An empty list fires the callback at once.
 */
package bit.casa.cpisurvey.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import bit.casa.cpisurvey.data.family.MatHangAnhDTO;

import java.util.ArrayList;
import java.util.List;

public class DownloadImageTask implements Handler.Callback {

    private CustomThreadPoolManager mCustomThreadPoolManager;
    private List<MatHangAnhDTO> matHangAnhDTOS = new ArrayList<>();
    private Context mContext;
    private IDownloadDone mIDownloadDone;
    private int totalImage = 0;
    private int runImage = 0;

    public interface IDownloadDone {
        void OnDownloadDone();
    }

    public DownloadImageTask(Context context, IDownloadDone iDownloadDone) {
        this.mContext = context;
        this.mIDownloadDone = iDownloadDone;
    }

    public void downloadToLocalFile(List<MatHangAnhDTO> list) {
        mCustomThreadPoolManager = CustomThreadPoolManager.getInstance();
        // Records are appended, not replaced, so a second call dispatches the earlier records
        // again, and totalImage counts them all.
        matHangAnhDTOS.addAll(list);
        runImage = 0;
        totalImage = matHangAnhDTOS.size();
        checkDownloadListDone();
    }

    private void checkDownloadListDone(){
        if(matHangAnhDTOS != null && matHangAnhDTOS.size()>0){
            for (int i = 0; i < matHangAnhDTOS.size(); i++) {
                String url = matHangAnhDTOS.get(i).getHinhAnh();
                mCustomThreadPoolManager.getExecutorService()
                        .execute(new DownloadThread(mContext,
                                i, matHangAnhDTOS.get(i).getMaMatHang(),
                                url, new Handler(this)));
            }
        }else {
            if(mIDownloadDone != null){
                mIDownloadDone.OnDownloadDone();
            }
        }
    }

    private void checkDownloadItemDone(){
        // Fires when the count reaches the total; for example, with three records the third
        // message triggers it.
        if(runImage >= totalImage && mIDownloadDone != null){
            mIDownloadDone.OnDownloadDone();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the Handler's thread rather than a pool thread, so the counter is changed only
        // from there.
        runImage++;
        checkDownloadItemDone();
        return true;
    }
}
