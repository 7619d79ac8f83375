/*
 * One shared cached thread pool: each task starts at once on an idle or new thread, and tasks may
 * run concurrently in no guaranteed order.
 */
package com.yuyh.library.imgsel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the selector's slow work (MediaStore reads, crops) off the main thread.
 */
public class TaskManager {

    private static final TaskManager instance = new TaskManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
