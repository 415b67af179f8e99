/*
 * Shows ads from the com.facebook.ads SDK in a given Activity: a 50-dp banner put into that
 * Activity's R.id.banner_container, and an interstitial that loads in the background. When the
 * interstitial loads, a non-cancelable progress dialog is shown, and one second later it is
 * dismissed and the ad is shown. The dialog field is shared by the show and dismiss helpers, so
 * the dismiss must follow the show that set it. Interstitials need the three-argument constructor,
 * because placementId stays null otherwise.
 */
package worldcup2019.cricket.livescore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdManager {
    /**
     * Created by showBanner; each call replaces it with a new view that is also added to the
     * container.
     */
    public AdView banner;
    private InterstitialAd interstitial;
    Context context;
    Activity activity;
    String placementId;
    private ProgressDialog progressDialog;

    public AdManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public AdManager(Context context, Activity activity, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.activity = activity;
    }

    public void showBanner() {
        // The banner placement id comes from the fb_banner string resource, not from placementId,
        // so either constructor works for banners.
        banner = new AdView(context, context.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = activity.findViewById(R.id.banner_container);
        // The container must exist in the activity's layout; findViewById returning null would
        // make addView throw.
        adContainer.addView(banner);
        banner.loadAd();
    }


    public void showInterstitial() {
        // A new ad object replaces any earlier one on each call; run() below reads the field, so
        // it shows whichever ad was built last.
        interstitial = new InterstitialAd(activity, placementId);

        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Show a loading dialog briefly before displaying the loaded ad
                showProgressDialog();
                // new Handler() uses the looper of the thread running this callback. The 1000 ms
                // delay keeps the dialog up for a second before interstitial.show() runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        interstitial.show();
                    }
                }, 1000);
            }

            // Load failures are ignored: no dialog is shown and nothing is retried.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        interstitial.loadAd();
    }


    public void showProgressDialog() {
        try {
            // The dialog is tied to activity, not context; any exception while creating or showing
            // it is dropped, so the ad still shows after the delay.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Ads Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void dismissProgressDialog() {
        try {
            // The null check covers a dismiss before any dialog was created; a dialog that is
            // already dismissed is dismissed again.
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.e("Close Dialog error:", e.getMessage() + "");
        }
    }

}
