/*
 * Models a JSON list of per-version app instructions, bound to snake_case keys through Gson's
 * SerializedName. Each Version carries a version code, update and forced-update flags, and a flag
 * for showing a custom notification. It also holds the CustomNotification, which describes an app
 * by icon, name, package, short description and URL. Both nested types are inner classes, so each
 * instance references an enclosing AppVersionsModel that Java serialization also writes. The
 * toString methods nest from the list down to each notification.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppVersionsModel implements Serializable {
    @SerializedName("version_list")
    private List<Version> versionList = null;

    /**
     * A plain holder of strings with no checks; any field may be null, and toString then prints
     * null inside the quotes.
     */
    public class CustomNotification implements Serializable {
        @SerializedName("app_icon")
        private String appIcon;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_package_name")
        private String appPackageName;
        @SerializedName("app_short_desc")
        private String appShortDesc;
        @SerializedName("app_url")
        private String appUrl;

        /**
         * Getters and setters pass values through unchanged, with no validation of URLs or package
         * names.
         */
        public String getAppIcon() {
            return this.appIcon;
        }

        public String getAppName() {
            return this.appName;
        }

        public String getAppPackageName() {
            return this.appPackageName;
        }

        public String getAppShortDesc() {
            return this.appShortDesc;
        }

        public String getAppUrl() {
            return this.appUrl;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppShortDesc(String appShortDesc) {
            this.appShortDesc = appShortDesc;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CustomNotification{appIcon='");
            // Each string is wrapped in single quotes; a null prints as 'null', which looks the
            // same as the literal text null.
            builder.append(this.appIcon).append('\'').append(", appName='");
            builder.append(this.appName).append('\'').append(", appPackageName='");
            builder.append(this.appPackageName).append('\'').append(", appShortDesc='");
            builder.append(this.appShortDesc).append('\'').append(", appUrl='");
            builder.append(this.appUrl);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public class Version implements Serializable {
        @SerializedName("custom_notification")
        private CustomNotification customNotification;
        /**
         * The flags are boxed Booleans, so a value can be null. Using a getter result directly in
         * an if or with ! then throws NullPointerException on unboxing, while Boolean.TRUE.equals
         * treats null as false.
         */
        @SerializedName("is_app_update")
        private Boolean isAppUpdate;
        @SerializedName("is_app_update_forcefully")
        private Boolean isAppUpdateForcefully;
        @SerializedName("is_custom_notification_show")
        private Boolean isCustomNotificationShow;
        /**
         * Kept as a String, so comparing codes as text orders them lexically, e.g. "10" sorts
         * before "9".
         */
        @SerializedName("version_code")
        private String versionCode;

        public CustomNotification getCustomNotification() {
            return this.customNotification;
        }

        /**
         * Returns the stored Boolean as is, with no default for null.
         */
        public Boolean getIsAppUpdate() {
            return this.isAppUpdate;
        }

        public Boolean getIsAppUpdateForcefully() {
            return this.isAppUpdateForcefully;
        }

        public Boolean getIsCustomNotificationShow() {
            return this.isCustomNotificationShow;
        }

        public String getVersionCode() {
            return this.versionCode;
        }

        public void setCustomNotification(CustomNotification customNotification) {
            this.customNotification = customNotification;
        }

        public void setIsAppUpdate(Boolean isAppUpdate) {
            this.isAppUpdate = isAppUpdate;
        }

        public void setIsAppUpdateForcefully(Boolean isAppUpdateForcefully) {
            this.isAppUpdateForcefully = isAppUpdateForcefully;
        }

        public void setIsCustomNotificationShow(Boolean isCustomNotificationShow) {
            this.isCustomNotificationShow = isCustomNotificationShow;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            // Output starts with versionCode, then the three flags in declaration order, then the
            // nested notification printed through its own toString, or null.
            StringBuilder builder = new StringBuilder("Version{versionCode='");
            builder.append(this.versionCode).append('\'').append(", isAppUpdate=");
            builder.append(this.isAppUpdate);
            builder.append(", isAppUpdateForcefully=");
            builder.append(this.isAppUpdateForcefully);
            builder.append(", isCustomNotificationShow=");
            builder.append(this.isCustomNotificationShow);
            builder.append(", customNotification=");
            builder.append(this.customNotification);
            builder.append('}');
            return builder.toString();
        }
    }

    public List<Version> getVersionList() {
        return this.versionList;
    }

    public void setVersionList(List<Version> versionList) {
        this.versionList = versionList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AppVersionsModel{versionList=");
        builder.append(this.versionList);
        builder.append('}');
        return builder.toString();
    }
}
