/*
 * Prepares the on-disk layout at startup. It deletes three legacy directories and makes sure the
 * root, upload-pending and session-recovery directories exist. Files from the legacy
 * upload-pending directory are moved into the new upload-pending directory under new prefixes. If
 * the root cannot be created, everything after that step is skipped so a later run can retry. Any
 * failure during the legacy move is only logged.
 */
package io.repro.android.actor.util;

import android.app.Application;

import io.repro.android.Log;
import io.repro.android.Static;

import java.io.File;

public class ActorUtil {

    /**
     * Paths of the older layout, all under a subdirectory of the application's files directory,
     * used only to find and delete or migrate old data.
     */
    private static class LegacyStatic {
        public static final String LEGACY_SDK_FILES_DIR = "io.repro.android";

        public static File ancientLegacyCrashReportTopDirectory(
                final Application application) {
            return new File(directoryReproLegacyRoot(application), "crash_reports");
        }

        public static File ancientLegacySessionTopDirectory(
                final Application application) {
            return new File(directoryReproLegacyRoot(application), "sessions");
        }

        public static File directoryLegacySessionRecovery(
                final Application application) {
            return new File(directoryReproLegacyRoot(application), "pending_recovery");
        }

        public static File directoryLegacyUploadPending(
                final Application application) {
            return new File(directoryReproLegacyRoot(application), "pending_upload");
        }

        public static File directoryReproLegacyRoot(
                final Application application) {
            return new File(Static.applicationFilesDir(application), "io.repro.android");
        }
    }

    public static void prepareReproRootDirectoriesAndLegacyCleanup(final Application application) {
        FileSystem.remove(LegacyStatic.ancientLegacySessionTopDirectory(application));
        FileSystem.remove(LegacyStatic.ancientLegacyCrashReportTopDirectory(application));
        FileSystem.remove(LegacyStatic.directoryLegacySessionRecovery(application));

        // The subdirectories live under the root, so they are created only once the root exists.
        if (!ActorUtil.vigorouslyCreateDirectory(Static.directoryReproRoot(application))) {
            Log.w("Failed to create Repro root directory. Will retry later.");
            return;
        }
        ActorUtil.vigorouslyCreateDirectory(Static.directoryUploadPending(application));
        ActorUtil.vigorouslyCreateDirectory(Static.directorySessionRecovery(application));

        // transpose legacy files to work like iOS
        try {
            // Any Throwable from the move is caught and logged at debug level, so startup
            // continues. The legacy directory is removed only after the move call returns
            // normally.
            final File legacyDir = LegacyStatic.directoryLegacyUploadPending(application);
                if (FileSystem.directoryExists(legacyDir)) {
                    Log.v("Legacy root found, conversion attempt ('io.repro.android')");
                    ActorUtil.transferLegacyFileStructureToIosStructure(
                        legacyDir, application);
                    FileSystem.remove(legacyDir);
                }
        } catch (final Throwable t) {
            Log.d("Failed to transpose legacy file structure to new ios like structure", t);
        }
    }

    /**
     * listFiles returns null when the path cannot be listed, and then nothing is moved. Files
     * whose names match none of the three prefixes are not moved, and no failure is logged for
     * them.
     */
    private static void transferLegacyFileStructureToIosStructure(final File legacyRoot, final Application application) {
        final File[] files = legacyRoot.listFiles();
        // Move each file into the upload pending directory, renaming by prefix:
        //    "log_" -> "log_"
        //    "event_chunk_" -> "recovered_session_"
        //    "crash_" -> "crash_report_"
        final File uploadPendingDir = Static.directoryUploadPending(application);
        if (files != null) {
            for (final File file : files) {
                final String filename =  file.getName();
                boolean failedMoving = false;
                String targetFileName = null;
                // Prefixes are checked in this order and only the first match applies. For
                // example, "event_chunk_7" becomes "recovered_session_7", and "crash_12" becomes
                // "crash_report_12".
                if (filename.startsWith("log_")) {
                    // `log_` unchanged
                    boolean moveSuccessful = file.renameTo(new File(uploadPendingDir, filename));
                    failedMoving = !moveSuccessful;
                    targetFileName = filename;
                } else if (filename.startsWith("event_chunk_")) {
                    targetFileName = filename.replaceFirst("event_chunk_", "recovered_session_");
                    boolean moveSuccessful = file.renameTo(new File(uploadPendingDir, targetFileName));
                    failedMoving = !moveSuccessful;
                } else if (filename.startsWith("crash_")) {
                    targetFileName = filename.replaceFirst("crash_", "crash_report_");
                    boolean moveSuccessful = file.renameTo(new File(uploadPendingDir, targetFileName));
                    failedMoving = !moveSuccessful;
                }

                // failedMoving can only be true inside a prefix branch, so targetFileName is
                // always set here.
                if (failedMoving) {
                    Log.v("Failed to move legacy file: '" + file + "' -> '" +
                            new File(uploadPendingDir, targetFileName) + "'");
                }
            }
        }
    }

    /**
     * Tries three ways in turn. It succeeds if the directory already exists or mkdir works.
     * Otherwise it removes whatever is at the path and tries mkdir once more. It returns false,
     * and logs an error, only when all three fail.
     */
    private static boolean vigorouslyCreateDirectory(final File directory) {
        if (FileSystem.directoryExists(directory)) { return true; }
        if (FileSystem.mkdir(directory)) { return true; }
        if (FileSystem.remove(directory) && FileSystem.mkdir(directory)) { return true; }

        Log.e("INIT Failed to create directory: " + directory);
        return false;
    }
}
