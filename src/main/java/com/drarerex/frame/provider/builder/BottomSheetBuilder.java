/*
 * Collects bottom sheet entries in order. setText appends a new entry, and setTextColor and
 * setOnClickListener write to the entry most recently appended.
 */
package com.drarerex.frame.provider.builder;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entries of a bottom sheet: each setText starts an entry, the other setters apply to
 * the last one.
 */
public class BottomSheetBuilder {

    /** One entry of the sheet. */
    public static class Entry {
        /**
         * A string resource id.
         */
        @StringRes
        public int text;
        @ColorRes
        public int textColor;
        public View.OnClickListener listener;
    }

    private final List<Entry> entries = new ArrayList<>();

    public BottomSheetBuilder setText(@StringRes int text) {
        Entry entry = new Entry();
        entry.text = text;
        entries.add(entry);
        return this;
    }

    public BottomSheetBuilder setTextColor(@ColorRes int textColor) {
        // There must be a last entry: calling this before any setText throws
        // IndexOutOfBoundsException. The same applies to setOnClickListener.
        entries.get(entries.size() - 1).textColor = textColor;
        return this;
    }

    public BottomSheetBuilder setOnClickListener(View.OnClickListener listener) {
        entries.get(entries.size() - 1).listener = listener;
        return this;
    }

    public List<Entry> build() {
        // The list is a copy, but the Entry objects are shared, so later setters still change the
        // last returned entry.
        return new ArrayList<>(entries);
    }
}
