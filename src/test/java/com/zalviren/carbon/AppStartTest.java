/*
 * Boots the app through the manifest's launcher intent with the API pointed at a local
 * BackendServer, optionally runs one SCREENS entry, and reports a text outline of visible views
 * plus a PNG. An entry adds a fragment to the home container, shows a dialog fragment, or seeds
 * the Realm store and the backend and starts an activity. The test follows a started activity by
 * building it from the intent Robolectric recorded. Entries are lambdas, so they read backend only
 * when run, after the test has set it. The window outlined and drawn is the latest showing dialog,
 * or else the activity's.
 */
package com.zalviren.carbon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarerex.frame.view.activity.BaseActivity;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.helper.StreamItemHelper;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.zalviren.carbon.view.base.alttext.ImageAltTextToolbarFragment;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.linkedin.LinkedInLoginFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnFragment;
import com.zalviren.carbon.view.welcome.webex.WebexAuthWebViewFragment;
import androidx.fragment.app.Fragment;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.CustomTab;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment;
import com.zalviren.carbon.view.event.learnmore.LearnMoreToolbarFragment;
import com.zalviren.carbon.view.event.polling.PollingToolbarFragment;
import com.zalviren.carbon.view.event.qanda.QAToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.livestream.LiveStreamDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.model.entity.Post;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The README start command: starts the app the way Android does (the manifest's application, then
 * its launcher activity) against the backend stand-in, optionally opens a screen named by
 * -Dcarbon.screen, prints what the window shows and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Screens the start command can open on the launcher activity, by name. */
    static final Map<String, Consumer<Activity>> SCREENS = new LinkedHashMap<>();

    /** The backend stand-in of the run, for screens that put their data there first. */
    static BackendServer backend;

    static {
        // The alt text is what the screen displays for the image.
        SCREENS.put("alttext", activity -> show(activity,
                new ImageAltTextToolbarFragment.Builder().withPhotoUrl("").withAltText("A cat on a sofa").build()));
        // These two are dialog fragments shown through their own show call, so their content lives
        // in a dialog window, which the test picks up after running the entry.
        SCREENS.put("linkedin", a -> new LinkedInLoginFragment.Builder().build()
                .show(((FragmentActivity) a).getSupportFragmentManager(), "linkedin"));
        SCREENS.put("sso", a -> new SingleSignOnFragment.Builder().build()
                .show(((FragmentActivity) a).getSupportFragmentManager(), "sso"));
        // The screen is shown first, and fetchUser is then called on it directly with a null
        // argument.
        SCREENS.put("webex", a -> {
            WebexAuthWebViewFragment webex = new WebexAuthWebViewFragment.Builder().build();
            show(a, webex);
            webex.fetchUser(null);
        });
        SCREENS.put("userinfo", a -> show(a, new UserInfoFragment.Builder().build()));
        SCREENS.put("password", a -> show(a, new PasswordFragment.Builder().build()));
        // The stream and its component share id 1, and the builder asks for the same ids, so the
        // detail screen refers to the records saved here. Chat, Q&A, polls and the one custom tab
        // are all switched on.
        SCREENS.put("livestream", activity -> {
            Component component = new Component();
            component.setId(1);
            component.setName("Opening keynote");
            CustomTab tab = new CustomTab();
            tab.setName("Slides");
            tab.setUrl("https://example.com/slides");
            LiveStream stream = new LiveStream();
            stream.setId(1);
            stream.setComponentId(1);
            stream.setComponent(component);
            stream.setChatActive(true);
            stream.setQandAActive(true);
            stream.setPollActive(true);
            stream.setCustomTabActive(true);
            stream.setCustomTabs(Collections.singletonList(tab));
            RealmInteractorImpl.save(stream);
            show(activity, new LiveStreamDetailToolbarFragment.Builder().withComponentId(1L).withLiveStreamId(1L).build());
        });
        SCREENS.put("agenda", activity -> {
            Session session = new Session();
            session.setId(1);
            session.setName("Building apps with Carbon");
            // The session starts one hour (3,600,000 ms) from now and lasts one hour, so it is
            // still upcoming when the screen opens.
            session.setStartTime(System.currentTimeMillis() + 3_600_000L);
            session.setEndTime(session.getStartTime() + 3_600_000L);
            session.setStreamEnabled(true);
            RealmInteractorImpl.save(session);
            show(activity, new AgendaDetailToolbarFragment.Builder().withSession(session).withTimezone("UTC").withAgendaId(1).build());
        });
        SCREENS.put("groupchat", activity -> show(activity, new GroupChatToolbarFragment.Builder().setInteractorId(1).build()));
        SCREENS.put("polling", activity -> show(activity, new PollingToolbarFragment.Builder().setInteractorId(1).build()));
        SCREENS.put("qanda", activity -> show(activity, new QAToolbarFragment.Builder().setInteractorId(1).build()));
        SCREENS.put("learnmore", activity -> show(activity, new LearnMoreToolbarFragment()));
        SCREENS.put("wallpost", activity -> {
            // Map.of builds an immutable map and rejects null keys and values, so every field here
            // needs a value.
            Map<String, Object> post = Map.of("id", 1, "componentId", 1, "caption", "Great keynote this morning!",
                    "createdAt", java.time.Instant.now().minusSeconds(3600).toString(), "commentCount", 1,
                    "profile", Map.of("id", 2, "userId", 2, "fullName", "Ann Author", "title", "Speaker", "company", "Carbon"));
            // The post and one comment go to the backend under post id 1, the id the detail screen
            // is built with.
            backend.putPost(1, post);
            backend.addComment(1, 1, 2, "Thanks for coming!");
            Gson gson = new Gson();
            // Round-tripping the map through Gson yields a Post with the same fields the backend
            // holds.
            show(activity, new WallPostDetailToolbarFragment.Builder().setPost(gson.fromJson(gson.toJson(post), Post.class))
                    .setEventId(1).setTimezone("UTC").build());
        });
        SCREENS.put("chat", activity -> {
            // User 1 becomes the current user and, with user 2, a member of conversation c1. The
            // two messages come one from each member, at ascending times 1000 and 2000.
            SessionManager.setCurrentUser(new User(1, "me@example.com"));
            backend.putConversation("c1", "Team", 1, 2);
            backend.putMessage("c1", 2, 1000, "{\"type\":3,\"text\":\"Lunch on Friday?\",\"meeting\":{\"userId\":1}}");
            backend.putMessage("c1", 1, 2000, "{\"type\":1,\"text\":\"Let me check\"}");
            // This screen is an activity of its own, so the entry only starts it and the test
            // builds it from the recorded intent.
            new MessageListActivity.Builder().withConversationId("c1").start(activity);
        });
        SCREENS.put("liveplayer", activity -> {
            LiveStream stream = new LiveStream();
            stream.setId(2);
            stream.setChatActive(true);
            stream.setPollActive(true);
            RealmInteractorImpl.save(stream);
            String url = "https://cdn.example.com/live.m3u8";
            // ShadowMediaPlayer only plays sources it has media info for. This registers the URL
            // with a 60,000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            // The backend answers the stream item request for this caller and id 2 with that URL,
            // marked as not recorded.
            backend.putStreamItem(StreamItemHelper.CALLER_LIVE_STREAM, 2, false, Collections.singletonMap("streamUrl", url));
            new AmazonPlayerActivity.Builder().setStreamCaller(StreamItemHelper.CALLER_LIVE_STREAM).setStreamItemId(2L)
                    .setRecording(false).start(activity);
        });
    }

    /**
     * The cast throws ClassCastException if the launcher is not a BaseActivity. The screen lands
     * in R.id.home_container, which the launched layout has to contain.
     */
    private static void show(Activity activity, Fragment screen) {
        BaseActivity<?, ?> host = (BaseActivity<?, ?>) activity;
        host.addFragmentToContainer(R.id.home_container, screen, host.getSupportFragmentManager());
    }

    @Test
    public void startsFromTheManifest() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (BackendServer started = BackendServer.start()) {
            backend = started;
            // Set before any activity is built, so code that reads the property from here on
            // reaches the local server.
            System.setProperty("carbon.api.url", backend.baseUrl());
            Context context = RuntimeEnvironment.getApplication();
            assertTrue(context instanceof CarbonApp);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class is loaded by name, so the test starts whatever activity the manifest marks
            // as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Without the property no screen is opened. An unknown name makes SCREENS.get return
            // null, and the accept call then throws NullPointerException.
            String screen = System.getProperty("carbon.screen", "");
            if (!screen.isEmpty()) {
                SCREENS.get(screen).accept(activity);
                // Running the main looper lets the transactions, dialogs and activity starts the
                // entry posted take effect before anything is inspected.
                shadowOf(Looper.getMainLooper()).idle();
                // a screen that is an activity of its own is started as Android would
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    // Reassigning launcher makes the printed header name the activity actually
                    // shown.
                    launcher = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(launcher, next).setup().get();
                    shadowOf(Looper.getMainLooper()).idle();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // a screen shown as a dialog has a window of its own
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that was already dismissed is ignored, and the activity's window is used.
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow())
                    .getDecorView().getRootView();
            // The first line names the activity, and describe adds one indented line per visible
            // view.
            StringBuilder shown = new StringBuilder(launcher.getSimpleName() + "\n");
            describe(root, "  ", shown);
            System.out.println(shown);
            // The bitmap takes the root's laid-out size, and createBitmap throws if either side is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect. compress returns false
                // if writing fails, which fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth-first, one line per view, indenting two more spaces per level. An
     * invisible or gone view is skipped together with everything below it.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000, the range of the app's own resources, are named. Framework
        // ids and ids made at run time, such as generateViewId results, are left out.
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView with text, buttons included, gets it appended in quotes.
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
