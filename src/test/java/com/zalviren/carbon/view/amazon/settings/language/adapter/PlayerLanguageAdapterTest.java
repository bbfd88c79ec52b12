/*
 * Checks that the language-picker adapter renders each row's name, shows which language is
 * selected, passes row clicks to its callback and filters its list. A RecyclerView with a linear
 * layout manager is placed inside a real HomeActivity container so that rows are actually laid out
 * and can be read back with getChildAt. The adapter's only input besides setItems is the callback,
 * which here appends every clicked language to a list.
 */
package com.zalviren.carbon.view.amazon.settings.language.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.amazon.PlayerLanguage;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerLanguageAdapterTest {

    @Test
    public void rowsShowSelectionFilterAndHandClicksOn() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<PlayerLanguage> clicked = new ArrayList<>();
        // The method reference records each clicked language in order, so the click check can
        // compare the whole list.
        PlayerLanguageAdapter adapter = new PlayerLanguageAdapter(clicked::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(R.id.home_container)).addView(list);
        // The third constructor argument is true only for English, which is why only its row is
        // expected in bold with the check mark showing.
        PlayerLanguage english = new PlayerLanguage("en", "English", true);
        PlayerLanguage german = new PlayerLanguage("de", "Deutsch", false);
        adapter.setItems(new ArrayList<>(Arrays.asList(english, german, new PlayerLanguage("es", "Español", false))));
        // Draining the main looper lets the pending layout pass attach the rows before getChildAt
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();

        View englishRow = list.getChildAt(0);
        View germanRow = list.getChildAt(1);
        assertEquals("English", ((TextView) englishRow.findViewById(R.id.text_player_language)).getText().toString());
        assertEquals(Typeface.BOLD, ((TextView) englishRow.findViewById(R.id.text_player_language)).getTypeface().getStyle());
        assertEquals(View.VISIBLE, englishRow.findViewById(R.id.image_check).getVisibility());
        assertEquals(Typeface.NORMAL, ((TextView) germanRow.findViewById(R.id.text_player_language)).getTypeface().getStyle());
        assertEquals(View.GONE, germanRow.findViewById(R.id.image_check).getVisibility());

        germanRow.performClick();
        assertEquals(Arrays.asList(german), clicked);

        // The assertions fix the filter's case handling: lowercase "deu" keeps one of the three
        // rows, "Deu" keeps none, and an empty query brings back all three.
        adapter.filter("deu");
        assertEquals(1, adapter.getItemCount());
        adapter.filter("Deu");
        assertEquals("the text is matched as given", 0, adapter.getItemCount());
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }
}
