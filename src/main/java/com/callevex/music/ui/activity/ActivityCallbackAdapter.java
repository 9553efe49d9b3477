/*
 * Wraps a BusinessActivity as a MusicRepository data-load listener, but overrides no listener
 * methods itself.
 */
package com.callevex.music.ui.activity;

import app.util.MusicRepository;

public class ActivityCallbackAdapter implements MusicRepository.DataLoadListener {
    public final BusinessActivity activity;

    public ActivityCallbackAdapter(BusinessActivity act) {
        activity = act;
    }
}
