// Stand-in for the barteksc PDFView (native rendering cannot run here): a plain View that keeps the file it is given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private File loadedFile;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Stand-in only: the file the last load() was given, or null. */
    public File getLoadedFile() {
        return loadedFile;
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            loadedFile = file;
            invalidate();
        }
    }
}
