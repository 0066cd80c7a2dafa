/*
 * Tracks which session is current and reacts when the chunk and file uploaders report they are
 * done. setCurrentSessionToken must be called first: it resets the per-session state, and the
 * recovery directory can then be set. A chunk-uploader report for the matching token marks the
 * session finished and deletes the recovery directory when every chunk went out. It then queues a
 * background job that writes the log to a file and, once that write completes, uploads all pending
 * files. A file-uploader report is acted on only after that mark, for the same token. All state is
 * read and written under the instance lock.
 */
package io.repro.android.actor.fakes;

import io.repro.android.L;
import io.repro.android.Log;
import io.repro.android.actor.Stage;
import io.repro.android.actor.util.FileSystem;
import io.repro.android.actor.util.SessionToken;
import io.repro.android.actorkit.foundation.AbstractActor;

import java.io.File;

public class FakeSystemMonitor implements FakeSystemMonitorInterface {

    private boolean chunkUploaderFinishedThisSession = false;
    private SessionToken lastSessionToken = null;
    private File sessionRecoveryDirectory = null;

    @Override
    public void chunkUploaderFinishedUploadingForSession(final SessionToken sessionToken,
                                                         final boolean transferredAllChunks) {
        // The lock keeps the token, finished flag and recovery directory consistent with
        // concurrent setCurrentSessionToken and setCurrentSessionRecoveryDirectory calls.
        synchronized (this) {
            if (lastSessionToken == null) {
                L.Assert("Chunk uploader should not finish before any token was set");
                return;
            }
            // Reports carrying a token from an earlier session are dropped. Only the token last
            // passed to setCurrentSessionToken counts.
            if (!sessionToken.equals(lastSessionToken)) {
                L.Trace("Out of bound CHUNK Uploader Finished Uploading. Ignoring");
                return;
            }

            chunkUploaderFinishedThisSession = true;
            L.Trace("CHUNK Uploader Finished Uploading. All chunks uploaded? '%s'",
                    transferredAllChunks ? "YES" : "NO");

            // When the upload was incomplete, the directory is kept so the session can be
            // recovered later. Clearing the field stops a second report from removing it again.
            if (transferredAllChunks && sessionRecoveryDirectory != null) {
                L.Debug("Deleting recovery directory for session '" + sessionToken +
                        "' since whole session was uploaded completely");
                FileSystem.remove(sessionRecoveryDirectory);
                sessionRecoveryDirectory = null;
            }
            if (!transferredAllChunks) {
                L.Debug("WONT delete recovery directory for session '" + sessionToken +
                        "' since upload was incomplete.");
            }

            // The log flush runs on the shared background queue, so the lock is released without
            // waiting for disk I/O. Uploading pending files starts only in the write-completed
            // callback, so the freshly written log file is included.
            AbstractActor.commonBackgroundQueue.submit(new Runnable() {
                @Override
                public void run() {
                    Log.writeToFile(new Log.LogFileListener() {
                        @Override
                        public void onWriteCompleted() {
                            Stage.stage().fileUploader().uploadAllPendingFiles();
                        }
                    });
                    Log.clear();
                }
            });
        }
    }

    @Override
    public void fileUploaderFinishedUploadingForSession(SessionToken sessionToken) {
        synchronized (this) {
            // Without an earlier chunk-uploader report for this session, the file-uploader report
            // has no effect.
            if (!chunkUploaderFinishedThisSession) {
                return;
            }

            if (!sessionToken.equals(this.lastSessionToken)) {
                L.Trace("Out of bound FILE Uploader Finished Uploading. Ignoring");
                return;
            }

            L.Info("Repro suspended. Invalidating session token: '%s", sessionToken);
        }
    }

    @Override
    public void setCurrentSessionRecoveryDirectory(File directory) {
        synchronized (this)  {
            this.sessionRecoveryDirectory = directory;
        }
    }

    @Override
    public void setCurrentSessionToken(SessionToken sessionToken) {
        synchronized (this) {
            // Starting a new session clears the finished flag and forgets the previous recovery
            // directory, so callbacks for the old token cannot touch them.
            chunkUploaderFinishedThisSession = false;
            this.lastSessionToken = sessionToken;
            sessionRecoveryDirectory = null;
        }
    }
}
