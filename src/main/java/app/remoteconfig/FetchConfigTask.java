/*
 * Pulls four remote config values through the shared FirebaseHandler and applies them in a fixed
 * order. The API keys, global params and app versions are parsed with the handler's Gson into its
 * public fields. The raw ad settings string is saved to preferences, and the ad manager is then
 * told to rebuild its ad setup.
 */
package app.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.callevex.music.core.advertise.AdvertiseManager;

import app.config.ApiKeys;
import app.config.AppVersionsModel;
import app.config.GlobalParamsModel;

import app.prefs.PreferenceStore;

public class FetchConfigTask implements Runnable {
	
	public final FirebaseHandler handler;
	public final Context context;
	
	public FetchConfigTask(final FirebaseHandler handler, final Context context) {
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public void run() {
		final String apiKey = this.handler.remoteConfigWrapper.getString("yt_api_keys");
		Log.i(this.handler.logTag, "onCreate: stringSet :- " + apiKey);
		// An empty value leaves the previous key list in place; otherwise the list is cleared
		// before addAll, so the new keys replace the old ones rather than adding to them.
		if (apiKey.isEmpty() == false) {
			this.handler.apiKeys.clear();
			this.handler.apiKeys.addAll(this.handler.getJsonParser().fromJson(apiKey, ApiKeys.class).getKeys());
		}
		
		final String string = this.handler.remoteConfigWrapper.getString("globalParams");
		Log.i(this.handler.logTag, "FirebaseHandler: globalParam :- " + string);
		if (string.isEmpty() == false) {
			this.handler.globalParams = this.handler.getJsonParser().fromJson(string, GlobalParamsModel.class);
			// Each level may be missing from the JSON, so the handler keeps its -1 default unless
			// the flag is present.
			if ((this.handler.globalParams != null) && (this.handler.globalParams.getAdSettings() != null) && (this.handler.globalParams.getAdSettings().getShowInterstitialOnEveryClick() != null)) {
				this.handler.interstitialOnEveryClick = this.handler.globalParams.getAdSettings().getShowInterstitialOnEveryClick();
			}
		}
		final String convertIntoString = this.handler.remoteConfigWrapper.getString("app_versions");
		Log.i(this.handler.logTag, "FirebaseHandler: appVersions :- " + convertIntoString);
		if (convertIntoString.isEmpty() == false) {
			this.handler.appVersions = this.handler.getJsonParser().fromJson(convertIntoString, AppVersionsModel.class);
		}
		
		final String s = this.handler.remoteConfigWrapper.getString("ad_settings");
		LogUtil.log("FirebaseHandler: ads_settings :- ", s, this.handler.logTag);
		final PreferenceStore adsPrefs = this.handler.adsPrefs;
		// Trimmed so a whitespace-only value does not overwrite the stored ad details.
		if (s.trim().isEmpty() == false) {
			LogUtil.log("setAdsDetails: ads_details :- ", s, adsPrefs.tag);
			adsPrefs.editor.putString("ads_details", s);
			adsPrefs.editor.apply();
		}
		
		// Called last, after every handler field and the ad details preference has been updated.
		AdvertiseManager.getInstance(context).setUpAdsSetting();
	}
}
