/*
 * Runs posted database tasks one at a time on a single background looper, and start must be called
 * before postTask.
 */
package com.telravia.vesti.room

import android.os.Handler
import android.os.HandlerThread

class DbWorkerThread(threadName: String) : HandlerThread(threadName) {

    internal lateinit var mWorkerHandler: Handler

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mWorkerHandler = Handler(looper)
    }

    fun postTask(task: Runnable) {
        // A task may be posted before onLooperPrepared has run
        if(!this::mWorkerHandler.isInitialized){
            // getLooper waits here until the started thread has its looper ready.
            mWorkerHandler = Handler(looper)
        }
        mWorkerHandler.post(task)
    }
}
