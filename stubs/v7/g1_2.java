// Stand-in for a measurement client task: either hands the user id to a result receiver or sets it.
package v7;

public final class g1_2 implements Runnable {
    public final r1_2 client;
    public final m0_2 receiver;
    public final String value;

    public g1_2(r1_2 client, m0_2 receiver) {
        this.client = client;
        this.receiver = receiver;
        this.value = null;
    }

    public g1_2(r1_2 client, String value) {
        this.client = client;
        this.receiver = null;
        this.value = value;
    }

    @Override
    public void run() {
        if (receiver != null) {
            receiver.set(client.userId);
        } else {
            client.userId = value;
        }
    }
}
