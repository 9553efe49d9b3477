// Stand-in for a measurement client task: records an ad unit exposure.
package v7;

public final class f1_2 implements Runnable {
    public final r1_2 client;
    public final String adUnitId;

    public f1_2(r1_2 client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.adUnitExposures.add(adUnitId);
    }
}
