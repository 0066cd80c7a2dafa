/*
 * Runs HTTP requests for the actor system with a cap on concurrent connections, queuing the rest
 * so that high-priority requests go ahead of normal ones. request either starts a connection at
 * once or queues it. startNetworkConnection counts the task as running and passes the blocking
 * work to exitActorQueue, where createConnectionFromRequest builds the connection and
 * trafficHandler sends the body, checks the status and reads the response. The result goes back
 * through Stage.stage().network() to networkResponseSuccess or networkResponseFailure, which
 * settle the promise and free the slot for the next queued request. A second watchdog per
 * connection, armed through the timer, rejects the promise and interrupts the worker thread if the
 * connection outlives its timeout plus an extra margin.
 */
package io.repro.android.actor;

import io.repro.android.Environment;
import io.repro.android.L;
import io.repro.android.actor.util.HttpNetworkRequest;
import io.repro.android.actorkit.foundation.AbstractActor;
import io.repro.android.util.BinaryData;
import io.repro.android.util.SSLSocketFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

public class ActorNetwork extends AbstractActor implements ActorNetworkInterface {
  /**
   * Pairs the thread doing the blocking I/O with its promise, so the watchdog can both reject the
   * promise and interrupt that thread.
   */
  public static class RunningNetworkTask {
    public Thread blockingActiveThread;
    public Promise<BinaryData> promise;
    public RunningNetworkTask(Thread blockingActiveThread, Promise<BinaryData> promise) {
      this.blockingActiveThread = blockingActiveThread;
      this.promise = promise;
    }
  }
  /**
   * A request waiting for a free connection slot; it stays in pendingNetworkTasks until
   * cycleDownloadTasks starts it.
   */
  private static class PendingNetworkTask {
    public HttpNetworkRequest request;
    public Promise<BinaryData> promise;
    public PendingNetworkTask(HttpNetworkRequest request, Promise<BinaryData> promise) {
      this.request = request;
      this.promise = promise;
    }
  }
  /**
   * Thrown by trafficHandler for a non-2XX status; it keeps the status code for getHttpCode, and
   * its message includes the start of the server's error body.
   */
  public static class ReproHttpNetworkException extends IOException {
    int httpCode;
    public ReproHttpNetworkException(int httpCode, String message) {
      super(message);
      this.httpCode = httpCode;
    }
    public int getHttpCode() {
      return this.httpCode;
    }
  }
  /**
   * Only matters when every slot is busy: HIGH is queued at the head of the pending list, NORMAL
   * at the tail.
   */
  public enum NetworkPriority {
    NORMAL,
    HIGH,
  }
  /**
   * Limits that ActorNetwork reads when it needs them: the connection cap, the connect and read
   * timeout in milliseconds, and the extra watchdog margin in milliseconds.
   */
  public interface ActorNetworkDelegateInterface {
    int maxSimultaneousNetworkConnections();
    int timeoutForNetworkConnection();
    long secondLevelWatchdogTimeoutAdditionToNormalTimeout();
  }
  /**
   * With these defaults there are 4 slots and a 15000 ms socket timeout, and the watchdog fires
   * 15000 + 5000 = 20000 ms after a connection starts.
   */
  static class ActorNetworkDefaultDelegate implements ActorNetworkDelegateInterface {
    @Override
    public int maxSimultaneousNetworkConnections() {
      return 4;
    }
    @Override
    public int timeoutForNetworkConnection() {
      int _15secs = 15 * 1000; // 15sec
      return _15secs;
    }
    @Override
    public long secondLevelWatchdogTimeoutAdditionToNormalTimeout() {
      long _5secs = 5 * 1000; // 5sec
      return _5secs;
    }
  };

  /**
   * Requests waiting for a slot; the head is started next.
   */
  private LinkedList<PendingNetworkTask> pendingNetworkTasks;
  /**
   * Connections whose watchdog is still armed, keyed by a random UUID for each connection; an
   * entry still present when the timer fires means that connection has not finished.
   */
  private Map<UUID, RunningNetworkTask> timeoutWatchdogTargets;
  private ActorNetworkDelegateInterface delegate;
  /**
   * Connections started but not yet settled; startNetworkConnection raises it and only
   * cycleDownloadTasks lowers it.
   */
  private int runningTasks;

