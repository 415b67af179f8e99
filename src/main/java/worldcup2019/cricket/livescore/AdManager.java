package worldcup2019.cricket.livescore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.e;
import com.facebook.ads.f;
import com.facebook.ads.i;
import com.facebook.ads.l;

/**
 * Holds at most one banner and one interstitial. Each show call creates a new instance and
 * replaces the previous reference.
 */
public class AdManager {
    public f banner;
    private i interstitial;
    Context context;
    Activity activity;
    String placementId;
    private ProgressDialog progressDialog;

    /**
     * placementId stays null with this constructor. showBanner does not need it because it reads
     * its id from resources.
     */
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
        banner = new f(context, context.getResources().getString(R.string.fb_banner), e.c);
        // The activity layout must contain banner_container. Without it, findViewById returns null
        // and addView throws.
        LinearLayout adContainer = activity.findViewById(R.id.banner_container);
        adContainer.addView(banner);
        banner.a();
    }


    public void showInterstitial() {
        interstitial = new i(activity, placementId);

        interstitial.a(new l() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                // Show a loading dialog briefly before displaying the loaded ad
                showProgressDialog();
                // new Handler() uses the looper of the thread running this callback. The 1000 ms
                // delay keeps the dialog up for a second before interstitial.b() runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        interstitial.b();
                    }
                }, 1000);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
            }
        });

        interstitial.a();
    }


    /**
     * Failures are swallowed, so the delayed step still runs even if no dialog appeared.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Ads Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * The null check covers a dialog that was never created. Appending "" keeps a null message
     * from reaching Log.e.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.e("Close Dialog error:", e.getMessage() + "");
        }
    }

}
