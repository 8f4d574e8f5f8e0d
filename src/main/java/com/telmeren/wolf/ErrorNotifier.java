/*
 * Attaches a report callback carrying the message to a pending task, an error or a warning
 * variant, run on the default callback executor.
 */
package com.telmeren.wolf;

public final class ErrorNotifier {
    public static void notifyError(PendingTask<?> self, String message) {
        TaskCallbacks.attach(self, new ErrorReportCallback(message), CallbackExecutors.DEFAULT);
    }

    public static void notifyWarning(PendingTask<?> self, String message) {
        TaskCallbacks.attach(self, new WarningReportCallback(message), CallbackExecutors.DEFAULT);
    }
}
