package app.config;

import java.io.Serializable;
import java.util.List;

public class AdsDetails implements Serializable {
    @bb.b_2("ad_settings")
    private List<AdSetting> adSettings = null;

    public class AdId implements Serializable {
        @bb.b_2("ad_network")
        private String adNetwork;
        @bb.b_2("ad_unit_id")
        private String adUnitId;
        @bb.b_2("app_id")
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
            StringBuilder builder = android.support.v4.media.c_2.a("AdId{adNetwork='");
            k1.c_2.a(builder, this.adNetwork, '\'', ", appId='");
            k1.c_2.a(builder, this.appId, '\'', ", adUnitId='");
            builder.append(this.adUnitId);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    public class AdSetting implements Serializable {
        @bb.b_2("ad_ids")
        private List<AdId> adIds = null;
        @bb.b_2("is_show")
        private boolean isShow;
        @bb.b_2("placement_name")
        private String placementName;

        public List<AdId> getAdIds() {
            return this.adIds;
        }

        public String getPlacementName() {
            return this.placementName;
        }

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
            StringBuilder builder = android.support.v4.media.c_2.a("AdSetting{placementName='");
            k1.c_2.a(builder, this.placementName, '\'', ", isShow=");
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
        StringBuilder builder = android.support.v4.media.c_2.a("AdsDetails{adSettings=");
        builder.append(this.adSettings);
        builder.append('}');
        return builder.toString();
    }
}
