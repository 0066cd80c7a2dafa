/*
 * Holds the stage for the whole process: one Stage built in a static initializer, which creates
 * each actor behind its proxy, calls debut on each with its default delegate, and only then lifts
 * the actor executor suspension. Other code reaches the actors through stage() and the accessor
 * for each proxy, and injectTestSingleton can swap the instance that stage() returns.
 */
package io.repro.android.actor;

import android.app.Application;

import io.repro.android.Environment;
import io.repro.android.actor.fakes.FakeLogger;
import io.repro.android.actor.fakes.FakeLoggerInterface;
import io.repro.android.actor.fakes.FakeSystemMonitor;
import io.repro.android.actor.fakes.FakeSystemMonitorInterface;
import io.repro.android.actor.fakes.FakeTracker;
import io.repro.android.actor.fakes.FakeTrackerInterface;
import io.repro.android.actorkit.foundation.AbstractStage;

public class Stage extends AbstractStage implements StageInterface {
  /**
   * Set when the class is initialised, so the first call to stage() builds the real Stage.
   */
  protected static StageInterface stageSingleton;
  static {
    stageSingleton = new Stage();
  }
  private FakeLoggerInterface fakeLogger;
  private FakeTrackerInterface fakeTracker;
  private FakeSystemMonitorInterface fakeSystemMonitor;
  private ActorTimerInterface timerProxy;
  private ActorNetworkInterface networkProxy;
  private ActorChunkUploaderInterface chunkUploaderProxy;
  private ActorFileUploaderInterface fileUploaderProxy;

  private Stage() {
    super();
    this.fakeLogger = new FakeLogger();
    this.fakeTracker = new FakeTracker();
    this.fakeSystemMonitor = new FakeSystemMonitor();
    this.timerProxy = new ActorTimerProxy(this, new ActorTimer());
    this.networkProxy = new ActorNetworkProxy(this, new ActorNetwork());
    this.chunkUploaderProxy = new ActorChunkUploaderProxy(this, new ActorChunkUploader());
    this.fileUploaderProxy = new ActorFileUploaderProxy(this, new ActorFileUploader());
    // Up&running:
    this.timerProxy.debut(new ActorTimer.ActorTimerDefaultDelegate());
    this.networkProxy.debut(new ActorNetwork.ActorNetworkDefaultDelegate());
    this.chunkUploaderProxy.debut(new ActorChunkUploader.ActorChunkUploaderDefaultDelegate());
    this.fileUploaderProxy.debut(new ActorFileUploader.ActorFileUploaderDefaultDelegate());
    super.liftActorExecutorSuspension();
  }

  /**
   * Later callers of stage() get the injected instance; the Stage already built stays in memory
   * but is no longer reachable through stage().
   */
  public static void injectTestSingleton(StageInterface mockInstance) {
    stageSingleton = mockInstance; // Inject the mock into the class singleton
  }

  public static StageInterface stage() {
    return stageSingleton;
  }

  // Mutators:

  @Override
  public void limitedBoot(Application applicationContext) {
    // Both uploaders receive the Application before Environment is set up; Environment is also
    // where createConnectionFromRequest reads its proxy.
    this.chunkUploaderProxy.injectApplication(applicationContext);
    this.fileUploaderProxy.injectApplication(applicationContext);
    Environment.setup(applicationContext);
  }

  // Proxies:

  @Override
  public ActorTimerInterface timer() {
    return this.timerProxy;
  }

  @Override
  public FakeLoggerInterface logger() {
    return this.fakeLogger;
  }

  @Override
  public FakeTrackerInterface tracker() {
    return this.fakeTracker;
  }

  @Override
  public ActorNetworkInterface network() {
    // Returns the proxy rather than the ActorNetwork, and ActorNetwork's worker code calls back
    // through this accessor.
    return this.networkProxy;
  }

  @Override
  public FakeSystemMonitorInterface systemMonitor() {
    return this.fakeSystemMonitor;
  }

  @Override
  public ActorChunkUploaderInterface chunkUploader() {
    return this.chunkUploaderProxy;
  }

  @Override
  public ActorFileUploaderInterface fileUploader() {
    return this.fileUploaderProxy;
  }
}
