/*
 * Hands events to a transport backend off the caller's thread. schedule() only wraps its arguments
 * in a kind-0 SchedulerTask and submits it to the executor, so backend lookup, decoration, the
 * guarded store step and the callback all happen later on that executor.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.EventInternal;
import runtime.TransportContext;

import backends.BackendRegistry;

import jobscheduling.TransportScheduleCallback;
import jobscheduling.WorkScheduler;

import persistence.EventStore;

public class DefaultScheduler implements Scheduler {
   /**
    * Logs under the TransportRuntime class name; SchedulerTask writes its scheduling warnings
    * here.
    */
   public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
   public final Executor executor;
   public final BackendRegistry backendRegistry;
   public final WorkScheduler workScheduler;
   public final EventStore eventStore;
   public final SynchronizationGuard guard;

   public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard guard) {
      this.executor = executor;
      this.backendRegistry = backendRegistry;
      this.workScheduler = workScheduler;
      this.eventStore = eventStore;
      this.guard = guard;
   }

   @Override
   public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
      this.executor.execute(new SchedulerTask(this, transportContext, callback, event));
   }
}
