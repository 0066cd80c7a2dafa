package io.repro.android.actor;

import android.os.Handler;
import android.os.Looper;

import io.repro.android.L;
import io.repro.android.actorkit.foundation.AbstractActor;

import java.util.concurrent.CountDownLatch;

/**
 * Runs delayed callbacks on its own looper thread, which debut starts.
 */
public class ActorTimer extends AbstractActor implements ActorTimerInterface {
  public interface ActorTimerDelegateInterface {
    /**
     * Applied to every delay before it is scheduled; the default returns it unchanged.
     */
    long delayManipulator(long delay);
  }
  static class ActorTimerDefaultDelegate implements ActorTimerDelegateInterface {
    @Override
    public long delayManipulator(long delay) {
      return delay;
    }
  };

  private ActorTimerDelegateInterface delegate;
  private Looper looper;

  @Override
  public void debut(ActorTimerDelegateInterface delegate){
    this.delegate = delegate;
    // The rough idea is: We start a thread and register it's looper to this AbstractActor.
    // This then is the looper used for timer tasks.
    // We make sure that the looper registration has completed before this initialisation function completes.
    final CountDownLatch latch = new CountDownLatch(1);
    // This thread never quits its looper, so it lives for the whole process.
    new Thread(){
      public void run(){
          Looper.prepare();
          ActorTimer.this.registerLooper(Looper.myLooper());
          latch.countDown();
          Looper.loop();
      }
    }.start();
    try {
      latch.await();
    } catch (InterruptedException e) {
      // Here the looper may still be unset, and timedCallAfterDelay will then assert and drop
      // every call.
      L.Assert("InterruptedException occurred while waiting for looper registering in actor timer.");
    }
  }

  public void registerLooper(Looper looper) {
    this.looper = looper;
  }

  @Override
  public void timedCallAfterDelay(long delay, final Callback<Object> callback) {
    if (this.looper == null) {
      L.Assert("No looper registered for actor timer.");
      return;
    }
    delay = this.delegate.delayManipulator(delay);
    final Runnable runnableCode = new Runnable() {
      @Override
      public void run() {
        callback.execute(null);
      }
    };
    // Callbacks run on the timer thread with null as their info.
    new Handler(this.looper).postDelayed(runnableCode, delay);
  }
}
