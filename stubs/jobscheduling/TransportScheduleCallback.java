// Stand-in for datatransport's TransportScheduleCallback.
package jobscheduling;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
