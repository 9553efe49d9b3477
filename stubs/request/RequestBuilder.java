// Stand-in for an internal Google Mobile Ads SDK request builder, selected by kind.
package request;

public class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    public Object build() {
        return Integer.valueOf(kind);
    }
}
