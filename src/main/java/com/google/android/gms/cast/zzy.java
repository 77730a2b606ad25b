/*
 * Runnable that calls the service's access$39400 helper with the notification settings captured at
 * construction, whenever its executor runs it.
 */
package com.google.android.gms.cast;

final class zzy
        implements Runnable {

    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    zzy(CastRemoteDisplayLocalService serv, CastRemoteDisplayLocalService.NotificationSettings set) {
        service = serv;
        settings = set;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$39400(service, settings);
    }
}
