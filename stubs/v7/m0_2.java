// Stand-in for the measurement result receiver: Z waits up to the given milliseconds for a string.
package v7;

public class m0_2 {
    private String result;
    private boolean done;

    public synchronized void set(String value) {
        result = value;
        done = true;
        notifyAll();
    }

    public synchronized String Z(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long left = timeoutMs;
        while (!done && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            left = end - System.currentTimeMillis();
        }
        return result;
    }
}
