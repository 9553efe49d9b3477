// Stand-in for an internal Google Mobile Ads SDK dependency handle, selected by kind.
package v3;

public final class TypedCallback {
    public final int kind;

    public TypedCallback(int kind) {
        this.kind = kind;
    }
}
