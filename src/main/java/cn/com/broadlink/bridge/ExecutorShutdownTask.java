/*
 * Shuts down the SdkBridge thread pool. It stops new tasks, waits up to 30 seconds for running
 * ones, and forces a shutdown if they have not finished. On interruption it also forces a
 * shutdown, and the finally block always clears threadPool.
 */
package cn.com.broadlink.bridge;

import java.util.concurrent.TimeUnit;

class ExecutorShutdownTask implements Runnable {
    final SdkBridge sdkBridge;

    ExecutorShutdownTask(SdkBridge sdkBridge) {
        this.sdkBridge = sdkBridge;
    }

    public void run() {
        try {
            if (this.sdkBridge.threadPool != null) {
                this.sdkBridge.threadPool.shutdown();
                if (!this.sdkBridge.threadPool.awaitTermination(30, TimeUnit.SECONDS)) {
                    this.sdkBridge.threadPool.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            if (this.sdkBridge.threadPool != null) {
                this.sdkBridge.threadPool.shutdownNow();
            }
            // Restores the interrupt status that awaitTermination cleared when it threw.
            Thread.currentThread().interrupt();
        } finally {
            this.sdkBridge.threadPool = null;
        }
    }
}
