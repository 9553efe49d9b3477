// Stand-in for an internal Google Mobile Ads SDK settings holder.
package t6;

public final class ConfigHolderAlt {
    public static final ConfigHolderAlt instance = new ConfigHolderAlt();
    public final Settings settings = new Settings();

    public static final class Settings {
        public Object value;

        public Object load() {
            return value;
        }
    }
}
