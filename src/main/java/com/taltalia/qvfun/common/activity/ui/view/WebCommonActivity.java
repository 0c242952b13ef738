/*
 * Hosts a WebView that loads a URL from the launch intent, with JavaScript on and a title taken
 * from an optional string resource id. Page start and finish toggle the loading indicator, and
 * navigations to js-scheme URLs are intercepted: a webview authority runs the function named in
 * the query, which either opens the app report screen or closes this page. Back and the title
 * bar's left button both go through checkExist, which asks for confirmation only when the intent
 * set the exit-hint flag. A pay-result observer can reload the page with a result URL fetched from
 * a PayService.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.common.activity.databinding.MaActivityWebUserHelpBinding;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.service.PayService;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class WebCommonActivity extends TitlebarBaseActivity<MaActivityWebUserHelpBinding, SimpleIPresenter> {
    /**
     * Read from the intent; when true, leaving the page needs confirmation in a dialog.
     */
    private boolean needExistHint;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic() {
        String url = getIntent().getStringExtra("intent_target_url");
        // -1 marks a missing title id and leaves the title bar text empty.
        int titleId = getIntent().getIntExtra("intent_title", -1);
        needExistHint = getIntent().getBooleanExtra("intent_need_exist_hint", false);
        // An empty or missing URL closes the page before any WebView setup.
        if(TextUtils.isEmpty(url)){
            LogUtil.e("url is null");
            finish();
            return;
        }
        setTitlebar(titleId == -1 ? "" :getString(titleId));
        binding.webview.loadUrl(url);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Callbacks can arrive after the view is detached; the check keeps them from
                // touching the loading indicator then.
                if(!isViewAttached()){
                    return;
                }
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(!isViewAttached()){
                    return;
                }
                showLoading();
            }

            // This request-based overload serves newer platform versions and the string overload
            // below older ones; both route through dealWith, and returning true stops the WebView
            // from loading the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(dealWith(request.getUrl())){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(dealWith(Uri.parse(url))){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private boolean dealWith(Uri url) {
        if (!isViewAttached()) {
            return true;
        }
        if (url.getScheme() == null || !url.getScheme().equals("js")) {
            return false;
        }

        if("webview".equals(url.getAuthority())){
            String function = url.getQueryParameter("function");
            LogUtil.i("click: " + function);
            doJsFunction(function);
        }
        return true;
    }

    /**
     * Unknown names fall to default and do nothing; the six cs_ names all just close the page.
     */
    private void doJsFunction(String function) {
        if(function == null) return;
        switch (function){
            default:
                break;
            case "sendLog":
                RouterCenter.INSTANCE.navigationActivity(this, "/me/AppReportActivity");
                break;
            case "cs_meal_back":
            case "cs_buy_success":
            case "cs_buy_fail":
            case "cs_refund_success":
            case "cs_refund_fail":
            case "cs_refund_cancel":
                finish();
                break;
        }
    }

    @Override
    public void setListener() {
        mTitlebar.getLeftImageButton().setOnClickListener(v -> checkExist());
    }

    @Override
    public void onBackPressed() {
        checkExist();
    }

    /**
     * Back presses and the title bar button share this path, so the confirmation applies to both.
     */
    private void checkExist() {
        if(!needExistHint){
            finish();
            return;
        }
        // Only the dialog's callback finishes the page here.
        MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_web_exist_hint, () -> {
            finish();
        });
    }

    /**
     * A successful pay result whose first value is empty closes the page; otherwise both values go
     * to getPayResultUrl, and a non-empty URL it returns is loaded in the WebView. A failure at
     * either step shows its code through showResult.
     */
    private void observePayResult(PayService service) {
        service.setPayCallback(payResult -> {
            if(payResult.retSuccess()){
                Pair<String, String> param = payResult.getResult();
                // This check runs before the attachment check, so a result without a first value
                // finishes the page even when the view is detached.
                if(param== null || TextUtils.isEmpty(param.first)){
                    finish();
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                showLoading();
                String result = param.first;
                String orderTypeUrl = param.second;
                LogUtil.i("result:"+result+"type:"+orderTypeUrl);
                // The loading indicator stays up for the whole URL request and is hidden only if
                // the callback arrives while attached.
                service.getPayResultUrl(result, orderTypeUrl, urlResult -> {
                    if(!isViewAttached()){
                        return;
                    }
                    hideLoading();
                    if(urlResult.retSuccess()){
                        // A successful lookup with an empty URL closes the page instead of loading
                        // a blank one.
                        if(TextUtils.isEmpty(urlResult.getResult())){
                            finish();
                            return;
                        }
                        binding.webview.loadUrl(urlResult.getResult());
                    }else{
                        showResult(urlResult.getCode());
                    }
                });
            }else{
                showResult(payResult.getCode());
            }
        });
    }

    private static void clearPayCallback(PayService service) {
        // Replaces the callback set by observePayResult with null.
        service.setPayCallback(null);
    }

    @Override
    public SimpleIPresenter createPresenter() {
        // Returns the shared SimpleIPresenter instance instead of creating one per activity.
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected MaActivityWebUserHelpBinding getViewBinding() {
        return MaActivityWebUserHelpBinding.inflate(getLayoutInflater());
    }
}
