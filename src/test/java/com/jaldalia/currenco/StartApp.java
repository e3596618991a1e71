package com.jaldalia.currenco;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jaldalia.currenco.acti_alpha.acti_alpha;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import app.util.DbHelper;
import app.util.Prefs;
import app.util.RemoteConfig;
import quoteserver.QuoteServer;

/**
 * The README's start command, not a test: starts the quote-server stand-in, points the app's
 * setting at it, starts the app through its manifest under Robolectric, lets the first rates
 * update run and saves a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port; baseUrl() gives the one it chose.
		QuoteServer server = QuoteServer.start(0);
		try {
			Prefs.putString("rates__server_url", server.baseUrl());
			// The setting is committed before initConfig() reads it.
			Prefs.commitChanges();
			RemoteConfig.initConfig();

			ActivityController<acti_alpha> controller = Robolectric.buildActivity(acti_alpha.class).setup();
			// Polls for up to 200 × 100 ms = 20 s until the USD|BTC row is stored, idling the main
			// looper so UI work queued by the update runs.
			for (int i = 0; i < 200 && !DbHelper.hasRows("select * from ratio where symbol='USD|BTC'"); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// An extra half second lets the last screen updates land before the picture is taken.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();

			savePicture(controller.get().getWindow().getDecorView(), "target/screen.png");
			// The activity is torn down before the finally block stops the server.
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	static void savePicture(View screen, String file) throws Exception {
		// The bitmap matches the laid-out view's size. Real drawing needs the NATIVE graphics
		// mode.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
