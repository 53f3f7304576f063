package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Set;

import module.notification.CommonUtilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PushTest extends ServerTest {

    private static void deliver(String action, String extra, Object value) {
        Intent intent = new Intent(action);
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringExtra(CommonUtilities.EXTRA_MESSAGE);
    }

    private static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void mainRegistersThisDeviceForTheSignedInUser() {
        signIn("alice", "alice123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        String regId = GCMRegistrar.getRegistrationId(app);
        assertEquals(Set.of(regId), service.registrations("1"));
        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), handedOn.getComponent().getClassName());
        assertEquals(regId, handedOn.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID));

        CommonUtilities.displayMessage(main, "Breaking news");
        idle();
        assertEquals("Breaking news", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedMessageNotifiesAndOpensTheItem() {
        ReflectionHelpers.setStaticField(GCMIntentService.class, "last_id", "");
        deliver(GCMBaseIntentService.ACTION_MESSAGE, "static message", "Hello");
        Intent first = shadowOf(lastNotification().contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());

        Intent message = new Intent(GCMBaseIntentService.ACTION_MESSAGE)
                .putExtra("static message", "Museum news").putExtra("last_id", "13");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        assertEquals("Museum news", lastBroadcast());
        Notification notification = lastNotification();
        assertEquals("Museum news", notification.tickerText.toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        idle();
        assertEquals("Museum returns carvings to their village",
                ((TextView) detail.findViewById(R.id.text_detail_top)).getText().toString());
    }

    @Test
    public void otherCallbacksBroadcastTheirTextAndUnregisteringDropsTheId() {
        Context app = RuntimeEnvironment.getApplication();
        deliver(GCMBaseIntentService.ACTION_MESSAGE, GCMBaseIntentService.EXTRA_TOTAL_DELETED, 3);
        assertEquals(app.getString(R.string.gcm_deleted, 3), lastBroadcast());
        assertEquals(app.getString(R.string.gcm_deleted, 3), lastNotification().tickerText.toString());
        CommonUtilities.displayMessage2(app, "first", "second");
        assertEquals("first", lastBroadcast());

        deliver(GCMBaseIntentService.ACTION_REGISTRATION, GCMBaseIntentService.EXTRA_ERROR, "ACCOUNT_MISSING");
        assertEquals(app.getString(R.string.gcm_error, "ACCOUNT_MISSING"), lastBroadcast());
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, GCMBaseIntentService.EXTRA_RECOVERABLE_ERROR, "BUSY");
        assertEquals(app.getString(R.string.gcm_recoverable_error, "BUSY"), lastBroadcast());
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, GCMBaseIntentService.EXTRA_REGISTRATION_ID, "id-1");
        assertTrue(lastBroadcast().contains("registred"));

        ServerUtilities.register(app, "alice", "alice@example.com", "id-1", "1", null);
        assertEquals(Set.of("id-1"), service.registrations("1"));
        deliver(GCMBaseIntentService.ACTION_REGISTRATION, GCMBaseIntentService.EXTRA_UNREGISTERED, "id-1");
        assertEquals(app.getString(R.string.gcm_unregistered), lastBroadcast());
        assertTrue(service.registrations("1").isEmpty());
    }
}
