/*
 * Contract for accepting an event for a transport context and reporting the outcome through a
 * callback.
 */
package app.scheduling;

import runtime.EventInternal;
import runtime.TransportContext;

import jobscheduling.TransportScheduleCallback;

public interface Scheduler {
   void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
