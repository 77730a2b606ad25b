/*
 * Completion listener for stopping a remote display. It logs the outcome through the service and
 * reports a failure to the callback held in zzeuw. In both cases it then passes null to the
 * service's access$40300 helper.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa
        implements OnCompleteListener<Void> {

    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService serv) {
        service = serv;
    }

    // Called whether stopping the remote display succeeded or failed.
    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            service.zzeb("remote display stopped");
        } else {
            service.zzeb("Unable to stop the remote display, result unsuccessful");
            // Only the failure branch reaches the callback, with status code 2202. When zzeuw
            // holds no callback, that report is skipped.
            if (service.zzeuw.get() != null) {
                service.zzeuw.get().onRemoteDisplaySessionError(new Status(2202));
            }
        }
        // This runs after either branch's logging.
        CastRemoteDisplayLocalService.access$40300(service, null);
    }
}
