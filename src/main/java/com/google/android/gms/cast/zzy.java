package com.google.android.gms.cast;

final class zzy
        implements Runnable {

    private CastRemoteDisplayLocalService zzevk;
    private CastRemoteDisplayLocalService.NotificationSettings zzevn;

    zzy(CastRemoteDisplayLocalService serv, CastRemoteDisplayLocalService.NotificationSettings set) {
        zzevk = serv;
        zzevn = set;
    }

    @Override
    public final void run() {
        // Uses the settings captured at construction, on whatever thread runs this Runnable.
        CastRemoteDisplayLocalService.access$39400(zzevk, zzevn);
    }
}
