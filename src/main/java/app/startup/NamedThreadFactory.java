/*
 * Creates threads named "AsyncTask #1", "AsyncTask #2" and so on. The AtomicInteger keeps the
 * numbers unique when threads are requested concurrently.
 */
package app.startup;

import com.sun.common.core.App;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final App app;
    public final AtomicInteger mCount;

    public NamedThreadFactory(App app) {
        this.app = app;
        mCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
    }
}
