/*
 * Holds one process-wide single-thread executor used to run database writes off the main thread.
 * getInstance builds the instance lazily and getDiskIO returns that executor, so tasks submitted
 * there run one at a time in the order they were submitted.
 */
package com.evneza.dentdic1.Database;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static AppExecutors instance;
    private static final Object LOCK = new Object();
    private static final int THREAD_COUNT = 3;
    private final Executor diskIO;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread){
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance(){
        if(instance == null){
            synchronized (LOCK){
                instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                        Executors.newFixedThreadPool(THREAD_COUNT),new MainThreadExecutor());
            }
        }
        return instance;
    }

    public Executor getDiskIO() {
        return diskIO;
    }


    /**
     * Runs each task by posting it to a Handler on the main looper, so the task runs later on the
     * UI thread and never inline in execute.
     */
    private static class MainThreadExecutor implements Executor{
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
