package app.config;

import java.io.Serializable;
import java.util.List;

public class AppVersionsModel implements Serializable {
    @bb.b_2("version_list")
    private List<Version> versionList = null;

    public class CustomNotification implements Serializable {
        @bb.b_2("app_icon")
        private String appIcon;
        @bb.b_2("app_name")
        private String appName;
        @bb.b_2("app_package_name")
        private String appPackageName;
        @bb.b_2("app_short_desc")
        private String appShortDesc;
        @bb.b_2("app_url")
        private String appUrl;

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
            StringBuilder builder = android.support.v4.media.c_2.a("CustomNotification{appIcon='");
            k1.c_2.a(builder, this.appIcon, '\'', ", appName='");
            k1.c_2.a(builder, this.appName, '\'', ", appPackageName='");
            k1.c_2.a(builder, this.appPackageName, '\'', ", appShortDesc='");
            k1.c_2.a(builder, this.appShortDesc, '\'', ", appUrl='");
            builder.append(this.appUrl);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public class Version implements Serializable {
        @bb.b_2("custom_notification")
        private CustomNotification customNotification;
        @bb.b_2("is_app_update")
        private Boolean isAppUpdate;
        @bb.b_2("is_app_update_forcefully")
        private Boolean isAppUpdateForcefully;
        @bb.b_2("is_custom_notification_show")
        private Boolean isCustomNotificationShow;
        @bb.b_2("version_code")
        private String versionCode;

        public CustomNotification getCustomNotification() {
            return this.customNotification;
        }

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
            StringBuilder builder = android.support.v4.media.c_2.a("Version{versionCode='");
            k1.c_2.a(builder, this.versionCode, '\'', ", isAppUpdate=");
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
        StringBuilder builder = android.support.v4.media.c_2.a("AppVersionsModel{versionList=");
        builder.append(this.versionList);
        builder.append('}');
        return builder.toString();
    }
}
