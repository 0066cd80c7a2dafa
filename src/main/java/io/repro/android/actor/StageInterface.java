/*
 * Declares what other code may use from the stage: one boot call taking the Application, and
 * accessors for each actor proxy and fake service.
 */
package io.repro.android.actor;

import android.app.Application;

import io.repro.android.actor.fakes.FakeLoggerInterface;
import io.repro.android.actor.fakes.FakeSystemMonitorInterface;
import io.repro.android.actor.fakes.FakeTrackerInterface;

public interface StageInterface {
  // Mutators
  void limitedBoot(Application applicationContext);
  // Proxies
  ActorTimerInterface timer();
  FakeLoggerInterface logger();
  FakeTrackerInterface tracker();
  ActorNetworkInterface network();
  FakeSystemMonitorInterface systemMonitor();
  ActorChunkUploaderInterface chunkUploader();
  ActorFileUploaderInterface fileUploader();
}
