/*
 * Keeps two independent executors, primary and secondary, each a fixed-size ThreadPoolExecutor
 * with an unbounded LinkedBlockingQueue. The execute methods lazily build a one-thread pool when
 * the field is null, so tasks on each pool run one at a time in submission order unless a create
 * call sets a larger count. Every method is synchronized on the instance, so create, shutdown and
 * execute calls never interleave, and the execute after a shutdown always builds a fresh pool.
 */
package im.connection;

public class ExecutorManager {
    public java.util.concurrent.ExecutorService primaryExecutor;
    public java.util.concurrent.ExecutorService secondaryExecutor;

    public synchronized void shutdownPrimary() {
        if (this.primaryExecutor == null) {
            return;
        } else {
            try {
                this.primaryExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Clearing in finally means the field is null even if shutdownNow throws, so the
                // next execute or create starts from a new pool.
                this.primaryExecutor = null;
            }
        }
    }

    /**
     * threadCount must be at least 1, or ThreadPoolExecutor throws IllegalArgumentException, and
     * by then the previous pool has already been shut down and the field is null.
     */
    public synchronized void createPrimary(int threadCount) {
        this.shutdownPrimary();
        this.primaryExecutor = new java.util.concurrent.ThreadPoolExecutor(threadCount, threadCount, 0, java.util.concurrent
                .TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue(), new java.util.concurrent
                .ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public synchronized void shutdownSecondary() {
        if (this.secondaryExecutor == null) {
            return;
        } else {
            try {
                this.secondaryExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                this.secondaryExecutor = null;
            }
        }
    }

    public synchronized void createSecondary(int threadCount) {
        this.shutdownSecondary();
        this.secondaryExecutor = new java.util.concurrent.ThreadPoolExecutor(threadCount, threadCount, 0, java.util.concurrent
                .TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue(), new java.util.concurrent
                .ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public synchronized void executePrimary(Runnable runnable) {
        if (this.primaryExecutor == null) {
            this.initPrimary();
        }

        // Any exception from execute, such as a rejection, is swallowed here, so the caller gets
        // no signal that the task was dropped.
        try {
            this.primaryExecutor.execute(runnable);
        } catch (Throwable e) {
        }

    }

    public synchronized void executeSecondary(Runnable runnable) {
        if (this.secondaryExecutor == null) {
            this.initSecondary();
        }

        try {
            this.secondaryExecutor.execute(runnable);
        } catch (Throwable e) {
        }

    }

    public synchronized void initPrimary() {
        this.createPrimary(1);
    }

    public synchronized void initSecondary() {
        this.createSecondary(1);
    }
}
