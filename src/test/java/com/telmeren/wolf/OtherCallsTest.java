/*
 * Checks the smaller helpers one at a time under Robolectric: failure callbacks on a pending task,
 * result delivery into the shared registry, the placeholder page, the dimen id table, experiment
 * sessions and feature badges. @Before points the shared component at the application. @After
 * clears the assignment for experiment 600004, the only experiment assignment made here.
 */
package com.telmeren.wolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest {
    @Before
    public void setContext() {
        InstanceProvider.getInstance().context = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() {
        ExperimentServer.assign(600004, null, null);
    }

    /**
     * Both notifiers attach to the same task before it fails, so the single setException logs
     * twice in order of attachment: first an error carrying the failure, then a warning.
     */
    @Test
    public void errorsAndWarningsAreReportedWhenTheTaskFails() {
        PendingTask<String> failing = new PendingTask<>();
        ErrorNotifier.notifyError(failing, "sync failed");
        ErrorNotifier.notifyWarning(failing, "sync slow");
        IOException failure = new IOException("offline");
        failing.setException(failure);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorNotifier");
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("sync failed", logs.get(0).msg);
        assertEquals(failure, logs.get(0).throwable);
        assertEquals(Log.WARN, logs.get(1).type);

        PendingTask<String> done = new PendingTask<>();
        done.set("ok");
        // Attaching to a task that already succeeded runs the callback at once. Success writes no
        // log, so the count stays at 2.
        ErrorNotifier.notifyError(done, "never");
        assertEquals(2, ShadowLog.getLogsForTag("ErrorNotifier").size());
    }

    /**
     * Each delivery task is run synchronously through run. A null value replaces the stored result
     * with null rather than leaving the earlier result in place.
     */
    @Test
    public void resultsAndNullsAreDeliveredForTheirKey() {
        // The dispatcher is built on this same component, so its registry shows the delivery as
        // soon as run returns.
        SharedComponent component = InstanceProvider.getInstance();
        ResultDispatcher dispatcher = new ResultDispatcher(component);
        new ResultDeliveryTask(dispatcher, "42", "answer", "label", 7L).run();
        DeliveredResult result = component.resultRegistry().get("answer");
        assertEquals("42", result.value);
        assertEquals("label", result.label);
        assertEquals(7L, result.timestamp);

        new ResultDeliveryTask(dispatcher, null, "answer", "label", 8L).run();
        assertNull(component.resultRegistry().get("answer"));
    }

    /**
     * Adds a PlaceholderFragment into the l7 container and requires its view to be shown once the
     * looper has drained.
     */
    @Test
    public void placeholderFragmentShowsAPage() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        PlaceholderFragment placeholder = new PlaceholderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(com.wolflab.cloud.browser.R.id.l7, placeholder).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(placeholder.getView().isShown());
    }

    /**
     * Reads every public field of DimenResourceIds by reflection and requires each id to resolve
     * to a dimen resource of the same name. A renamed field or a stale id therefore fails here.
     */
    @Test
    public void everyDimenIdResolvesToItsName() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Field[] fields = DimenResourceIds.class.getFields();
        for (Field field : fields) {
            int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            assertEquals("dimen", resources.getResourceTypeName(id));
        }
    }

    /**
     * A session stays ineligible until 600004 is assigned, and prepare alone does not make it a
     * hit. After prepare, markShown and report, selecting 600004 on the current session shows it
     * hit, reported and no longer eligible, while selecting 600001 shows no hit. stop after start
     * keeps isStarted true but makes isRunning false.
     */
    @Test
    public void experimentStateIsKeptPerExperiment() {
        ExperimentManager.ExperimentSession session = ExperimentManager.get(600004);
        assertFalse(session.isEligible());
        session.prepare();
        assertFalse(session.isHit());

        ExperimentServer.assign(600004, "a", "config");
        assertTrue(session.isEligible());
        session.prepare();
        session.markShown();
        session.report();
        ExperimentManager.ExperimentSession current = ExperimentManager.current();
        current.select(600004);
        assertTrue(current.isHit());
        assertTrue(current.isReported());
        assertFalse(current.isEligible());
        current.select(600001);
        assertFalse(current.isHit());

        session.start();
        // Looked up again by id to show that the running state is kept per experiment and not only
        // on this session object.
        assertTrue(ExperimentManager.get(600004).isRunning());
        session.stop();
        assertTrue(session.isStarted());
        assertFalse(session.isRunning());
    }

    /**
     * A badge shows while its flag is enabled and not yet seen, and markSeen hides it. Clearing
     * preferences and refreshing the badge store shows it again, and disabling the flag hides it.
     */
    @Test
    public void badgeShowsOnlyWhileEnabledAndNotSeen() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        FeatureFlags.SEARCH.setEnabled(true);
        assertTrue(FlagChecker.INSTANCE.shouldShow(FeatureFlags.SEARCH));
        activity.getBadgeStore().markSeen(FeatureFlags.SEARCH);
        assertFalse(FlagChecker.INSTANCE.shouldShow(FeatureFlags.SEARCH));

        // refresh follows the clear so that the store rereads the seen state from the emptied
        // preferences.
        PrefsProvider.get().edit().clear().commit();
        activity.getBadgeStore().refresh();
        assertTrue(FlagChecker.INSTANCE.shouldShow(FeatureFlags.SEARCH));
        FeatureFlags.SEARCH.setEnabled(false);
        assertFalse(FlagChecker.INSTANCE.shouldShow(FeatureFlags.SEARCH));
    }
}
