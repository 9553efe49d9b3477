package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "yt_api_keys" remote-config value: the YouTube Data API keys to pick from.
 */
public class ApiKeys implements Serializable {
    @SerializedName("keys")
    private List<String> keys = null;

    public List<String> getKeys() {
        return this.keys;
    }
}
