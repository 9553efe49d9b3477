/*
 * Models ad configuration read from JSON, with each field bound to a snake_case key through Gson's
 * SerializedName. The top level holds a list of placement settings. Each AdSetting pairs a
 * placement name and a show flag with a list of AdId entries, and each AdId names an ad network,
 * an app id and a unit id. Both nested types are inner classes, so each instance keeps a reference
 * to an enclosing AdsDetails, and Java serialization writes that enclosing object too. The
 * toString methods nest, so printing the root prints every setting and id.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdsDetails implements Serializable {
    @SerializedName("ad_settings")
    private List<AdSetting> adSettings = null;

    public class AdId implements Serializable {
        @SerializedName("ad_network")
        private String adNetwork;
        @SerializedName("ad_unit_id")
        private String adUnitId;
        @SerializedName("app_id")
        private String appId;

        public String getAdNetwork() {
            return this.adNetwork;
        }

        public String getAdUnitId() {
            return this.adUnitId;
        }

        public String getAppId() {
            return this.appId;
        }

        public void setAdNetwork(String adNetwork) {
            this.adNetwork = adNetwork;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        @Override
        public String toString() {
            // Fields print in the order network, appId, unitId rather than declaration order, e.g.
            // AdId{adNetwork='x', appId='y', adUnitId='z'}.
            StringBuilder builder = new StringBuilder("AdId{adNetwork='");
            builder.append(this.adNetwork).append('\'').append(", appId='");
            builder.append(this.appId).append('\'').append(", adUnitId='");
            builder.append(this.adUnitId);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public class AdSetting implements Serializable {
        @SerializedName("ad_ids")
        private List<AdId> adIds = null;
        @SerializedName("is_show")
        private boolean isShow;
        @SerializedName("placement_name")
        private String placementName;

        public List<AdId> getAdIds() {
            return this.adIds;
        }

        public String getPlacementName() {
            return this.placementName;
        }

        /**
         * The getter is named isAdShow while the setter is setIsShow; both work on the field bound
         * to the is_show key.
         */
        public boolean isAdShow() {
            return this.isShow;
        }

        public void setAdIds(List<AdId> adIds) {
            this.adIds = adIds;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setPlacementName(String placementName) {
            this.placementName = placementName;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("AdSetting{placementName='");
            builder.append(this.placementName).append('\'').append(", isShow=");
            builder.append(this.isShow);
            builder.append(", adIds=");
            builder.append(this.adIds);
            builder.append('}');
            return builder.toString();
        }
    }

    public List<AdSetting> getAdSettings() {
        return this.adSettings;
    }

    public void setAdSettings(List<AdSetting> adSettings) {
        this.adSettings = adSettings;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AdsDetails{adSettings=");
        builder.append(this.adSettings);
        builder.append('}');
        return builder.toString();
    }
}
