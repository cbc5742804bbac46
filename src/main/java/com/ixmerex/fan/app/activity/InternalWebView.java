/*
 * Shows the URL passed in the fragment arguments, either in a WebView with back, forward, share
 * and open-in-browser controls, or, when the URL contains ".pdf", by downloading it to a cache
 * file and rendering it in a PDF view. onViewCreated reads the arguments and may hand the URL to
 * an external opener and remove the fragment. Otherwise it builds the share intent and picks the
 * PDF path or the web path. The PDF path runs on a worker thread, chaining downloadFile, isPdf,
 * getDirectPdfUrlFromSideArmWebsite and the PDF loader around the shared pdfTempFile. On the web
 * path, onShowFileChooser stores filePathCallback, which the getContent result callback later
 * answers.
 */
package com.ixmerex.fan.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.databinding.ActivityInternalWebViewBinding;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.navigation.OnBackPressedFragment;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.AccessibilityUtils;
import com.ixmerex.fan.app.utils.DynamicColorUtil;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.google.common.base.Strings;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

/**
 * onBackPressed returns true when the WebView consumed the press by stepping back in its history,
 * and false so the caller handles it.
 */
public class InternalWebView extends Fragment implements OnBackPressedFragment, Rotatable {
    /**
     * Argument keys read in onViewCreated; URL must be present, because the code calls contains on
     * it without a null check.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String HIDE_UI = "hide_ui";
    private ActivityInternalWebViewBinding binding;
    /**
     * Set by onShowFileChooser and answered then cleared by the getContent result callback; null
     * means no web page is waiting for a file.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Registered in a field initializer because the activity-result API requires registration
     * before the fragment is started.
     */
    private ActivityResultLauncher<String> getContent = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    // A result with no pending chooser request is ignored.
                    if (filePathCallback == null) {
                        return;
                    }
                    if(result != null) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        // An empty array tells the page that no file was picked, for example when
                        // the user backs out of the picker.
                        filePathCallback.onReceiveValue(new Uri[]{});
                    }
                    // Cleared so each WebView request is answered once.
                    filePathCallback = null;
                }
            });
    private String url;
    private Intent shareIntent;
    /**
     * A single cache file reused by every download on this screen; it is deleted after the first
     * render or on a load error.
     */
    private File pdfTempFile;

    private void dealWithPdfFile() {
        binding.webView.setVisibility(View.GONE);
        binding.pdfView.setVisibility(View.VISIBLE);

        // Shown before the download starts; the progress bar is made visible later by
        // downloadFile.
        Toast.makeText(getActivity(), R.string.pdf_please_wait, Toast.LENGTH_LONG).show();

        // Fixed name, so each PDF load overwrites the previous one.
        pdfTempFile = new File(getActivity().getCacheDir(), "temp.pdf");

        // Network and file reads run off the UI thread.
        new Thread(() -> {
            downloadFile(url);

            // If the download isn't a PDF, look for a direct PDF URL in the page and fetch that instead.
            if(!isPdf()) {
                // If the first download is an HTML page, its text is scanned for a file_location
                // value, and that URL is downloaded over the same temp file.
                String newPdfUrl = getDirectPdfUrlFromSideArmWebsite();

                if(!Strings.isNullOrEmpty(newPdfUrl)) {
                    downloadFile(newPdfUrl);
                }
            }

            // Loading starts from the worker thread after the final download, whether or not a
            // real PDF was obtained; a non-PDF file ends in onError.
            binding.pdfView.fromFile(pdfTempFile)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // The user may have left the screen while the file was loading.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), R.string.pdf_error, Toast.LENGTH_LONG).show();
                            });
                        }
                        DiagnosticLogger.log("PDF " + t.toString());
                        // Removes the cache file on failure, so a later attempt starts from a
                        // fresh download.
                        pdfTempFile.delete();
                    }
                })
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                binding.progressBar.setVisibility(View.GONE);
                            });
                        }

                        // Removes the cache file once the first render is reported.
                        pdfTempFile.delete();
                    }
                })
                .load();
        }).start();
    }

    /**
     * Recreates the temp file empty, then streams the URL into it in 1 KB chunks. Malformed URLs
     * and IO errors are printed and swallowed, which can leave the file empty or partial; the
     * caller's isPdf check then decides what happens next.
     */
    private void downloadFile(String fileUrl) {
        if(pdfTempFile.exists()) {
            pdfTempFile.delete();

            try {
                pdfTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(pdfTempFile.exists()) {
            pdfTempFile.delete();

            try {
                pdfTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // This runs on the download thread, so the view change is posted to the UI thread.
            binding.progressBar.post(() -> binding.progressBar.setVisibility(View.VISIBLE));

            URLConnection connection = new URL(fileUrl).openConnection();
            connection.connect();

            try (FileOutputStream fileOutput = new FileOutputStream(pdfTempFile);
                 InputStream inputStream = connection.getInputStream()) {

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // read returns -1 at end of stream, which ends the loop.
                while((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the downloaded file as text and returns the value after "file_location=" up to the
     * next double quote, or "" when the key or that quote is absent or reading fails.
     */
    private String getDirectPdfUrlFromSideArmWebsite() {
        // Stays empty unless both the key and a closing quote are found.
        String directUrl = "";

        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(pdfTempFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            String sideArmText = text.toString();
            int idx = sideArmText.indexOf("file_location=");
            // The quote search starts at the key, so the first quote after it ends the value.
            int endIdx = idx != -1 ? sideArmText.indexOf("\"", idx) : -1;
            if(endIdx != -1) {
                directUrl = sideArmText.substring(idx+14, endIdx);
            }

        } catch (IOException e) {
            Timber.e(e);
            DiagnosticLogger.log("PDF - " + e.toString());
        }

        return directUrl;
    }

    /**
     * Compares the first five characters of the temp file with "%pdf-", ignoring case; a file
     * shorter than five characters leaves '\0' in the array and fails the match, and any
     * IOException yields false.
     */
    private boolean isPdf() {
        boolean isPdf = false;

        try {
            BufferedReader br = new BufferedReader(new FileReader(pdfTempFile));
            char [] sig = new char[5];
            br.read(sig);
            br.close();

            String pdfSig = new String(sig);

            isPdf = pdfSig.equalsIgnoreCase("%pdf-");
        } catch (IOException e) {
        }

        return isPdf;
    }
    private void setupClickListeners() {
        // back (close)
        binding.close.setOnClickListener(view -> {
            // Close goes through the activity's back handling.
            getActivity().onBackPressed();
        });
        // backwards
        binding.backwards.setOnClickListener(view -> {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            }
        });

        // forwards
        binding.forwards.setOnClickListener(view -> {
            if (binding.webView.canGoForward()) {
                binding.webView.goForward();
            }
        });

        // share
        binding.share.setOnClickListener(view -> {
            // shareIntent is built in onViewCreated; its text extra carries the URL.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        });

        // open in browser
        binding.toBrowser.setOnClickListener(view -> {
            // Opens the argument URL, not the page the WebView has navigated to.
            UiUtil.openExternalLink(getActivity(), url);
        });
    }

    /**
     * No separate forward icon is used: the up icon is rotated 180 degrees into a new bitmap, with
     * filtering enabled, and tinted to contrast with the primary color.
     */
    private void setupForwardButton() {
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        Bitmap origBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_up);
        Bitmap flippedBitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(),
                origBitmap.getHeight(), matrix, true);

        binding.forwards.setImageBitmap(flippedBitmap);
        binding.forwards.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(getActivity(), R.color.primary_color)));
    }

    @Override
    public boolean onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();

            return true;
        }
        else {
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field and used by every later view step, including the worker
        // thread and WebView callbacks.
        binding = ActivityInternalWebViewBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // Location updates and geofencing are stopped while this screen is paused and restarted in
        // onResume, so the two calls stay paired.
        super.onPause();
        ((MainApplication) getActivity().getApplication()).stopLocationUpdates();
        ((MainApplication) getActivity().getApplication()).stopGeofencing();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainApplication) getActivity().getApplication()).startLocationUpdates();
        ((MainApplication) getActivity().getApplication()).startGeofencing();
        // Announces the screen name for accessibility services each time it resumes.
        AccessibilityUtils.doAnnoucement(getActivity(), getString(R.string.web_link_viewer));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // forwards button requires rotation
        setupForwardButton();

        // set listeners
        setupClickListeners();

        // assign theme colors
        binding.backwards.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));
        binding.share.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));
        binding.toBrowser.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));
        binding.close.setColorFilter(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));
        binding.url.setTextColor(DynamicColorUtil.BestContrastingColor(ContextCompat.getColor(view.getContext(), R.color.primary_color)));

        url = getArguments().getString(URL);
        // With HIDE_UI set, the URL bar and bottom buttons are hidden and the TITLE argument
        // (default "") is shown in their place.
        if(getArguments().getBoolean(HIDE_UI, false)) {
            binding.url.setVisibility(View.GONE);
            binding.bottomButtons.setVisibility(View.GONE);
            binding.urlBackground.setVisibility(View.GONE);

            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(getArguments().getString(TITLE, ""));
        }

        // youtube, let browser do it.
        if(url.contains("youtube.com") ||
                url.contains("youtu.be")) {
            UiUtil.openExternalLink(getActivity(), url);

            ((NavigationActivity) getActivity()).removeMe(this);
            return;
        }
        // status bar color
        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.statusbar_2));
        // share menu item
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);

        // snapchat link no share, no url
        if(url.contains("snap.app") ||
                url.contains("snap.store")) {
            binding.share.setVisibility(View.GONE);
            binding.url.setVisibility(View.GONE);
            binding.urlBackground.setVisibility(View.GONE);
            binding.title.setText("");
        }

        // PDF?
        if(url.contains(".pdf")) {
            dealWithPdfFile();
        }
        else {
            binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // A picker opens only when the isFanxLight resource is true and accepts images
                    // only; true is returned in both cases, telling the WebView that this code
                    // handles the request.
                    if(getResources().getBoolean(R.bool.isFanxLight)) {
                        InternalWebView.this.filePathCallback = filePathCallback;
                        getContent.launch("image/*");
                    }

                    return true;
                }
            });

            // for the rest, load in web view
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // URL strings that contain "http" stay in the WebView; all others, such as
                    // mail or phone links, go to the external opener and return true so the
                    // WebView does not load them.
                    if(request.getUrl().toString().contains("http")) {
                        String url = request.getUrl().toString();
                        // An intent URL can contain "http" through its scheme parameter, so it
                        // reaches this branch and is turned into its fallback web URL.
                        if (url.startsWith("intent://") && url.contains("scheme=http")) {
                            // Load the intent's browser fallback URL in the web view instead.
                            url = Uri.decode(url);
                            int idx = url.indexOf("browser_fallback_url=");
                            // 21 is the length of "browser_fallback_url="; the fallback URL runs
                            // up to the next ';' in the decoded intent URL (or to its end), and is
                            // empty when the intent has none.
                            url = idx == -1 ? "" : url.substring(idx + 21);

                            idx = url.indexOf(";");
                            url = idx == -1 ? url : url.substring(0, idx);

                            if (!Strings.isNullOrEmpty(url)) {
                                binding.webView.loadUrl(url);
                                // Returning true stops the WebView from trying to load the intent
                                // URL itself.
                                return true;
                            }
                        }

                        // False lets the WebView load the request as usual, including an intent
                        // URL with no fallback.
                        return false;
                    }
                    else {
                        // outside of web, just dispatch
                        UiUtil.openExternalLink(getActivity(), request.getUrl().toString());

                        return true;
                    }
                }
            });

            WebSettings webSettings = binding.webView.getSettings();
            // Script, DOM storage and compatibility-mode mixed content are enabled so pages that
            // depend on them can run inside the WebView.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            if(url.contains("snap.app") ||
                    url.contains("snap.store")) {
                binding.webView.getSettings().setBuiltInZoomControls(false);
            }
            else {
                binding.webView.getSettings().setBuiltInZoomControls(true);
            }

            binding.webView.loadUrl(url);
        }

        // Reached on both the PDF path and the web path, so the bar always shows the argument URL.
        binding.url.setText(url);
    }
}
