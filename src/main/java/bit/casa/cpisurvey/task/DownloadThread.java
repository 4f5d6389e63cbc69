/*
 * Runs on the shared pool, saving the image under the app's internal files directory in a file
 * named by fileName. On a successful write it stores the absolute path in the database, keyed by
 * the part of fileName before the first dot. Exceptions from opening or reading the URL are caught
 * in saveImage, so run still posts its completion message, with what set to the position, and the
 * owning handler can count the worker as finished.
 */
package bit.casa.cpisurvey.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import bit.casa.cpisurvey.data.DB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Worker that downloads one image into internal storage,
 * records its path in the database and notifies the handler
 * when it has finished.
 */

public class DownloadThread implements Runnable {

    public static final String TAG = "DownloadThread";

    private Handler handler;
    private int pos;
    private String fileName;
    private String imageUrl;
    private Context mContext;

    /**
     * Leaves context, URL and handler unset; run relies on the five-argument constructor.
     */
    public DownloadThread() {
        super();
    }

    public DownloadThread(Context c,int pos, String fileName, String url, Handler h) {
        this.mContext = c;
        this.pos = pos;
        handler = h;
        this.fileName = fileName;
        this.imageUrl = url;
    }

    @Override
    public void run() {
        Log.i(TAG, "Starting Thread : " + pos);
        saveImage(mContext,pos,fileName,imageUrl);
        sendMessage(pos, "Thread Completed");
        Log.i(TAG, "Thread Completed " + pos);
    }

    public void sendMessage(int what, String msg) {
        // The position becomes the message's what and the text its obj; sendToTarget delivers it
        // on the Handler's own thread.
        Message message = handler.obtainMessage(what, msg);
        message.sendToTarget();
    }

    private void saveImage(Context context,int pos, String fileName, String url){
        File myDir = context.getFilesDir();
        String documents = "ppisurvey/images/";
        File image = null;
        File sdCardDirectory = new File(myDir, documents);
        if (!sdCardDirectory.mkdirs()) {
            sdCardDirectory.mkdirs();
        }
        image = new File(sdCardDirectory, fileName);
        InputStream is = null;
        try {
            is = new URL(url).openStream();
            // writeResponseBodyToDisk closes this input stream in its finally block, so it is not
            // closed here.
            boolean result = writeResponseBodyToDisk(is,image,context);
            Log.i(TAG, "Write Image "+ result);
            // The dot is escaped because split takes a regex; for example, "A01.jpg" gives "A01"
            // as the key, and a name without a dot is used whole.
            String[] temp = fileName.split("\\.");
            if(result && temp.length > 0) {
                DB.getInstance().insertMatHangAnh(temp[0], image.getAbsolutePath());
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private boolean writeResponseBodyToDisk(InputStream input, File savedFile,Context context) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try{
            // Each read fills up to 4096 bytes, and only the count actually read is written; -1
            // marks the end of the stream.
            byte[] fileReader = new byte[4096];

            inputStream = input;
            Log.d("Files", "Download:" + savedFile.getAbsolutePath());
            outputStream = new FileOutputStream(savedFile);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return true;

        }catch (IOException e){
            return false;
        }finally {
            try{
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null) {
                    outputStream.close();
                }
            }catch (IOException e){
                // A return inside finally replaces the try block's result, so a failure while
                // closing reports false even after a complete copy.
                return false;
            }
        }
    }
}
