/*
 * Models app-wide settings read from JSON through Gson's SerializedName keys. These are a privacy
 * policy URL, a feedback email, an AppStatus with a live flag and a replacement app URL, and
 * AdSettings holding one interstitial count. The nested types are inner classes, so each keeps a
 * reference to an enclosing GlobalParamsModel that Java serialization also writes. Values pass
 * through getters and setters unchanged, and toString nests the two sub-objects.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalParamsModel implements Serializable {
    @SerializedName("ad_settings")
    private AdSettings adSettings;
    @SerializedName("app_status")
    private AppStatus appStatus;
    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;
    @SerializedName("user_feedback_email")
    private String userFeedbackEmail;

    public class AdSettings implements Serializable {
        @SerializedName("show_interstitial_on_every_click")
        private Integer showInterstitialOnEveryClick;

        public Integer getShowInterstitialOnEveryClick() {
            return this.showInterstitialOnEveryClick;
        }

        public void setShowInterstitialOnEveryClick(Integer showInterstitialOnEveryClick) {
            this.showInterstitialOnEveryClick = showInterstitialOnEveryClick;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("AdSettings{showInterstitialOnEveryClick=");
            builder.append(this.showInterstitialOnEveryClick);
            builder.append('}');
            return builder.toString();
        }
    }

    public class AppStatus implements Serializable {
        @SerializedName("is_live")
        private Boolean isLive;
        @SerializedName("new_app_url")
        private String newAppUrl;

        public Boolean getIsLive() {
            return this.isLive;
        }

        public String getNewAppUrl() {
            return this.newAppUrl;
        }

        public void setIsLive(Boolean isLive) {
            this.isLive = isLive;
        }

        public void setNewAppUrl(String newAppUrl) {
            this.newAppUrl = newAppUrl;
        }

        @Override
        public String toString() {
            // newAppUrl is quoted but isLive is not, since only the string field gets quotes here.
            StringBuilder builder = new StringBuilder("AppStatus{isLive=");
            builder.append(this.isLive);
            builder.append(", newAppUrl='");
            builder.append(this.newAppUrl);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public AdSettings getAdSettings() {
        return this.adSettings;
    }

    public AppStatus getAppStatus() {
        return this.appStatus;
    }

    public String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public String getUserFeedbackEmail() {
        return this.userFeedbackEmail;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    public void setAppStatus(AppStatus appStatus) {
        this.appStatus = appStatus;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setUserFeedbackEmail(String userFeedbackEmail) {
        this.userFeedbackEmail = userFeedbackEmail;
    }

    @Override
    public String toString() {
        // Prints the two strings first, then appStatus and adSettings, so the output order differs
        // from the field order.
        StringBuilder builder = new StringBuilder("GlobalParamsModel{privacyPolicyUrl='");
        builder.append(this.privacyPolicyUrl).append('\'').append(", userFeedbackEmail='");
        builder.append(this.userFeedbackEmail).append('\'').append(", appStatus=");
        builder.append(this.appStatus);
        builder.append(", adSettings=");
        builder.append(this.adSettings);
        builder.append('}');
        return builder.toString();
    }
}
