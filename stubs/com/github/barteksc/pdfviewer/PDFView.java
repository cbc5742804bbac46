// Stand-in for the PDF viewer library's PDFView, whose native renderer does not load on the JVM.
// It checks that the file is a PDF, counts its pages, shows the file's name and page count, and
// reports to the listeners on the UI thread as the real viewer does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    /**
     * The lookahead skips /Pages nodes. Pages inside compressed object streams go unmatched, so
     * the count can fall short of the library's, which counts every page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnErrorListener onErrorListener;
        private OnRenderListener onRenderListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        /**
         * Reads the file now (it may be deleted once rendered) and shows it on the UI thread.
         */
        public void load() {
            final String name = file.getName();
            final int pages;
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF file: " + name);
                }
                Matcher matcher = PAGE.matcher(text);
                int count = 0;
                while (matcher.find()) {
                    count++;
                }
                pages = count;
            } catch (IOException e) {
                post(() -> {
                    if (onErrorListener != null) {
                        onErrorListener.onError(e);
                    }
                });
                return;
            }
            post(() -> {
                setText("PDF " + name + "\n" + pages + (pages == 1 ? " page" : " pages")
                        + ", showing page " + (Math.min(defaultPage, Math.max(pages - 1, 0)) + 1));
                if (onRenderListener != null) {
                    onRenderListener.onInitiallyRendered(pages, getWidth(), getHeight());
                }
            });
        }
    }
}
