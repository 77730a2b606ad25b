package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion handler for stopping the remote display; it runs on both success and failure.
 */
final class zzaa
        implements OnCompleteListener<Void> {

    private CastRemoteDisplayLocalService zzevk;

    zzaa(CastRemoteDisplayLocalService serv) {
        zzevk = serv;
    }

    // Called whether stopping the remote display succeeded or failed.
    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            zzevk.zzeb("remote display stopped");
        } else {
            zzevk.zzeb("Unable to stop the remote display, result unsuccessful");
            // The error is reported only if a callbacks object is currently held. The status code
            // 2202 is passed through unchanged.
            if (zzevk.zzeuw.get() != null) {
                zzevk.zzeuw.get().onRemoteDisplaySessionError(new Status(2202));
            }
        }
        // This runs after either outcome, so the service always receives null here.
        CastRemoteDisplayLocalService.access$40300(zzevk, null);
    }
}
