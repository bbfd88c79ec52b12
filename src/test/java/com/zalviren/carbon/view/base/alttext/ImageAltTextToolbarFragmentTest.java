/*
 * Drives the image alt-text editor inside HomeActivity. The fragment is built with a photo URL and
 * starting text, added to home_container and committed before each test. Typing into the field
 * switches the toolbar's Done item and the error shown by the TextInputLayout. Done publishes an
 * AltTextSavedEvent on the static BasePresenterImpl event bus and removes the fragment. The third
 * test checks that the photo URL is still there after the activity is recreated.
 */
package com.zalviren.carbon.view.base.alttext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.AltTextSavedEvent;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageAltTextToolbarFragmentTest {

    /**
     * The controller is kept, not just the activity, so photoUrlSurvivesRecreation can recreate
     * the activity.
     */
    private ActivityController<HomeActivity> controller;
    private ImageAltTextToolbarFragment fragment;

    @Before
    public void openEditor() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        fragment = new ImageAltTextToolbarFragment.Builder()
                .withPhotoUrl("https://images.test/cat.png").withAltText("A cat").build();
        controller.get().addFragmentToContainer(R.id.home_container, fragment, controller.get().getSupportFragmentManager());
        // Idling commits the fragment transaction, so requireView works in every test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Done item is looked up again on each call, so every read reflects the state after the
     * latest edit.
     */
    private MenuItem done() {
        return ((Toolbar) fragment.requireView().findViewById(R.id.y)).getMenu().findItem(R.id.action_done);
    }

    /**
     * The assertions right after each call rely on the fragment reacting to setText without any
     * extra idling.
     */
    private void type(String text) {
        ((EditText) fragment.requireView().findViewById(R.id.e8)).setText(text);
    }

    @Test
    public void doneSavesTheFieldTextAndGoesBack() {
        assertNotNull(((ImageView) fragment.requireView().findViewById(R.id.G3)).getDrawable());
        assertEquals("A cat", ((EditText) fragment.requireView().findViewById(R.id.e8)).getText().toString());
        assertTrue(done().isEnabled());

        List<String> saved = new ArrayList<>();
        // An anonymous Guava subscriber collects the alt text carried by each saved event.
        Object subscriber = new Object() {
            @Subscribe
            public void onSaved(AltTextSavedEvent event) {
                saved.add(event.getAltText());
            }
        };
        // The bus is static and shared, so the subscriber is registered only around the Done
        // action and removed afterwards.
        BasePresenterImpl.eventBus.register(subscriber);
        type("A black cat");
        ((Toolbar) fragment.requireView().findViewById(R.id.y)).getMenu().performIdentifierAction(R.id.action_done, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BasePresenterImpl.eventBus.unregister(subscriber);

        assertEquals(List.of("A black cat"), saved);
        // isAdded turning false shows that Done also takes the editor off the screen.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void lengthAndBlankRulesDriveDoneAndTheError() {
        TextInputLayout layout = fragment.requireView().findViewById(R.id.l8);
        // 251 characters is one past the 250 limit named in the error, so Done turns off and the
        // error appears while the l9 view stays invisible.
        type("x".repeat(251));
        assertFalse(done().isEnabled());
        assertEquals("Alt text can't be longer than 250 characters", String.valueOf(layout.getError()));
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById(R.id.l9).getVisibility());

        // Exactly 250 characters is accepted, and the error is cleared again.
        type("x".repeat(250));
        assertTrue(done().isEnabled());
        assertNull(layout.getError());

        // Whitespace alone disables Done, but an empty field enables it, so an empty alt text is
        // allowed and a blank one is not.
        type("   ");
        assertFalse(done().isEnabled());
        type("");
        assertTrue(done().isEnabled());
    }

    @Test
    public void photoUrlSurvivesRecreation() throws Exception {
        // Recreation rebuilds the activity, and the fragment manager restores the fragment into
        // the same container.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ImageAltTextToolbarFragment restored = (ImageAltTextToolbarFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.home_container);
        // The value is read by reflection, so this test depends on the private field keeping the
        // name photoUrl.
        Field photoUrl = ImageAltTextToolbarFragment.class.getDeclaredField("photoUrl");
        photoUrl.setAccessible(true);
        assertEquals("https://images.test/cat.png", photoUrl.get(restored));
    }
}
