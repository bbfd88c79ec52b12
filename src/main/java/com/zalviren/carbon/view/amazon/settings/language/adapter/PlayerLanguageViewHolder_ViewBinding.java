/*
 * Butter Knife binding for one language row: the constructor fills the holder's text and check
 * image from the row view, unbind clears them again, and a second unbind throws.
 */
package com.zalviren.carbon.view.amazon.settings.language.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds this holder's view fields from its row layout and nulls them again.
 */
public final class PlayerLanguageViewHolder_ViewBinding implements Unbinder {
  private PlayerLanguageViewHolder target;

  @UiThread
  public PlayerLanguageViewHolder_ViewBinding(PlayerLanguageViewHolder target, View source) {
    this.target = target;

    target.textPlayerLanguage = Utils.findRequiredViewAsType(source, R.id.text_player_language, "field 'textPlayerLanguage'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerLanguageViewHolder target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlayerLanguage = null;
    target.imageCheck = null;
  }
}
