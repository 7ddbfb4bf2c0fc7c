// Stand-in for the ad SDK's image view (an ad service, not rebuilt here): there is no network here,
// so setImage keeps the url as the view's tag and shows a plain grey placeholder.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        setTag(url);
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}