  /**
   * Must run before any other method, since it creates the queue and map they use; calling it
   * again would drop queued requests and reset the running count.
   */
  @Override
  public void debut(final ActorNetworkDelegateInterface delegate) {
    this.delegate = delegate;
    this.pendingNetworkTasks = new LinkedList<>();
    this.timeoutWatchdogTargets = new HashMap<>();
    this.runningTasks = 0;
  }

  /**
   * Arms a one-shot timer for a running connection. When the timer fires, the callback acts only
   * if unregisterSecurityTimeout has not yet removed the entry, so finished connections are left
   * alone.
   */
  @Override
  public void registerSecurityTimeout(final UUID networkRequestIdentifier, final RunningNetworkTask task, long timeoutMs) {
    this.timeoutWatchdogTargets.put(networkRequestIdentifier, task);
    Callback<Object> callback = this.makeCallback(new CallbackHandler<Object>() {
      @Override
      public void onExecute(CallbackIdentifier identifier, Object initialInfo) {
        // Reads without removing, so the entry stays until unregisterSecurityTimeout removes it.
        RunningNetworkTask task = timeoutWatchdogTargets.get(networkRequestIdentifier);
        if (task != null) {
          // Rejecting settles the promise with a TimeoutException; the interrupt makes the copy
          // loops in trafficHandler and streamToBinaryData throw after their next chunk.
          task.promise.rejectWithError(new java.util.concurrent.TimeoutException("Network watchdog timeout reached (Network library timeout failed)"));
          task.blockingActiveThread.interrupt();
        }
      }
    });
    // We let the network thread timeout first, so we always want to be (timeValue + x ms) later than the standard watchdog timeout logic.
    timeoutMs += this.delegate.secondLevelWatchdogTimeoutAdditionToNormalTimeout();
    // Example with defaults: 15000 passed in plus 5000 gives 20000 ms, which ActorTimer's delegate
    // may still change before posting.
    Stage.stage().timer().timedCallAfterDelay(timeoutMs, callback);
  }

  /**
   * Disarms the watchdog only by removing the map entry; the posted timer still fires later and
   * finds nothing. A missing entry just logs a warning.
   */
  @Override
  public void unregisterSecurityTimeout(final UUID networkRequestIdentifier, final RunningNetworkTask task) {
    RunningNetworkTask emittedTask = this.timeoutWatchdogTargets.remove(networkRequestIdentifier);
    if (emittedTask == null) {
      L.Warn("Did not find associated watchdog thread in network connection timeout map for: " + networkRequestIdentifier.toString());
    }
  }

  /**
   * A URL that fails validation is rejected at once and never takes a slot. Example: with the
   * default cap of 4 and 4 running, a HIGH request is placed ahead of every queued NORMAL one.
   */
  @Override
  public void request(final HttpNetworkRequest request, NetworkPriority networkPriority, final Promise<BinaryData> promise) {
    try {
      request.validateIsHttpUrl();
    } catch (IllegalArgumentException ex) {
      promise.rejectWithError(ex);
      return;
    }
    if (this.runningTasks < this.delegate.maxSimultaneousNetworkConnections()) {
      this.startNetworkConnection(request, promise);
    } else if (networkPriority == NetworkPriority.HIGH) {
      this.pendingNetworkTasks.addFirst(new PendingNetworkTask(request, promise));
    } else {
      this.pendingNetworkTasks.addLast(new PendingNetworkTask(request, promise));
    }
  }

  /**
   * Called once for each settled connection. It frees that slot and hands it to the queue head,
   * whose start raises runningTasks again, so the count stays at the cap while work is queued.
   */
  private void cycleDownloadTasks() {
    this.runningTasks -= 1;
    PendingNetworkTask pendingDownload = this.pendingNetworkTasks.pollFirst();
    if (pendingDownload != null) {
      this.startNetworkConnection(pendingDownload.request, pendingDownload.promise);
    }
  }

  @Override
  public void networkResponseFailure(final Promise<BinaryData> promise, Throwable e) {
    // Rethrows to sort the error by type; each branch logs a message for that type and rejects the
    // promise with the same throwable.
    try { throw e; }
    catch (SocketTimeoutException e2) {
      L.Error("NET SocketTimeoutException", e2);
      promise.rejectWithError(e2);
    } catch (TimeoutException e5) {
      L.Error("NET TimeoutException", e5);
      promise.rejectWithError(e5);
    } catch (IOException e3) {
      L.Error("NET IOException", e3);
      promise.rejectWithError(e3);
    } catch (IllegalStateException e4) {
      L.Error("NET IllegalStateException", e4);
      promise.rejectWithError(e4);
    } catch (ClassCastException e7) {
      L.Error("NET ClassCastException", e7);
      promise.rejectWithError(e7);
    } catch (Throwable e6) {
      L.Error("NET ???Exception", e6);
      promise.rejectWithError(e6);
    }
    // Runs after whichever branch matched, since no catch rethrows, so the slot is freed on every
    // failure.
    this.cycleDownloadTasks();
  }

