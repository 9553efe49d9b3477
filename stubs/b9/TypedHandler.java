// Stand-in for an internal Google Mobile Ads SDK dependency handle, selected by kind.
package b9;

public final class TypedHandler {
    public final int kind;

    public TypedHandler(int kind) {
        this.kind = kind;
    }
}
