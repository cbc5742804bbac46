/*
 * Exercises the in-app web viewer that UiUtil.openInternalWebview opens over the navigation shell.
 * The tests cover its back, forward, share, browser and close buttons, and a PDF that is shown as
 * text instead of in the web view. They also cover a document page that ends in the PDF error
 * toast, and closing the viewer while a PDF download finishes. Each test starts from a fresh
 * NavigationActivity and keeps its first screen as home, so leaving the viewer is checked by
 * identity. Work that runs off the main thread is awaited by sleeping and idling the main looper
 * in bounded loops.
 */
package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class InternalWebViewTest {

    /**
     * Each test gets its own directory, removed afterwards. Its files are opened through file
     * URIs, so the PDF tests need no network.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NavigationActivity activity;
    private Fragment home;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        // Home is taken after idling, so it is the screen shown once startup work has run. The
        // tests compare against it with assertSame, not equality.
        home = activity.getCurrentScreen();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the url, runs the main looper so the new screen is committed, and asserts it is an
     * InternalWebView. It returns that screen's root view, so callers find the buttons inside the
     * viewer.
     */
    private View open(String url) {
        UiUtil.openInternalWebview(activity, url);
        idle();
        Fragment screen = activity.getCurrentScreen();
        assertTrue(screen instanceof InternalWebView);
        return screen.getView();
    }

    @Test
    public void aLinkOpensInTheViewerWithBackForwardShareBrowserAndClose() {
        String url = "https://example.com/tickets";
        View viewer = open(url);
        WebView webView = viewer.findViewById(R.id.web_view);
        // The shadow records the last URL handed to loadUrl, which must be the opened one.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(url, ((TextView) viewer.findViewById(R.id.url)).getText().toString());

        // Two history entries are pushed, so the current page is seats. Back then moves to tickets
        // and forward returns to seats.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory("https://example.com/seats");
        viewer.findViewById(R.id.backwards).performClick();
        assertEquals(url, webView.getUrl());
        viewer.findViewById(R.id.forwards).performClick();
        assertEquals("https://example.com/seats", webView.getUrl());

        viewer.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, and the real share intent is its EXTRA_INTENT. Its text
        // is the opened url, not the seats page the history currently shows.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        viewer.findViewById(R.id.to_browser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Like share, the browser intent carries the opened url even though the history was moved
        // forward.
        assertEquals(url, browser.getDataString());

        // The system back goes back in the page's history first; close leaves the viewer.
        activity.onBackPressed();
        idle();
        // After the system back the page is tickets again. Back therefore stepped through the web
        // view's history rather than leaving the viewer.
        assertEquals(url, webView.getUrl());
        viewer.findViewById(R.id.close).performClick();
        idle();
        // Close returns to the exact screen captured in start().
        assertSame(home, activity.getCurrentScreen());
    }

    @Test
    public void aPdfLinkShowsTheDocumentInThePdfViewer() throws Exception {
        File pdf = folder.newFile("schedule.pdf");
        // A small file named .pdf with a Pages object whose /Count is 2 and two Page objects. The
        // viewer is expected to report "2 pages" in its text view.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page >> endobj\n3 0 obj << /Type /Page >> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));

        View viewer = open(pdf.toURI().toString());
        TextView pdfView = viewer.findViewById(R.id.pdf_view);
        // The viewer downloads on its own thread and shows the file on the main one.
        for (int i = 0; i < 500 && pdfView.getText().length() == 0; i++) {
            // The wait allows at most 500 rounds of 20 ms, about ten seconds, and ends early once
            // the text view has text. Idling each round runs what the download thread posted to
            // the main looper.
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        // The PDF text view replaces the web view rather than sitting beside it.
        assertEquals(View.GONE, viewer.findViewById(R.id.web_view).getVisibility());
        // The actual text is passed as the failure message, so a wrong count shows what was
        // rendered.
        assertTrue(pdfView.getText().toString(), pdfView.getText().toString().contains("2 pages"));
    }

    @Test
    public void aPageWhoseDocumentLinkHasNoClosingQuoteEndsInThePdfError() throws Exception {
        File page = folder.newFile("results.pdf");
        // The file's name ends in .pdf but it holds HTML with a file_location value and no quotes
        // around it. The test expects this to end in the pdf_error toast.
        Files.write(page.toPath(), "<p>Results: file_location=/documents/results.pdf</p>\n".getBytes(StandardCharsets.UTF_8));

        View progress = open(page.toURI().toString()).findViewById(R.id.progress_bar);
        // This uses the same ten-second bound as above, waiting for the progress bar to stop being
        // visible.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(activity.getString(R.string.pdf_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileAPdfDownloadsDoesNotCrash() throws Exception {
        byte[] pdf = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);
        // The server holds the document back until let go, so it arrives while the viewer shows.
        CountDownLatch letGo = new CountDownLatch(1);
        // Port 0 lets the system choose a free local port, read back through
        // getAddress().getPort(). Backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request blocks on the latch before answering. An interrupt restores the thread's
        // flag and the document is still sent, with a length equal to pdf.length.
        server.createContext("/", exchange -> {
            try {
                letGo.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            View viewer = open("http://127.0.0.1:" + server.getAddress().getPort() + "/schedule.pdf");
            // The viewer's download thread, waiting for the document.
            Thread download = null;
            // The loop spins, without sleeping, until some live thread has a stack frame whose
            // method name contains dealWithPdfFile. That thread is the one later joined.
            while (download == null) {
                download = Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getMethodName().contains("dealWithPdfFile"))).findFirst().orElse(null);
            }
            // The document arrives, and the user closes the viewer before it is shown.
            letGo.countDown();
            // Joining, for up to ten seconds, lets the download thread finish after the document
            // is released. Close is then clicked only once the download is done.
            download.join(10000);
            viewer.findViewById(R.id.close).performClick();
            idle();
            assertSame(home, activity.getCurrentScreen());
            // Leaving the viewer is expected to leave no temp.pdf in the cache directory.
            assertFalse(new File(activity.getCacheDir(), "temp.pdf").exists());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
