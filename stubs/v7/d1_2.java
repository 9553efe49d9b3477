// Stand-in for a measurement client task: hands the app instance id to a result receiver.
package v7;

public final class d1_2 implements Runnable {
    public final r1_2 client;
    public final m0_2 receiver;

    public d1_2(r1_2 client, m0_2 receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.set(client.appInstanceId);
    }
}
