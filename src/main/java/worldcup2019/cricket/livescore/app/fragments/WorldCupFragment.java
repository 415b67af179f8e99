/*
 * Shows one web page in a WebView with JavaScript enabled. The page loads as soon as the view is
 * created.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import worldcup2019.cricket.livescore.R;

public class WorldCupFragment extends Fragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worldcup, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.loadUrl("http://cricket.example/icc.html");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed in this page open inside the same WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        return view;
    }
}
