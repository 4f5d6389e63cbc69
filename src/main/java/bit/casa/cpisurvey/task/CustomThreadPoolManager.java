/*
 * Holds one process-wide ThreadPoolExecutor, built when the class loads, whose core and maximum
 * size both equal the number of available processors. Tasks that arrive while every thread is busy
 * wait in an unbounded LinkedBlockingQueue. Callers reach the pool through getInstance and then
 * getExecutorService.
 */
package bit.casa.cpisurvey.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomThreadPoolManager {
    private static CustomThreadPoolManager sInstance = null;
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Keep-alive only applies to threads above the core size, so with core and maximum equal it
     * has no effect unless core-thread timeout is turned on.
     */
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<Runnable>();
    private final ThreadPoolExecutor mExecutorService;
    private List<Future> mRunningTaskList = new ArrayList<>();

    private CustomThreadPoolManager() {
        // Fixed-size pool with one thread per available core
        mExecutorService = new ThreadPoolExecutor(NUMBER_OF_CORES,       // Initial pool size
                NUMBER_OF_CORES,       // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mTaskQueue);
    }

    public static CustomThreadPoolManager getInstance() {
        return sInstance;
    }

    static {
        // Static initializers run in textual order, so NUMBER_OF_CORES is already set and the null
        // assignment above has already run; moving this block higher would build the pool with a
        // zero size or let the null overwrite the instance.
        sInstance = new CustomThreadPoolManager();
    }

    public ThreadPoolExecutor getExecutorService() {
        return mExecutorService;
    }
}
