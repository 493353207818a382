/*
 * Shows the privacy policy in a WebView behind a progress dialog and records the user's choice.
 * When a network is connected, it loads the policy page and closes the dialog when a page finishes
 * or the SSL handshake fails, reopening it for each link followed inside the WebView. Without a
 * connection, it closes the dialog and shows a toast. proceed stores the acceptance flag that
 * MainActivity checks and opens MainActivity; exit only closes, so the policy shows again on the
 * next launch.
 */
package com.evneza.dentdic1;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait! Loading....");
        // The dialog is not shown while the activity is already finishing.
        if(!this.isFinishing()){
            progressDialog.show();
        }

        if(isNetworkAvailable(this))
        {
            WebView pp=findViewById(R.id.ppWebview);
            pp.getSettings().setJavaScriptEnabled(true);
            pp.getSettings().setDomStorageEnabled(true);
            pp.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only a failed SSL handshake closes the dialog here; other error codes leave
                    // it as it is.
                    if(errorCode== ERROR_FAILED_SSL_HANDSHAKE&&progressDialog!=null&&progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @TargetApi(android.os.Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if(progressDialog!=null&&progressDialog.isShowing()){
                        progressDialog.dismiss();

                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Loads each followed link in this WebView instead of handing it to another
                    // app; returning true tells the WebView the load is already handled.
                    view.loadUrl(url);
                    if(progressDialog!=null&&!progressDialog.isShowing()&&!PrivacyPolicyActivity.this.isFinishing()){
                        progressDialog.show();
                    }
                    return true;

                }
            });
            pp.loadUrl("https://policy.example/tnc/pp.html");
        }
        else{
            // No page will load, so nothing else would close the spinner.
            progressDialog.dismiss();
            Toast.makeText(this,getResources().getString(R.string.pp_NoInternet),Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void proceed(View view) {

        // apply() writes to disk asynchronously, but the in-memory value is already true when
        // MainActivity reads it.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.evneza.dentdic1", MODE_PRIVATE);
        prefs.edit().putBoolean(MyApplication.ppAcceptedKey,true).apply();

        Intent previousScreen = new Intent(PrivacyPolicyActivity.this , MainActivity.class);
        startActivity(previousScreen);
        // Finishing removes the policy screen, so back from MainActivity does not return here.
        finish();
    }

    public void exit(View view) {
        // Leaves without storing the flag.
        finish();
    }

    @Override
    protected void onDestroy() {
        // When the activity is destroyed without finishing, such as on recreation, a dialog that
        // is still showing is closed first.
        if(!PrivacyPolicyActivity.this.isFinishing()){
            if(progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
        super.onDestroy();
    }
}
