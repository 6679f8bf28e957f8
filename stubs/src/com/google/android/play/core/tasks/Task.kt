// Stand-in for Play Core's Task (not rebuilt): already finished.
package com.google.android.play.core.tasks

class Task<T>(val isSuccessful: Boolean, val result: T?) {

    /**
     * Calls back at once; Play Core's Task waits until it completes.
     */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
