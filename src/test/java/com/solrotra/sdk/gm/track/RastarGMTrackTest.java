/*
 * Drives the tracker the way the game does and checks what reaches a local trace collector in this
 * process, under Robolectric. Each test clears the tracker's static singletons, starts a fresh
 * server with the app key, and initializes through a helper that idles the main looper until the
 * callback answers. The collector returns traces already decoded, and the shared-preferences event
 * cache shows what is still unsent. Together they tell sent, refused and dropped events apart.
 */
package com.solrotra.sdk.gm.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.solrotra.sdk.gm.track.entity.DeviceTraceEvent;
import com.solrotra.sdk.gm.track.entity.ErrorTraceEvent;
import com.solrotra.sdk.gm.track.entity.InitConfig;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.entity.RoleTraceEvent;
import com.solrotra.sdk.gm.track.entity.TraceEvent;
import com.solrotra.sdk.gm.track.event.RSEvent;
import com.solrotra.sdk.gm.track.protobuf.CommonTrace;
import com.solrotra.sdk.gm.track.protobuf.DeviceTrace;
import com.solrotra.sdk.gm.track.protobuf.ErrorTrace;
import com.solrotra.sdk.gm.track.protobuf.RoleTrace;
import com.solrotra.sdk.gm.track.sender.EventCache;
import com.solrotra.sdk.gm.track.sender.EventSender;
import com.solrotra.sdk.gm.track.tools.HashUtil;
import com.solrotra.sdk.gm.track.util.DeviceHelper;
import com.solrotra.standin.server.SdkServer;
import com.solrotra.standin.server.TraceCollectorEndpoints;
import com.solrotra.standin.server.TraceCollectorEndpoints.Trace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The game calls RastarGMTrack.initialize, traceEvent and getSdkDeviceId; traces go to the stand-in collector. */
@RunWith(RobolectricTestRunner.class)
public class RastarGMTrackTest {

    /**
     * The server is started with this key, so a tracker configured with a different key has its
     * traces refused.
     */
    private static final String APP_KEY = "gm-track-test-key";

