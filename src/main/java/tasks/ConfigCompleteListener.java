package tasks;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.remoteconfig.FetchConfigTask;
import app.remoteconfig.FirebaseHandler;

/**
 * Completes the remote-config fetch started by FirebaseHandler: a successful fetch is activated,
 * then FetchConfigTask applies the values. After a failed fetch it applies the values already
 * active.
 */
public class ConfigCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseHandler handler;
    public final Context context;

    public ConfigCompleteListener(FirebaseHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            handler.remoteConfigWrapper.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> activated) {
                    new FetchConfigTask(handler, context).run();
                }
            });
        } else {
            Log.i(handler.logTag, "onComplete: fetch failed :- " + task.getException());
            new FetchConfigTask(handler, context).run();
        }
    }
}
