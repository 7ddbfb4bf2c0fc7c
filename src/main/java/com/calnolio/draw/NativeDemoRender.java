/*
 * Fills one reusable layout with a native ad and records which of its views should take clicks.
 * Through the interface, createView supplies the layout and renderAdView fills it. AdsManager then
 * reads getClickView for prepare, so the list reflects only the latest render. Express ads get
 * just their media view, while other ads get an icon, an ad-choice image, a media view or main
 * image, and their text.
 */
package com.calnolio.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * Inflated once and handed out for every ad, so each render has to reset it.
     */
    View mDevelopView;

    /**
     * Click targets from the latest render; each render clears it first.
     */
    List<View> mClickView = new ArrayList<>();

    int mNetworkType;

    Context mContext;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    /**
     * Returns the same inflated view each time, detached from any earlier parent so the caller can
     * attach it again.
     */
    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        // The view is shared with the previous ad, so text, child views and the icon are reset
        // before filling; otherwise stale content from the last ad would remain.
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView rateView = view.findViewById(R.id.native_ad_from);
        FrameLayout contentAreaLayout = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageAreaLayout = view.findViewById(R.id.native_ad_image);
        ATNativeImageView iconImageView = view.findViewById(R.id.native_ad_logo);

        titleView.setText("");
        descView.setText("");
        ctaView.setText("");
        rateView.setText("");
        titleView.setText("");
        contentAreaLayout.removeAllViews();
        imageAreaLayout.removeAllViews();
        iconImageView.setImageDrawable(null);

        // The content area's current width is passed in; before layout has run, that width is 0.
        View videoView = nativeAd.getAdMediaView(contentAreaLayout, contentAreaLayout.getWidth());
        // Express ads draw themselves, so every other field is hidden and only the media view goes
        // into the content area; the click list stays empty on this path.
        if (nativeAd.isNativeExpress()) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
            iconImageView.setVisibility(View.GONE);
            imageAreaLayout.setVisibility(View.GONE);
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            contentAreaLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            iconImageView.setVisibility(View.VISIBLE);
            imageAreaLayout.setVisibility(View.VISIBLE);

            View adIconView = nativeAd.getAdIconView();
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            // When the ad supplies no icon view, one is built from the icon URL and made
            // clickable; an icon view from the ad is added as it is and kept out of the click
            // list.
            if (adIconView == null) {
                imageAreaLayout.addView(imageView);
                imageView.setImage(nativeAd.getIconImageUrl());
                mClickView.add(imageView);
            } else {
                imageAreaLayout.addView(adIconView);
            }

            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                iconImageView.setImage(nativeAd.getAdChoiceIconUrl());
            }

            // The content area gets the media view if there is one; otherwise it gets the main
            // image loaded from its URL, which is also made clickable.
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                contentAreaLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                ATNativeImageView mainImageView = new ATNativeImageView(mContext);
                mainImageView.setImage(nativeAd.getMainImageUrl());
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(imageLayoutParams);
                contentAreaLayout.addView(mainImageView, imageLayoutParams);
                mClickView.add(mainImageView);
            }
            titleView.setText(nativeAd.getTitle());
            descView.setText(nativeAd.getDescriptionText());
            ctaView.setText(nativeAd.getCallToActionText());

            // The source label is shown only when it is non-empty and hidden otherwise.
            if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                rateView.setText(nativeAd.getAdFrom() != null ? nativeAd.getAdFrom() : "");
                rateView.setVisibility(View.VISIBLE);
            } else {
                rateView.setVisibility(View.GONE);
            }

            // Title, description and call-to-action are clickable for every non-express ad.
            mClickView.add(titleView);
            mClickView.add(descView);
            mClickView.add(ctaView);

        }
    }

    /**
     * Returns the list itself, which the next render clears and refills.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
