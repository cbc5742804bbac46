// Stand-in for the PDF viewer library's error listener (its native renderer does not load on the
// JVM); see PDFView.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