    private SdkServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The tracker keeps its state in statics; each test starts as a new process would.
        TraceState.instance = null;
        EventCache.sInstance = null;
        EventSender.sInstance = null;
        GlobalParams.sInstance = new GlobalParams();
        // A new server for each test, so every test sees only its own calls and traces.
        server = new SdkServer(APP_KEY).start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The executor is null if the test never initialized the tracker; shutdownNow stops sends
        // still queued from running into the next test.
        if (EventCache.executor != null) {
            EventCache.executor.shutdownNow();
        }
        server.stop();
    }

    private InitConfig.Builder config() {
        // appId 1001 and cchId 7 come back in every trace, which the device test checks.
        return new InitConfig.Builder().setAppId("1001").setAppKey(APP_KEY).setCchId("7")
                .setTrackUrl(server.url(TraceCollectorEndpoints.PATH)).setDebug(true);
    }

    private RSResult<String> initialize(InitConfig config) {
        // The callback may arrive on another thread; the AtomicReference makes its result visible
        // to the test thread that is waiting.
        AtomicReference<RSResult<String>> result = new AtomicReference<>();
        RastarGMTrack.initialize(context, config, result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private void await(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s, idling the main looper each round so that posted work
        // runs, and fails with "timed out" once the time is up.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private Trace awaitTrace() {
        await(() -> !TraceCollectorEndpoints.traces(server).isEmpty());
        List<Trace> traces = TraceCollectorEndpoints.traces(server);
        // Requires exactly one trace once the first has arrived, so a duplicate that is already
        // there fails the test.
        assertEquals(1, traces.size());
        return traces.get(0);
    }

    private SharedPreferences eventCache() {
        // The cache's preferences file; an empty map means nothing is still waiting to be sent.
        return context.getSharedPreferences("sp_tracking_cache", Context.MODE_PRIVATE);
    }

    @Test
    public void initializeReportsSuccessAndGivesTheSdkDeviceId() {
        assertNull(RastarGMTrack.getSdkDeviceId());

        RSResult<String> result = initialize(config().build());

        assertTrue(result.toString(), result.isSuccess());
        assertTrue(result.toString().contains("Init success"));
        String deviceId = RastarGMTrack.getSdkDeviceId();
        assertNotNull(deviceId);
        // The device id is stored under "dev" in rs_sdk_config, the same place the cached-ad-id
        // test seeds it.
        assertEquals(deviceId, context.getSharedPreferences("rs_sdk_config", 0).getString("dev", null));
    }

    @Test
    public void emptyAppIdThrows() {
        // The empty app id makes initialize throw during the call itself, so the null callback is
        // never used.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> RastarGMTrack.initialize(context, config().setAppId("").build(), null));
        assertEquals("App id should not be empty!", e.getMessage());
    }

    @Test
    public void deviceTraceReachesTheCollectorWithItsFields() {
        initialize(config().build());
        // The battery extra is in tenths of a degree: 356 becomes the trace's 35, with the
        // fraction dropped.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 356));
        // Idles so that the sticky broadcast reaches the tracker's receiver before the event is
        // traced.
        shadowOf(Looper.getMainLooper()).idle();

        RastarGMTrack.traceEvent(context, new DeviceTraceEvent.Builder().setServerId("s1").setServerName("Server 1")
                .setRoleId("r9").setRoleName("Hero").setRoleLevel(12).setRastarOpenid("u55").setStep(3).build());

        Trace trace = awaitTrace();
        assertEquals("DeviceTrace", trace.event);
        assertEquals("1001", trace.appId);
        assertEquals("7", trace.cchId);
        DeviceTrace.DeviceError device = (DeviceTrace.DeviceError) trace.message;
        assertEquals(3, device.getStep());
        CommonTrace.CommonInfo info = device.getCommonInfo();
        assertEquals("s1", info.getServerId());
        assertEquals("Server 1", info.getServerName());
        assertEquals("Hero", info.getRoleName());
        assertEquals(12, info.getRoleLevel());
        assertEquals("u55", info.getRastarOpenid());
        assertEquals(RastarGMTrack.getSdkDeviceId(), info.getDeviceId());
        assertEquals(context.getPackageName(), info.getPackageId());
        assertEquals(CommonTrace.OsType.ANDROID, info.getOs());
        assertEquals(35, info.getTemperature());
        assertEquals(32, info.getTraceId().length());
        // A sent event leaves the cache.
        await(() -> eventCache().getAll().isEmpty());
    }

    @Test
    public void roleTraceWithoutServerOrAccountSendsThePlaceholders() {
        initialize(config().build());

        // Only the role id and step are set, which exposes what the tracker sends in place of the
        // unset fields.
        RastarGMTrack.traceEvent(context, new RoleTraceEvent.Builder().setRoleId("r9").setStep(2).build());

        Trace trace = awaitTrace();
        assertEquals("RoleTrace", trace.event);
        RoleTrace.RoleEror role = (RoleTrace.RoleEror) trace.message;
        assertEquals(2, role.getStep());
        assertEquals("r9", role.getCommonInfo().getRoleId());
        // Unset strings are not sent empty: they become "无", while an unset openid becomes "0".
        assertEquals("无", role.getCommonInfo().getServerId());
        assertEquals("无", role.getCommonInfo().getRoleName());
        assertEquals("0", role.getCommonInfo().getRastarOpenid());
    }

    @Test
    public void errorTraceReachesTheCollectorWithItsFields() {
        initialize(config().build());

        // ErrorType goes across as its name, "net", while AlarmLevel maps to the protobuf enum
        // value of the same name.
        RastarGMTrack.traceEvent(context, new ErrorTraceEvent.Builder().setServerId("s1")
                .setSceneId("10").setSceneName("shop").setSubSceneId("11").setSubSceneName("pay")
                .setErrorType(ErrorTraceEvent.ErrorType.net).setErrorMessage("timeout").setErrorTrace("at Shop.pay")
                .setAlarmLevel(ErrorTraceEvent.AlarmLevel.ErrAlarmSms).setErrorTag("shop").setErrorCode(504).build());

        Trace trace = awaitTrace();
        assertEquals("ErrorTrace", trace.event);
        ErrorTrace.EventError error = (ErrorTrace.EventError) trace.message;
        assertEquals("s1", error.getCommonInfo().getServerId());
        assertEquals("10", error.getSceneId());
        assertEquals("shop", error.getScene());
        assertEquals("11", error.getSubSceneId());
        assertEquals("pay", error.getSubScene());
        assertEquals("net", error.getErrType());
        assertEquals("timeout", error.getErrMessage());
        assertEquals("at Shop.pay", error.getErrTrace());
        assertEquals(ErrorTrace.alarmType.ErrAlarmSms, error.getAlarmLevel());
        assertEquals("shop", error.getErrTag());
        assertEquals(504, error.getErrCode());
    }

    @Test
    public void traceBeforeInitializeIsDropped() {
        // Before initialize, an event is neither cached nor sent, so it is lost rather than held
        // for later.
        RastarGMTrack.traceEvent(context, new DeviceTraceEvent.Builder().setStep(1).build());

        assertTrue(eventCache().getAll().isEmpty());
        assertTrue(server.calls(TraceCollectorEndpoints.PATH).isEmpty());
    }

    @Test
    public void secondInitializeAnswersAlreadyInitialized() {
        initialize(config().build());

        // A second initialize still reports success, only with a different message, so a game that
        // calls it twice gets no error.
        RSResult<String> again = initialize(config().build());

        assertTrue(again.isSuccess());
        assertTrue(again.toString().contains("SDK already initialized!"));
    }

    @Test
    public void unsupportedTraceEventThrows() {
        initialize(config().build());
        // An anonymous subclass is none of the supported event kinds, so traceEvent refuses it.
        TraceEvent<?, ?> other = new TraceEvent(new DeviceTraceEvent.Builder()) {
        };

        assertThrows(IllegalStateException.class, () -> RastarGMTrack.traceEvent(context, other));
    }

    @Test
    public void cachedAdIdSkipsTheLookupAndInitCompletesAtOnce() {
        // With an ad id cached and the lookup marked as done, initialize skips the lookup and
        // answers within the call itself, so the result is read without waiting.
        context.getSharedPreferences("rs_sdk_config", 0).edit().putString("ad_id", "38400000-8cf0-11bd-b23e-10b96e40000d")
                .putBoolean("is_get_ad_id_called", true).putString("dev", "kept-device").commit();
        AtomicReference<RSResult<String>> result = new AtomicReference<>();

        RastarGMTrack.initialize(context, config().build(), result::set);

        assertTrue(result.get().isSuccess());
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", GlobalParams.sInstance.getString("adId", null));
        // A device id kept by an earlier run stays the same.
        assertEquals("kept-device", RastarGMTrack.getSdkDeviceId());
    }

    @Test
    public void traceSignedWithAnotherKeyIsRefusedAndKeptForLater() {
        // The server holds APP_KEY, so every event signed with "another-key" is refused.
        initialize(config().setAppKey("another-key").build());

        RastarGMTrack.traceEvent(context, new DeviceTraceEvent.Builder().setStep(1).build());

        // Three first tries and one resend are refused; the event stays cached with two failures counted.
        await(() -> eventCache().getAll().values().toString().contains("\"times\":2"));
        assertEquals(4, server.calls(TraceCollectorEndpoints.PATH).size());
        // Still exactly one entry: a refused event is kept for a later resend, not dropped.
        assertEquals(1, eventCache().getAll().size());
        assertTrue(TraceCollectorEndpoints.traces(server).isEmpty());
    }

    @Test
    public void answerThatIsNoJsonCountsAsAFailedTry() {
        // Replaces the collector's answer with HTML under status 200, so the only thing that can
        // make the try fail is a body that isn't JSON.
        server.on(TraceCollectorEndpoints.PATH, call -> SdkServer.Reply.raw(200, "<html>busy</html>", "text/html"));
        initialize(config().build());

        RastarGMTrack.traceEvent(context, new DeviceTraceEvent.Builder().setStep(1).build());

        // This gives the same two-failure count as a refused event, so a 200 whose body isn't JSON
        // is not counted as a success.
        await(() -> eventCache().getAll().values().toString().contains("\"times\":2"));
        assertEquals(1, eventCache().getAll().size());
    }

    @Test
    public void eventsCachedByAnEarlierRunAreSentAtInitializeAndStaleOnesDropped() {
        Gson gson = new Gson();
        // Builds a cached event the way an earlier run would have stored it: the content is
        // HashUtil.encode over "01" joined with the protobuf bytes, and the key is the event id.
        RSEvent.EventBuilder builder = new RSEvent.EventBuilder();
        builder.name = "DeviceTrace";
        builder.content = HashUtil.encode(DeviceHelper.combine("01".getBytes(),
                DeviceTrace.DeviceError.newBuilder().setStep(7).build().toByteArray()));
        RSEvent pending = builder.build();
        pending.setEventId("1");
        // Setting createTime to 1 ms after the epoch makes this copy stale, while the other copy
        // keeps its real creation time.
        String stale = gson.toJson(pending).replaceFirst("\"createTime\":\\d+", "\"createTime\":1");
        eventCache().edit().putString("1", gson.toJson(pending)).putString("2", stale).commit();

        initialize(config().build());
        assertFalse(eventCache().contains("2"));
        // Moves the main looper's clock 3 s forward so that delayed work posted during initialize
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Trace trace = awaitTrace();
        // Step 7 shows the trace came from the seeded cache entry, not from a new event.
        assertEquals(7, ((DeviceTrace.DeviceError) trace.message).getStep());
        await(() -> eventCache().getAll().isEmpty());
    }
}
