// Stand-in for play-services RuntimeExecutionException (host SDK not rebuilt): a failed task's cause, unchecked.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
