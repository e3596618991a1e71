/*
 * Renders a drawable once into a bitmap at its intrinsic size, then paints its whole bounds with a
 * shader that repeats that bitmap in the given tile mode. Alpha and colour filter are set on the
 * single paint, so they apply to the entire tiled area.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Repeats a drawable, at its intrinsic size, over its bounds.
 */
public class TiledDrawable extends Drawable {

	private final Paint paint = new Paint();

	public TiledDrawable(Drawable tile, Shader.TileMode mode) {
		// A drawable with no intrinsic size reports -1; max with 1 keeps the bitmap at least 1x1,
		// since createBitmap rejects sizes below one.
		int w = Math.max(1, tile.getIntrinsicWidth());
		int h = Math.max(1, tile.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		tile.setBounds(0, 0, w, h);
		tile.draw(new Canvas(bitmap));
		paint.setShader(new BitmapShader(bitmap, mode, mode));
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever the tile holds, as the rendered bitmap may contain
		// transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}
}
