// Stand-in for the package-private parts of Material's FloatingActionButton (size in pixels, compat
// padding flag B, and its private shadow delegate) that the FAB implementation classes read.
package app.fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.google.android.material.shadow.ShadowViewDelegate;

public class FloatingActionButton extends ImageButton {
    public boolean B;
    public int sizeDimension;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public int getSizeDimension() {
        return sizeDimension;
    }

    public static class ShadowDelegateImpl implements ShadowViewDelegate {
        public final FloatingActionButton this$0;

        public ShadowDelegateImpl(FloatingActionButton button) {
            this.this$0 = button;
        }

        @Override
        public float getRadius() {
            return this$0.getSizeDimension() / 2f;
        }

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {
            this$0.setPadding(left, top, right, bottom);
        }

        @Override
        public void setBackgroundDrawable(Drawable background) {
            this$0.setBackground(background);
        }

        @Override
        public boolean isCompatPaddingEnabled() {
            return this$0.B;
        }
    }
}
