/*
 * Shows a PDF inside a WebView through the Google Docs viewer, under a toolbar tinted with the
 * coloradmin preference. The PDF's URL and title come in the pdf and name intent extras, and the
 * back icon acts as the back key.
 */
package com.SyroTo.Activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SyroTo.R;

public class PDFActivity extends AppCompatActivity
{
    SwipeRefreshLayout swipe;
    WebView webView;
    TextView text_pdf;
    String pdf_open,name;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // getExtras returns null when the intent has no extras, so the starting screen must pass
        // both pdf and name.
        Bundle b = getIntent().getExtras();
        pdf_open = b.getString("pdf");
        name = b.getString("name");
        String config = HomeActivity.homesetting.getString("coloradmin", "");
        Toolbar myToolbar = findViewById(R.id.toolbarPDF);
        myToolbar.setBackgroundColor(Color.parseColor(config));

        text_pdf = findViewById(R.id.txt_pdf);
        text_pdf.setText(name);

        webView = findViewById(R.id.web_pdf);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        // Uri.encode escapes the PDF address so its own ? and & don't break the viewer's query;
        // for example, a?b=1 becomes a%3Fb%3D1.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode(pdf_open));


        back = myToolbar.findViewById(R.id.img_pdf_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
