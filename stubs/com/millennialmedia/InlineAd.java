package com.millennialmedia;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Millennial Media's inline (banner) ad, shown in the view group it is made for:
 * request() puts the ad's view there on a later turn of the main looper, a tap on it is a click,
 * abort() takes it away.
 */
public class InlineAd {

    public interface InlineListener {
        void onRequestSucceeded(InlineAd ad);

        void onRequestFailed(InlineAd ad, InlineErrorStatus errorStatus);

        void onClicked(InlineAd ad);

        void onResize(InlineAd ad, int width, int height);

        void onResized(InlineAd ad, int width, int height, boolean toOriginalSize);

        void onAdLeftApplication(InlineAd ad);

        void onExpanded(InlineAd ad);

        void onCollapsed(InlineAd ad);
    }

    public interface InlineAbortListener {
        void onAborted(InlineAd ad);

        void onAbortFailed(InlineAd ad);
    }

    public static class InlineErrorStatus {
        private final String description;

        InlineErrorStatus(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class AdSize {
        public static final AdSize SMART_BANNER = new AdSize();
        public static final AdSize BANNER = new AdSize();
        public static final AdSize FULL_BANNER = new AdSize();
        public static final AdSize LARGE_BANNER = new AdSize();
        public static final AdSize LEADERBOARD = new AdSize();
        public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    }

    public static class InlineAdMetadata {
        /**
         * The requested size is dropped here, and the view added by request() is a plain View of
         * no particular size; Millennial Media's SDK requests an ad of the given size.
         */
        public InlineAdMetadata setAdSize(AdSize adSize) {
            return this;
        }

        public InlineAdMetadata setSupportedOrientations(String orientations) {
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup container;
    private InlineListener listener;
    private View adView;

    private InlineAd(ViewGroup container) {
        this.container = container;
    }

    public static InlineAd createInstance(String placementId, ViewGroup container) throws MMException {
        MMSDK.checkPlacement(placementId);
        return new InlineAd(container);
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    /**
     * The interval is ignored: in this stub a banner is only ever filled once per request() call,
     * unlike Millennial Media's SDK, which reloads the inline ad at the given interval.
     */
    public void setRefreshInterval(int seconds) {
    }

    public void request(InlineAdMetadata metadata) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MMSDK.fill) {
                    listener.onRequestFailed(InlineAd.this, new InlineErrorStatus("No fill"));
                    return;
                }
                adView = new View(container.getContext());
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClicked(InlineAd.this);
                    }
                });
                container.addView(adView);
                listener.onRequestSucceeded(InlineAd.this);
            }
        });
    }

    public void abort(final InlineAbortListener abortListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    container.removeView(adView);
                }
                abortListener.onAborted(InlineAd.this);
            }
        });
    }
}
