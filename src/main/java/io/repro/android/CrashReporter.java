/*
 * Keeps session state from session start and stop calls in one shared RuntimeInfo and installs a
 * process-wide uncaught exception handler. When a thread whose name has the checked prefix dies,
 * it builds a JSON Report from that state and writes it into the pending-upload directory, then
 * passes the exception to the handler that was there before. setup must run before any report can
 * be written, and onSessionStart must have run at least once, because reportCrash returns early
 * until isReadyForCrashReport is set. Every static method locks the class, so session updates and
 * report creation never interleave. Reports are written deflated when compression is allowed, and
 * as plain JSON when deflating returns false.
 */
package io.repro.android;

import android.app.Application;

import io.repro.android.actor.util.FileSystem;
import io.repro.android.actor.util.JsonUtil;
import io.repro.android.util.BinaryData;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.json.JSONObject;

class CrashReporter {
    /**
     * One shared instance: the session methods change it and Report reads it. Both run under the
     * class lock, so a report never sees a half-updated session.
     */
    private static RuntimeInfo info = new RuntimeInfo();
    // This is set to true on the first session start so that we don't generate a crash report
    // before any session has been started.
    private static boolean isReadyForCrashReport;
    /**
     * Stays null until setup installs the handler; a non-null value makes later setup calls do
     * nothing.
     */
    private static UncaughtExceptionHandler handler;

    static synchronized void onSessionStart(Date logStartedAt, int insightId) {
        // Copies the caller's Date, so later changes the caller makes to that object don't move
        // the recorded start time.
        info.logStartedAt = new Date(logStartedAt.getTime());
        info.isSessionActive = true;
        info.insightId = insightId;
        isReadyForCrashReport = true;
    }

    static synchronized void onSessionStop() {
        // After a stop, logStartedAt holds the stop moment and insightId keeps the last session's
        // id. A crash between sessions is reported with these values and is_session_active false.
        info.logStartedAt = new Date();
        info.isSessionActive = false;
    }

    private static synchronized void reportCrash(Thread t, Throwable e) {
        // A crash before the first session start produces no file.
        if (!isReadyForCrashReport) return;

        Application application = Utils.getApplication();
        if (application == null) {
            Log.d("can't create crash report, application not set");
            return;
        }

        File pendingUploadDir = Static.directoryUploadPending(application);
        // If the directory can't be created, the crash is not recorded at all.
        if (!FileSystem.mkdir(pendingUploadDir)) {
            L.Error("Failed to create pending upload dir before creating crash report file file");
            return;
        }

        Date crashReportedAt = new Date();
        // The millisecond timestamp makes up the file name, so two reports created in the same
        // millisecond would share a name.
        String timeStamp = Utils.formatDateInyyyyMMddHHmmssSSS(crashReportedAt);

        // Write the crash report into the pending upload directory from this thread.
        try {
            Report crashReport = new Report(crashReportedAt, info, t, e);

            String fileNamePrefix = "crash_report_";
            String savedFileName = fileNamePrefix + timeStamp;
            Log.d("created crash report with file name: " + savedFileName);
            // writeToCompressedFile returns false only when deflating fails, and only then is the
            // plain writer tried. On opt-out it returns true, so neither file is written.
            if (Config.isAllowDataCompression()) {
                if (!crashReport.writeToCompressedFile(pendingUploadDir, savedFileName)) {
                    crashReport.writeToFile(pendingUploadDir, savedFileName);
                }
            } else {
                crashReport.writeToFile(pendingUploadDir, savedFileName);
            }

            Log.writeToFile(null);
        } catch (Throwable throwableWhileCreatingReport) {
            Log.writeToFile(null);
            // don't throw a new exception.
        }
    }

