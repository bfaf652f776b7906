// Stand-in for the barteksc PDFView (native rendering cannot run here): a plain View; loading a file draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public class Configurator {
        private Configurator() {
        }

        public void load() {
            invalidate();
        }
    }
}
