/*
 * Starts the use case editor. It shows an undecorated splash shell with the logo centred on the
 * display, then builds the main shell around a SwtDialogFolder and disposes the splash once the
 * main window is open. It then runs the SWT event loop until the main shell is closed. The folder
 * is disposed only after that loop exits.
 */
package uced;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import uced.ui.swt.SwtDialogFolder;
import uced.util.UrlLoader;

public class SwtUCedDialog {

    private static final String LOGO = "images/logo.gif";

    public static void main(String[] args) {
        Display display = new Display();

        // Stays null if loading or drawing the logo throws, which is why its dispose below is
        // guarded; the main window still opens either way.
        Image imageSplash = null;
        Shell shellSplash = new Shell(display, SWT.NO_TRIM);
        try {

            ImageDescriptor descriptor =
                ImageDescriptor.createFromURL(UrlLoader.load(LOGO));

            imageSplash = descriptor.createImage();

            ImageData imdata = imageSplash.getImageData();
            shellSplash.setSize(imdata.width, imdata.height);

            Rectangle r = display.getBounds();

            // Centres the splash on the display; for example, a 1920-wide display and a 400-wide
            // logo give shellX = (1920 - 400) / 2 = 760.
            int shellX = (r.width - imdata.width) / 2;
            int shellY = (r.height - imdata.height) / 2;

            // The shell is opened before the GC draws, so the logo is painted onto a visible
            // shell.
            shellSplash.open();
            shellSplash.setLocation(shellX, shellY);
            GC gc = new GC(shellSplash);
            gc.drawImage(imageSplash, 0, 0);
            gc.dispose();

        } catch (Exception e) {
        }

        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());

        SwtDialogFolder instance = new SwtDialogFolder(shell);
        shell.setText("Use Case Editor");
        shell.open();

        if (imageSplash != null) {
            imageSplash.dispose();
        }
        shellSplash.dispose();

        // Dispatches pending events, or sleeps when none remain, until the user closes the main
        // shell.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        instance.dispose();
    }

}