  @Override
  public void networkResponseSuccess(final Promise<BinaryData> promise, BinaryData response) {
    // The promise is settled before the slot is recycled.
    promise.fulfill(response);
    this.cycleDownloadTasks();
  }

  /**
   * Builds the connection without opening it, using Environment.proxy when set, the request's
   * method and headers, and the same timeout for connect and read. For HTTPS the custom
   * SSLSocketFactory is required; a null result becomes an IOException that reaches
   * networkResponseFailure.
   */
  private static HttpURLConnection createConnectionFromRequest(HttpNetworkRequest request, int timeout) throws IOException {
    URL url = new URL(request.getRequestUrl().toString());
    Proxy proxy = Environment.proxy;
    HttpURLConnection connection;
    if (proxy == null) {
      connection = (HttpURLConnection) url.openConnection();
    } else {
      connection = (HttpURLConnection) url.openConnection(proxy);
    }
    connection.setRequestMethod(request.getRequestMethod().toString());
    // trafficHandler writes the body only when this flag was set here.
    connection.setDoOutput(request.hasRequestBody());
    connection.setConnectTimeout(timeout);
    connection.setReadTimeout(timeout);
    for (Map.Entry<String,String> entry: request.getHeaders().entrySet()) {
      connection.setRequestProperty(entry.getKey(), entry.getValue());
    }
    if (connection instanceof HttpsURLConnection) {
      SSLSocketFactory socketFactory = SSLSocketFactory.create();
      if (socketFactory != null) {
        ((HttpsURLConnection)connection).setSSLSocketFactory(socketFactory);
      } else {
        throw new IOException("Failed to set custom SSLSocketFactory. Request URL was: " + url);
      }
    }
    return connection;
  }

  /**
   * Copies the whole response into memory in 8 KB chunks, checking the interrupt flag after each
   * read so a watchdog interrupt ends the copy with a TimeoutException; a null stream is an
   * IOException.
   */
  private static BinaryData streamToBinaryData(InputStream inStream) throws IOException, TimeoutException {
    if (inStream == null) {
      throw new IOException("Received 2XX HTTP code but InputStream was null");
    }
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int curByte = -1;
    byte[] buf = new byte[8*1024];
    while ((curByte = inStream.read(buf)) != -1) {
      if (Thread.currentThread().isInterrupted()) {
        L.Trace("Network thread got interrupted P2");
        try {
          inStream.close();
        } catch (IOException abandonException1) {
          L.Error("IO-exception after timeout watchdog interrupted network thread (InputSteam.close() p2)", abandonException1);
        }
        throw new TimeoutException("Internal watchdog timeout will cancel network thread. (reading) (Network library timeout failed!)");
      }
      outputStream.write(buf, 0, curByte);
    }
    inStream.close();
    return new BinaryData(outputStream);
  }

  /**
   * Reads at most 512 bytes of the error body, decoded as UTF-8, for the exception message; it
   * loops because one read may return fewer bytes. A null stream, an empty body or a read error
   * each give fixed text instead of throwing. Example: a 2000-byte body yields its first 512
   * bytes.
   */
  private static String saveStreamToStringIgnoringExceptions(InputStream stream) {
    try {
      if (stream == null) { return "No server side error message"; }
      byte[] buf = new byte[512];
      int bufferBytes = 0;
      while (bufferBytes < buf.length) {
        int readBytes = stream.read(buf, bufferBytes, buf.length - bufferBytes);
        if (readBytes == -1) { break; } // No more data available.
        bufferBytes = bufferBytes + readBytes;
      }
      if (bufferBytes == 0) {
        return "Server failed to provide an error message";
      }
      String serverSideErrorMessage = new String(buf, 0, bufferBytes, StandardCharsets.UTF_8);
      return serverSideErrorMessage;
    } catch (IOException e) {
      return "Failed to read server error stream";
    }
  }

