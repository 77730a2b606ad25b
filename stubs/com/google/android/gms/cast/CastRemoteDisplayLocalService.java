/*
 * Stand-in for the cast device service (a cast device is not rebuilt here): only what zzaa and zzy
 * call. It records its messages, holds the callbacks, the display and the notification settings.
 */
package com.google.android.gms.cast;

import android.view.Display;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class CastRemoteDisplayLocalService {
	final ArrayList<String> messages = new ArrayList<String>();
	final AtomicReference<Callbacks> zzeuw = new AtomicReference<Callbacks>();
	Display display;
	NotificationSettings notificationSettings;

	void zzeb(String message) {
		messages.add(message);
	}

	static void access$40300(CastRemoteDisplayLocalService service, Display display) {
		service.display = display;
	}

	static void access$39400(CastRemoteDisplayLocalService service, NotificationSettings settings) {
		service.notificationSettings = settings;
	}

	public interface Callbacks {
		void onRemoteDisplaySessionError(Status status);
	}

	public static class NotificationSettings {
	}
}
