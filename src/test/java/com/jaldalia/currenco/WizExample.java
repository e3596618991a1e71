package com.jaldalia.currenco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldalia.currenco.acti_alpha.acti_alpha;
import com.jaldalia.wiz.acti.acti_thimi_edi;
import com.jaldalia.wiz.frag.fg_dtime_picker.fg_dtime_picker;
import com.jaldalia.wiz.frag.fg_promo.fg_promo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.util.RecordCache;
import base.RecordState;
import model.Record;

/**
 * The README's example of the component library com.jaldalia.wiz, not a test: acti_alpha does a
 * host's part for the theme editor, the promo list and the date/time panel, and a picture of each
 * screen is saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WizExample {

	@Test
	public void run() throws Exception {
		ActivityController<acti_alpha> controller = Robolectric.buildActivity(acti_alpha.class).setup();
		acti_alpha host = controller.get();

		// theme editor, started for request 1; its result re-applies the theme in acti_alpha
		host.startActivityForResult(new Intent(host, acti_thimi_edi.class), 1);
		// Robolectric records the request instead of starting it, so the editor is built from the
		// same intent.
		Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
		ActivityController<acti_thimi_edi> editor = Robolectric.buildActivity(acti_thimi_edi.class, request).setup();
		ShadowLooper.idleMainLooper();
		StartApp.savePicture(editor.get().getWindow().getDecorView(), "target/wiz_theme_editor.png");
		// finish() comes before the result code is read.
		editor.get().finish();
		// Hands the editor's result back to the host, as a real return would.
		shadowOf(host).receiveResult(request, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());
		editor.pause().stop().destroy();
		System.out.println("theme editor returned " + (shadowOf(editor.get()).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "no result")
				+ "; acti_alpha re-applied the theme");

		// the library's fragments are shown in a container of the host's
		FrameLayout container = new FrameLayout(host);
		// The library fragments replace into R.id.container, so the added container must carry
		// that id.
		container.setId(R.id.container);
		// A white background keeps the saved picture from being transparent.
		container.setBackgroundColor(Color.WHITE);
		host.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		fg_promo promo = show(host, new fg_promo());
		ListView list = promo.getView().findViewById(R.id.promoList);
		// Polls for up to 100 × 20 ms = 2 s, until the list gets its adapter.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		StartApp.savePicture(host.getWindow().getDecorView(), "target/wiz_promo.png");

		// the panel reads its request from RecordCache and hands the picked time on there
		Record req = new Record();
		// time_init in comma form is year,month,day,hour,minute,second, with a 1-based month.
		req.putPairs("fg_dtime_picker", true, RecordState.executed, false, "time_type", "commas", "time_init", "2024,3,5,14,7,0");
		RecordCache.saveRecord(req);
		fg_dtime_picker picker = show(host, new fg_dtime_picker());
		StartApp.savePicture(host.getWindow().getDecorView(), "target/wiz_dtime_picker.png");
		picker.getView().findViewById(R.id.save).performClick();
		ShadowLooper.idleMainLooper();
		System.out.println("date/time panel handed on: " + RecordCache.getRecord("fg_dtime_picker", true, RecordState.executed, true));

		controller.pause().stop().destroy();
	}

	private static <F extends Fragment> F show(acti_alpha host, F fragment) {
		// commitNow() makes the fragment's view exist when show() returns.
		host.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		return fragment;
	}
}
