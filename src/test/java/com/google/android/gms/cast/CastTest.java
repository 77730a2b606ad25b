/*
 * Robolectric tests of CastRemoteDisplayLocalService helpers: zzaa's completion handling and zzy's
 * notification settings.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

	@Test
	public void stopCompletionReportsFailureOnlyToHeldCallbacksAndDropsTheDisplay() {
		CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
		service.display = ShadowDisplay.getDefaultDisplay();
		// A successful stop logs "remote display stopped"; the next call checks that a failed stop
		// logs its own message. Both clear display.
		new zzaa(service).onComplete(Tasks.<Void>forResult(null));
		assertEquals("remote display stopped", service.messages.get(0));
		assertNull(service.display);

		service.display = ShadowDisplay.getDefaultDisplay();
		new zzaa(service).onComplete(Tasks.<Void>forException(new Exception("stop failed")));
		assertEquals("Unable to stop the remote display, result unsuccessful", service.messages.get(1));
		assertNull(service.display);

		ArrayList<Status> errors = new ArrayList<Status>();
		// Once a callback is held in zzeuw, a failed stop passes it exactly one Status, with code
		// 2202.
		service.zzeuw.set(errors::add);
		new zzaa(service).onComplete(Tasks.<Void>forException(new Exception("stop failed")));
		assertEquals(1, errors.size());
		assertEquals(2202, errors.get(0).getStatusCode());
	}

	@Test
	public void notificationSettingsAreApplied() {
		CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
		CastRemoteDisplayLocalService.NotificationSettings settings = new CastRemoteDisplayLocalService.NotificationSettings();
		// Running zzy stores the very same settings object on the service.
		new zzy(service, settings).run();
		assertSame(settings, service.notificationSettings);
	}
}