    /**
     * Set up CrashReporter.
     *
     * <p>This operation should only be done once. It doesn't matter even if this method is called by multiple Repro instances.</p>
     */
    static synchronized void setup() {
        if (handler == null) {
            // Captures the current default handler before replacing it, so it can still be called
            // for every uncaught exception.
            handler = new UncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    private static class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        Thread.UncaughtExceptionHandler originalUncaughtExceptionHandler;

        UncaughtExceptionHandler(Thread.UncaughtExceptionHandler originalUncaughtExceptionHandler) {
            this.originalUncaughtExceptionHandler = originalUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Only threads whose names start with this prefix get a report. A crash on a thread
            // named "main", for example, goes straight to the original handler.
            if (t.getName().startsWith("io.repro")) {
                CrashReporter.reportCrash(t, e);
            }

            // If no handler was installed before setup, nothing else sees the exception here.
            if (originalUncaughtExceptionHandler != null) {
                originalUncaughtExceptionHandler.uncaughtException(t, e);
            }
        }
    }

    static class RuntimeInfo {
        /**
         * Stays -1 until a session start sets a real id.
         */
        int insightId = -1;
        Date logStartedAt = null;
        boolean isSessionActive = false;
    }

    static class Report {
        JSONObject json = new JSONObject();

        Report(Date trackedAt, RuntimeInfo info, Thread t, Throwable e) {
            // With a missing date or info the JSON stays empty, and the writers still save it as
            // an empty object.
            if (trackedAt == null || info == null) {
                Assert.assertFailed("need tracked_at and info for crash report");
                return;
            }

            // The crash time and the start time both pass through Session.getFixedDate, so they
            // are adjusted the same way.
            trackedAt = Session.getFixedDate(trackedAt);

            Date logStartedAtFixedTime = null;
            if (info.logStartedAt != null) {
                logStartedAtFixedTime = Session.getFixedDate(info.logStartedAt);
            }

            try {
                // A null throwable or a null thread produces empty strings instead of a failure.
                this.json.put("reason", e == null ? "" : e.toString());

                String stackTrace = "";
                if (e != null) {
                    StringWriter result = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(result);
                    e.printStackTrace(printWriter);
                    stackTrace = result.toString();
                    printWriter.close();
                }

                this.json.put("type", "exception");
                this.json.put("tracked_at", Utils.formatDateInISO8601(trackedAt));
                this.json.put("insight_id", info.insightId);
                this.json.put("production", Config.isProduction());
                this.json.put("os", "android");
                this.json.put("os_version", Config.osVersion);
                this.json.put("sdk_version", "5.20.6");
                this.json.put("idfv", DeviceID.get(Utils.getApplication()));
                this.json.put("device", Config.device);
                this.json.put("locale", Utils.getLocale());
                this.json.put("thread_name", t == null ? "" : t.getName());
                this.json.put("thread_description", "");
                this.json.put("stack_trace", stackTrace);
                // An empty string stands for no recorded start time.
                this.json.put("log_started_at", logStartedAtFixedTime != null ? Utils.formatDateInISO8601(logStartedAtFixedTime) : "");
                this.json.put("is_session_active", info.isSessionActive);
            } catch (Throwable throwableWhileCreatingReport) {
                // A failure keeps the fields that were already put, so a partial report can still
                // be written.
                Assert.assertFailed("error when creating crash report", throwableWhileCreatingReport);
            }
        }

        boolean writeToCompressedFile(File dir, String fileName) {
            if (!OptInStatus.isOptedIn()) {
                Log.v("Didn't write crash report to file: end user opted out.");
                return true; // Skip writing so that no uncompressed fallback is tried.
            }

            File file = new File(dir, fileName + ".json.deflate");
            try {
                BinaryData jsonData = new BinaryData(this.json);
                // FileNotFoundException is an IOException, so failing to open the file also
                // returns false and triggers the plain fallback.
                return DataCompression.deflate(jsonData, file);
            } catch (IOException ex) {
                Log.e("Failed to write json to file", ex);
                return false;
            }
        }

        void writeToFile(File dir, String fileName) {
            if (!OptInStatus.isOptedIn()) {
                Log.v("Didn't write crash report to file: end user opted out.");
                return;
            }

            File file = new File(dir, fileName + ".json");
            try {
                // Write errors are only logged, so the caller can't tell whether the file was
                // written.
                JsonUtil.writeJsonObjectToFile(this.json, file);
            } catch (IOException ex) {
                Log.e("Failed to write json to file", ex);
            }
        }
    }
}
