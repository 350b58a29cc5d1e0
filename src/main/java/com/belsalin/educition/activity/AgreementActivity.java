/*
 * Shows one of several bundled HTML pages inside a card, chosen by the integer "tag" extra that
 * invoke puts on the launch intent. initView builds a WebView in code, loads an asset page into
 * it, sets the matching title, adds it to the card and then clears WebView cache data. Closing
 * skips the exit animation, and the back control only finishes the activity.
 */
package com.belsalin.educition.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.educition.R;
import com.belsalin.educition.base.BaseActivity;
import com.belsalin.educition.base.BasePresenter;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.dialog_agreement_cardview)
    CardView cardView;
    @BindView(R.id.dialog_agreement_title)
    TextView tvTitle;

    @Override
    protected void setBeforeLayout() {
        setContentView(R.layout.dialog_agreement);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        WebView webView;
        // A missing extra gives -1, which matches no case, so no page loads and the title stays as
        // the layout sets it.
        int tag = getIntent().getIntExtra("tag", -1);
        // Built in code, so it appears only once it is added to the card below.
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        switch (tag) {
            case 1:
                webView.loadUrl("file:////android_asset/brcagreement.html");
                tvTitle.setText("用户注册协议");
                break;
            case 2:
                webView.loadUrl("file:////android_asset/agreement.html");
                tvTitle.setText("隐私政策");
                break;
            case 3:
                webView.loadUrl("file:////android_asset/cancellation.html");
                tvTitle.setText("如何注销帐号？");
                break;
            case 4:
                // Tag 4 loads the same page as tag 1; only the title differs.
                webView.loadUrl("file:////android_asset/brcagreement.html");
                tvTitle.setText("用户协议");
                break;
        }

        webView.clearCache(true);
        // Transparent, so the card's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cardView.addView(webView, webParams);
        clearWebViewCache();
    }

    /**
     * Deletes two WebView database files by name; any exception is printed and swallowed, so the
     * view still opens.
     */
    public void clearWebViewCache() {
        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the activity with the given tag; only 1 to 4 load a page.
     */
    public static void invoke(Context context, int tag) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation ids turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.dialog_agreement_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }
}
