// Stand-in for ChatKit's ImageLoader (the chat UI library, not served by a registry here): loads a
// message's picture into a view.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