  /**
   * Sends the body if there is one, then sorts by status: -1 is an IOException, anything outside
   * 200 to 299 is a ReproHttpNetworkException carrying the error body, and any other status reads
   * the full response.
   */
  public static BinaryData trafficHandler(HttpNetworkRequest request, HttpURLConnection connection) throws IOException, TimeoutException {
    // Both checks must hold, so a body is never written to a connection set up without output.
    if (request.hasRequestBody() && connection.getDoOutput()) {
      InputStream inputStream = request.getRequestBody();
      OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
      int curByte = -1;
      byte[] buf = new byte[8*1024];
      while ((curByte = inputStream.read(buf)) != -1) {
        if (Thread.currentThread().isInterrupted()) {
          L.Trace("Network thread got interrupted P1");
          // Properly release used resources
          try {
            inputStream.close();
          } catch (IOException e1) {
            L.Error("IO-close exception after timeout watchdog interrupted network thread (InputSteam.close() p1)", e1);
          }
          try {
            outputStream.close();
          } catch (IOException e2) {
            L.Error("IO-close exception after timeout watchdog interrupted network thread (OutputSteam.close())", e2);
          }
          throw new TimeoutException("Internal watchdog timeout will cancel network thread. (writing) (Network library timeout failed!)");
        }
        outputStream.write(buf, 0, curByte);
      }
      try {
        inputStream.close();
      } catch (IOException e3) {
        L.Error("IO-close exception after network write did complete (InputSteam.close() p2)", e3);
      }
      // Unlike the input close, a failure here is not caught and propagates as an IOException.
      outputStream.close();
    }
    // Blocks until the status line arrives, sending the request first if it has not gone yet.
    int httpCode = connection.getResponseCode();
    if (httpCode == -1) {
      throw new IOException("Received non HTTP response from http server. (no http code)");
    } else if (httpCode < 200 || httpCode >= 300) {
      StringBuilder errMsg = new StringBuilder();
      errMsg.append("Received HTTP Error ");
      errMsg.append(httpCode);
      errMsg.append(" code. ");
      // NOTE non-2XX code results in Exception here. This is a pitfall of the API.
      // We have to read the server side error stream here, because the API does not support it later.
      InputStream errStr = connection.getErrorStream();
      String serverSideErrorMessageIfAny = saveStreamToStringIgnoringExceptions(errStr);
      errMsg.append(serverSideErrorMessageIfAny);
      throw new ReproHttpNetworkException(httpCode, errMsg.toString());
    }
    // Reached only for statuses 200 to 299.
    InputStream inputStream = connection.getInputStream();
    return streamToBinaryData(inputStream);
  }

  /**
   * The slot is counted here, before the work leaves the actor queue, so a request arriving in the
   * meantime already sees it. The timeout is read once and used for both the socket timeouts and
   * the watchdog.
   */
  private void startNetworkConnection(final HttpNetworkRequest request, final Promise<BinaryData> promise) {
    final int timeout = this.delegate.timeoutForNetworkConnection();
    this.runningTasks += 1;
    this.exitActorQueue(new Runnable() {
      @Override
      public void run() {
        // Start of network connection
        final UUID uuid = UUID.randomUUID();
        L.Trace("Connecting to: %s  (%s)", request.getRequestUrl(), uuid);
        // Captures the thread that will run the blocking I/O, so the watchdog interrupts exactly
        // that thread.
        final RunningNetworkTask activeTask = new RunningNetworkTask(Thread.currentThread(), promise);
        // Armed before any I/O, so a hang while connecting is covered too.
        Stage.stage().network().registerSecurityTimeout(uuid, activeTask, timeout);
        // Start of network IO-operations (blocking)
        this.doNetworkConnection();
        // End of network IO-operations (blocking)
        Stage.stage().network().unregisterSecurityTimeout(uuid, activeTask);
        // By now the success or failure handler has already been called and the watchdog has been
        // disarmed.
        L.Trace("Disconnected: %s  (%s)", request.getRequestUrl(), uuid);
        // End of network connection
      }
      // Any Throwable from building, sending or reading goes to networkResponseFailure, so the
      // slot is released on failure as well as success. The finally block disconnects whether or
      // not the exchange completed.
      private void doNetworkConnection() {
        HttpURLConnection connection = null;
        try {
          connection = createConnectionFromRequest(request, timeout);
          BinaryData response = trafficHandler(request, connection);
          Stage.stage().network().networkResponseSuccess(promise, response);
        } catch (Throwable e) {
          Stage.stage().network().networkResponseFailure(promise, e);
        } finally {
          if (connection != null) {
            connection.disconnect();
          }
        }
      }
    });
  }
}
