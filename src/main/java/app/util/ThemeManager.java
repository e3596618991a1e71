/*
 * Themes Android view trees from values held in the static prefs Record. loadTheme fills prefs
 * from "name|Type|value" lines, taken from a saved cache copy or else from assets, and
 * refreshColors derives the shared static colours and tints from them. The apply methods then walk
 * a view hierarchy and pick colours or drawables by each view's string tag or widget class.
 * Gradients travel as int[10] arrays that buildGradient turns into GradientDrawables.
 * serializeTheme and saveTheme run the other way, turning "theme_" keys of the default
 * SharedPreferences into the same text format and writing it where loadTheme reads first.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.Record;

import app.AppContext;
import app.TiledDrawable;

public abstract class ThemeManager {
	public static final int sdkInt = Build.VERSION.SDK_INT;
	/**
	 * Read from AppContext.context during class initialization, so that context must already be
	 * set when any ThemeManager member is first used.
	 */
	public static float density = AppContext.context.getResources().getDisplayMetrics().density;
	public static float invDensity = 1f/density;
	/**
	 * Selects the theme file file_<themeName>.txt that loadTheme and saveTheme use, and the key
	 * prefix built by themePrefix.
	 */
	public static String themeName = "1";
	public static boolean darkMode = false;
	/**
	 * This group of colours and tints is set together by refreshColors from prefs and read by the
	 * apply methods; until then it holds 0 or null.
	 */
	public static int primaryTextColor = 0;
	public static int iconColor = 0;
	public static int buttonTextColor = 0;
	public static int secondColor = 0;
	public static int secondTextColor = 0;
	public static int cardColor = 0;
	public static int dividerColor = 0;
	public static ColorStateList secondTint = null;
	public static ColorStateList buttonTextTint = null;
	/**
	 * Corner radius in dp that buildGradient uses when a gradient's radius entry is -1.
	 */
	public static int cornerRadiusDp = 10;
	public static boolean pendingUpdate = false;
	public static boolean reloading = false;
	public static boolean animate = true;
	public static int strokeRadiusDp = 10;
	/**
	 * Filled by loadTheme with keys as they appear in the theme file, e.g. "bg_grad" holding an
	 * int[10] gradient or "second_color" an int colour.
	 */
	public static Record prefs = new Record();
	
	/**
	 * tile is a drawable resource name resolved to an id; size is the tile width in dp passed on
	 * to createTiledDrawable.
	 */
	public static Drawable themedTile(String tile, int color, int size) {
		return createTiledDrawable(ResourceHelper.getDrawableId(tile), color, size);
	}

	public static GradientDrawable secondaryBackground() {
		return buildGradient(prefs.getIntArray("bg2_grad"));
	}
	
	public static void applySecondaryBackground(View view) {
		view.setBackground(secondaryBackground());
	}
	
	/**
	 * The tile resource name is "tile_" plus the bg_tile_name entry, so the stored name omits that
	 * prefix.
	 */
	public static Drawable tiledBackground() {
		return tiledLayered(prefs.getIntArray("bg_grad"), "tile_"+prefs.getString("bg_tile_name"), prefs.getIntValue("bg_tile_color"), prefs.getIntValue("bg_tile_size"));
	}
	

	public static Drawable bubbleOneDrawable() {
		return buildGradient(prefs.getIntArray("bubble1_grad"));
	}

	public static Drawable bubbleTwoDrawable() {
		return buildGradient(prefs.getIntArray("bubble2_grad"));
	}

	public static GradientDrawable cardGradient() {
		return buildGradient(prefs.getIntArray("card_grad"));
	}
	
	public static GradientDrawable cardFlatGradient() {
		// Works on a copy so that zeroing radius (1), stroke size (2) and stroke colour (3) leaves
		// the array returned for card_grad unchanged; with those at 0, buildGradient sets no
		// corners and no stroke.
		int[] cardProperties = ArrayUtils.copyInts(prefs.getIntArray("card_grad"));
		cardProperties[1] = 0; 
		cardProperties[2] = 0; 
		cardProperties[3] = 0;
		return buildGradient(cardProperties);
	}

	public static Drawable tiledLayered(int[] properties, String tileResName, int tileColor, int tileSize) {
		// Copied for the same reason as in cardFlatGradient; the bottom layer always gets a 5 dp
		// stroke in 0x33444444 whatever the theme sets, and the tile layer is drawn above it.
		int[] layerTwoProperties = ArrayUtils.copyInts(properties);
		layerTwoProperties[2] = 5;
		layerTwoProperties[3] = 0x33444444;
		Drawable[] layers = new Drawable[] { buildGradient(layerTwoProperties), themedTile(tileResName, tileColor, tileSize) };
		return (new LayerDrawable(layers));
	}
	
	public static void applyBackground(View view) {
		view.setBackground(backgroundGradient());
	}
	
	public static GradientDrawable backgroundGradient() {
		return buildGradient(prefs.getIntArray("bg_grad"));
	}

	/**
	 * Needs at least 10 comma-separated parts, or the index throws ArrayIndexOutOfBoundsException;
	 * extra parts are ignored. The fields follow buildGradient's layout: orientation type, corner
	 * radius and stroke size as plain ints, then stroke colour and six colours through parseColor.
	 */
	public static int[] parseGradient(String text) {
		int[] result = new int[10];
		String[] parts = text.split(",");
		result[0] = ValueUtils.parseInt(parts[0]);
		result[1] = ValueUtils.parseInt(parts[1]);
		result[2] = ValueUtils.parseInt(parts[2]);
		result[3] = ValueUtils.parseColor(parts[3]);
		result[4] = ValueUtils.parseColor(parts[4]);
		result[5] = ValueUtils.parseColor(parts[5]);
		result[6] = ValueUtils.parseColor(parts[6]);
		result[7] = ValueUtils.parseColor(parts[7]);
		result[8] = ValueUtils.parseColor(parts[8]);
		result[9] = ValueUtils.parseColor(parts[9]);
		return result;
	}
	
	/**
	 * Precondition: layout must be a ViewGroup or the cast throws; the root itself never reaches
	 * applyThemeToGroup, only its descendants are themed.
	 */
	public static void applyThemeTree(View layout) {
		applyThemeToChildren((ViewGroup) layout);
	}
	
	public static void applyThemeToChildren(ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				// Depth-first: a nested group's children are themed before the group's own tag
				// background and TextInputLayout tints are applied.
				applyThemeToChildren((ViewGroup) child);
				applyThemeToGroup((ViewGroup) child);
			} else if (child != null) {
				applyThemeToView(child);
			}
		}
	}

	public static void applyThemeToView(View v) {
		
		// A recognised string tag decides the styling and returns, so the class-based branches
		// below are skipped; any other tag, or no tag, falls through to them.
		Object tagObject = v.getTag();
		if (tagObject instanceof String) {
			switch ((String) tagObject) {
				// Opts the view out of all theming.
				case "|notheme|":
					return;
				case "|thm_red_btn|":
					int redColor = ColorUtil.themedColor(0xffff0000, darkMode);
					ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(redColor));
					int redTextColor = ColorUtil.contrastColor(redColor);
					if (v instanceof Button) {
						Button button = (Button) v;
						button.setTextColor(redTextColor);
					}
					return;
				case "|thm_black_icon|":
					// This tag and the _fab and _ico tags cast to ImageView, so they must only be
					// set on image views.
					tintImage((ImageView) v, primaryTextColor);
					return;
				case "|thm_green_fab|":
					ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(ColorUtil.themedColor(0xff27e257, darkMode)));
					((ImageView) v).setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN);
					return;
				case "|thm_green_btn|":
					int greenColor = ColorUtil.themedColor(0xff27e257, darkMode);
					ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(greenColor));
					int greenTextColor = ColorUtil.contrastColor(greenColor);
					if (v instanceof Button) {
						Button button = (Button) v;
						button.setTextColor(greenTextColor);
					}
					return;
				case "|thm_sec_text|":
					if (v instanceof TextView) {
						TextView textView = (TextView) v;
						textView.setTextColor(secondTextColor);
					}
					return;
				case "|thm_sec2_btn|":
					int sec2Color = ColorUtil.shiftColor(secondColor, 10);
					ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(sec2Color));
					if (v instanceof Button) {
						Button button = (Button) v;
						button.setTextColor(buttonTextColor);
					}
					return;
				case "|thm_green_ico|":
					int greenIconColor = ColorUtil.themedColor(0xff27e257, darkMode);
					((ImageView) v).setColorFilter(greenIconColor, PorterDuff.Mode.SRC_IN);
					return;
				case "|thm_sec_ico|":
					((ImageView) v).setColorFilter(secondTextColor, PorterDuff.Mode.SRC_IN);
					return;
				case "|thm_ico|":
					((ImageView) v).setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
					return;
			}
		}
		
		// Order matters: SwitchCompat, Switch and RadioButton are Button subclasses and
		// FloatingActionButton is an ImageButton subclass, so they are tested first, and Button
		// likewise precedes TextView. Below API 23 several branches fall back to a background tint
		// or do nothing.
		if (v instanceof SwitchCompat) {
			SwitchCompat switchCompat = (SwitchCompat) v;
			if (sdkInt >= Build.VERSION_CODES.M) {
				switchCompat.setThumbTintList(secondTint);
				switchCompat.setThumbTintMode(PorterDuff.Mode.SRC_IN);
			} else {
				ViewUtils.setBackgroundTint(switchCompat, secondColor);
			}
		} else if (v instanceof Switch) {
			Switch switch_ = (Switch) v;
			if (sdkInt >= Build.VERSION_CODES.M) {
				switch_.setThumbTintList(secondTint);
				switch_.setThumbTintMode(PorterDuff.Mode.SRC_IN);
			} else {
				ViewUtils.setBackgroundTint(switch_, secondColor);
			}
		} else if (v instanceof RadioButton) {
			RadioButton radio = (RadioButton) v;
			if (sdkInt >= Build.VERSION_CODES.M) {
				radio.setButtonTintList(secondTint);
				radio.setButtonTintMode(PorterDuff.Mode.SRC_IN);
				radio.setTextColor(primaryTextColor);
			}
		} else if (v instanceof FloatingActionButton) {
			FloatingActionButton fab = (FloatingActionButton) v;
			// The background takes iconColor and the icon takes its contrasting colour, so the
			// icon stays visible on it.
			ViewUtils.setBackgroundTint(fab, iconColor);
			fab.setColorFilter(ColorUtil.contrastColor(iconColor), PorterDuff.Mode.SRC_IN);
		} else if (v instanceof ImageButton) {
			ImageButton btn = (ImageButton) v;
			btn.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
		} else if (v instanceof Button) {
			Button btn = (Button) v;
			if (sdkInt >= Build.VERSION_CODES.M) {
				// A button with a transparent background shows only text, so it gets the primary
				// text colour; otherwise secondColor goes to ViewUtils.setTintedTextColor and the
				// text uses buttonTextColor, the contrast colour of secondColor.
				if (ViewUtils.isBackgroundTransparent(v)) {
					btn.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
					btn.setCompoundDrawableTintList(secondTint);
					btn.setTextColor(primaryTextColor);
				} else {
					ViewUtils.setTintedTextColor(btn, secondColor);
					btn.setTextColor(buttonTextColor);
					btn.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
					btn.setCompoundDrawableTintList(buttonTextTint);
				}
			} else {
				if (ViewUtils.isBackgroundTransparent(v)) {
					btn.setTextColor(primaryTextColor);
				} else {
					ViewUtils.setTintedTextColor(btn, secondColor);
					btn.setTextColor(buttonTextColor);
				}
			}
		} else if (v instanceof TextView) {
			// Plain TextViews are left unchanged below API 23.
			if (sdkInt >= Build.VERSION_CODES.M) {
				TextView textView = (TextView) v;
				textView.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
				textView.setCompoundDrawableTintList(secondTint);
				textView.setTextColor(primaryTextColor);
			}
		} else if (v instanceof SeekBar) {
			SeekBar bar = (SeekBar) v;
			bar.setProgressTintList(secondTint);
			bar.setProgressTintMode(PorterDuff.Mode.SRC_IN);
			bar.setThumbTintList(secondTint);
			bar.setThumbTintMode(PorterDuff.Mode.SRC_IN);
		}
	}
	
	/**
	 * Unlike applyThemeToView, recognised tags other than |notheme| break rather than return, so a
	 * tagged TextInputLayout still gets its tints below.
	 */
	public static void applyThemeToGroup(ViewGroup view) {
		Object tagObject = view.getTag();
		if (tagObject instanceof String) {
			switch ((String) tagObject) {
				case "|notheme|":
					return;
				case "|thm_card_p|":
					view.setBackground(cardFlatGradient());
					break;
				case "|thm_card|":
					view.setBackground(cardGradient());
					applyCardElevation(view);
					break;
				case "|thm_bubble1|":
					view.setBackground(bubbleOneDrawable());
					break;
				case "|thm_bubble2|":
					view.setBackground(bubbleTwoDrawable());
					break;
				case "|thm_bg2|":
					applySecondaryBackground(view);
					break;
				case "|thm_bg|":
					applyBackground(view);
					break;
			}
		}
		
		if (view instanceof TextInputLayout) {
			if (sdkInt >= Build.VERSION_CODES.M) {
				TextInputLayout layout = (TextInputLayout) view;
				layout.setHintTextColor(secondTint);
				layout.getEditText().setBackgroundTintList(secondTint);
				layout.getEditText().setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
			}
		}
	}
	

	/**
	 * Reads the copy saveTheme wrote, else "themes/file_<name>.txt" from the assets, with one
	 * "name|Type|value" entry per line. Lines that do not
	 * split into exactly 3 parts are skipped. Files with fewer than two lines are ignored entirely
	 * and the colours are not refreshed.
	 */
	public static void loadTheme() {
		// The cached copy written by saveTheme is tried first; the bundled asset is read only when
		// that text is empty.
		String input = FileUtils.readText(FileUtils.resolveDir("app_cache:", "theme_files", "file_" + themeName + ".txt"));
		if (input.isEmpty()) {
			input = AssetUtils.readAsset("themes/file_"+themeName+".txt");
		}
		if (input.isEmpty()) {
			return;
		}
		String[] lines = input.split("\n");
		int end = lines.length - 1;
		if (end < 1) {
			return;
		}
		for (int i = 0; i <= end; i++) {
			String[] parts = lines[i].split("\\|");
			if (parts.length == 3) {
				String name =  parts[0];
				String type =  parts[1];
				String value =  parts[2];

				if (type.equals("String")) {
					prefs.put(name, value);
				}
				if (type.equals("Int")) {
					prefs.put(name, ValueUtils.parseColor(value));
				}
				if (type.equals("Boolean")) {
					prefs.put(name, ValueUtils.parseBoolean(value));
				}
				if (type.equals("Grd")) {
					prefs.put(name, parseGradient(value));
				}

			}
		}
		refreshColors();
	}
	
	/**
	 * Copies every default-preference entry whose key starts with oldPrefix to newPrefix plus the
	 * rest of the key, for String, Integer and Boolean values only; the original entries stay. For
	 * example, with "theme_" and "themex_1__", "theme_second_color" becomes
	 * "themex_1__second_color".
	 */
	public static void migratePrefs(String oldPrefix, String newPrefix) {
		Map<String, ?> all = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getAll();
		if (all.size() == 0) {
			return;
		}
		for (Map.Entry entry : all.entrySet()) {
			String key = entry.getKey().toString();
			Object value = entry.getValue();
			String type = "";
			if (value instanceof String) {type = "String";}
			if (value instanceof Integer) {type = "Int";}
			if (value instanceof Boolean) {type = "Boolean";}
			if (key.startsWith(oldPrefix)) {
				key = key.replace(oldPrefix, "");
				if (type.equals("String")) {
					Prefs.putString(newPrefix+key, (String) value);
				}
				if (type.equals("Int")) {
					Prefs.putInt(newPrefix+key, (int) value);
				}
				if (type.equals("Boolean")) {
					Prefs.putBoolean(newPrefix+key, (boolean) value);
				}
			}
		}
		// All puts are committed once, after the loop.
		Prefs.commitChanges();
	}
	
	/**
	 * Builds the text loadTheme parses: one "key|Type|value" line per "theme_" preference, with
	 * that prefix removed, passed through sortSplitParts and ending in a newline. Values of other
	 * types get an empty type field, which loadTheme matches to none of its cases.
	 */
	public static String serializeTheme() {
		Map<String, ?> all = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getAll();
		if (all.size() ==0) {return "";}
		StringBuilder text = new StringBuilder();
		for (Map.Entry entry : all.entrySet()) {
			String key = entry.getKey().toString();
			Object value = entry.getValue();
			String type = "";
			if (value instanceof String) {type = "String";}
			if (value instanceof Integer) {type = "Int";}
			if (value instanceof Boolean) {type = "Boolean";}
			String finalValue = value.toString();
			// Integer values under keys containing "color" are written as hex colours, matching
			// the parseColor applied to Int entries on load.
			if (key.contains("color")) {
				if (value instanceof Integer) {
					finalValue = ValueUtils.toHexColor((int)value);
				}
			}
			// Gradients are stored as separate _or, _cr, _ss, _sc and _co1 to _co6 preferences.
			// Only the _co1 entry emits a line, rebuilding all ten fields in parseGradient order
			// under the base key; every other _grad_ entry is skipped. E.g. "theme_bg_grad_co1"
			// yields a "bg_grad|Grd|..." line.
			if (key.contains("_grad_")) {
				if (key.contains("_grad_co1") && value instanceof Integer) {
					key = key.replace("_co1", "");
					String data = "";
					data += Prefs.getIntFromString(key+"_or", 0) + ",";
					data += Prefs.getInt(key+"_cr", 0) + ",";
					data += Prefs.getInt(key+"_ss", 0) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_sc", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co1", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co2", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co3", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co4", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co5", 0)) + ",";
					data += ValueUtils.toHexColor(Prefs.getInt(key+"_co6", 0));
					finalValue = data;
					type = "Grd";
				} else {
					continue;
				}
			}
			if (key.startsWith("theme_")) {
				key = key.replace("theme_", "");
				text.append(key).append("|").append(type).append("|").append(finalValue).append("\n");
			}
		}
		return ArrayUtils.sortSplitParts(text.toString(), "\n") + "\n";
	}
	
public static void refreshColors() {
		// Reads only prefs, so it reflects whatever loadTheme last stored; dark_is counts as false
		// when absent.
		darkMode = prefs.getBooleanOr("dark_is", false);
		
		secondColor = prefs.getIntValue("second_color");
		secondTextColor = prefs.getIntValue("second_text_color");
		iconColor = prefs.getIntValue("icon_color");
		// Button text contrasts with secondColor, the colour that tinted buttons get.
		buttonTextColor = ColorUtil.contrastColor(secondColor);
		secondTint = ColorStateList.valueOf(secondColor);
		buttonTextTint = ColorStateList.valueOf(buttonTextColor);
		
		if (darkMode) {
			primaryTextColor = 0xffffffff;
			dividerColor = 0xffeb474e;
			cardColor = 0xff19ee4e;
		} else {
			primaryTextColor = 0xff000000;
			dividerColor = 0xffa43100;
			cardColor = 0xff06661e;
		}
	}

	/**
	 * properties uses the int[10] layout from parseGradient: [0] orientation type, [1] radius in
	 * dp, [2] stroke width in dp, [3] stroke colour, [4..9] colours.
	 */
	public static GradientDrawable buildGradient(int[] properties) {
		int type = properties[0];
		int radius = properties[1];
		int strokeSize = properties[2];
		int strokeColor = properties[3];
		int counter = 0;

		// Types 0 and 3, and any unlisted type, give TOP_BOTTOM; type 10 keeps TOP_BOTTOM and is
		// made radial below.
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
		if (type == 1) { orientation = GradientDrawable.Orientation.LEFT_RIGHT;}
		if (type == 2) { orientation = GradientDrawable.Orientation.TL_BR;}
		if (type == 3) { orientation = GradientDrawable.Orientation.TOP_BOTTOM;}
		if (type == 4) { orientation = GradientDrawable.Orientation.TR_BL;}

		List<Integer> colorList = new ArrayList();
		// Only entries from index 4 are colours. A colour with zero RGB is dropped whatever its
		// alpha, and one with every channel below 16 is kept as pure black with its alpha; e.g.
		// 0xff0a0a0a becomes 0xff000000 while 0xff000000 itself is skipped.
		for (int color : properties) {
			if (counter >= 4) {
				int r = (color >> 16) & 0xFF;
				int g = (color >> 8)  & 0xFF;
				int b = (color >> 0)  & 0xFF;
				if ((color & 0x00FFFFFF) > 0) {
					if (r < 16 && g < 16 && b < 16) {
						colorList.add(color & 0xFF000000);
					} else {
						colorList.add(color);
					}
				}
			}
			counter++;
		}
		int[] colors = ArrayUtils.toIntArray(colorList);

		// With fewer than two usable colours, a flat grey pair is used instead.
		if (colors.length < 2) {
			colors = new int[]{ 0xff555555, 0xff555555 };
		}

		GradientDrawable drawable = new GradientDrawable(orientation, colors);

		// -1 means the shared cornerRadiusDp, and 0 or other negatives leave the corners square.
		// At density 2 the default 10 dp gives 10*2+0.5 = 20.5 px.
		if (radius == -1) {
			drawable.setCornerRadius(cornerRadiusDp * density + 0.5f);
		}
		if (radius > 0) {
			drawable.setCornerRadius(radius * density + 0.5f);
		}
		if (strokeSize != 0) {
			// The stroke width is truncated to whole pixels: 3 dp at density 1.5 gives 4.5, so 4
			// px.
			drawable.setStroke((int) (strokeSize * density), strokeColor);
		}
		if (type == 10) {
			drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			// Radial gradients use a fixed 200 dp radius.
			drawable.setGradientRadius(density*200);
		}
		return drawable;
	}

	public static void tintImage(ImageView icon, int color) {
		icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * E.g. themeName "1" gives "themex_1__".
	 */
	public static String themePrefix() {
		return "themex_" + themeName + "__";
	}
	
	public static void saveTheme() {
		// Serializes before migratePrefs copies the "theme_" keys, and writes to the same cache
		// path loadTheme reads first, so the next load of this theme name picks up the saved text.
		String text = serializeTheme();
		String outputFile = FileUtils.resolveDir("app_cache:", "theme_files", "file_" + themeName + ".txt");
		FileUtils.writeText(outputFile, text);
		migratePrefs("theme_", themePrefix());
	}

	public static void applyCardElevation(ViewGroup view) {
		// Uses ViewUtils.density, not this class's density field.
		view.setElevation(5 * ViewUtils.density);
	}
	

	public static void setThemeName(String name) {
		themeName = name;
		// Colours are refreshed only when the new theme file loads; otherwise the previous theme's
		// colour fields remain.
		loadTheme();
	}


	/**
	 * widthDp is the tile width in dp. A 40x20 source at widthDp 24 and density 2 gives a tile
	 * 48px wide and 24px high.
	 */
	public static Drawable createTiledDrawable(int src, int tintColor, int widthDp) {
		final Drawable srcDrawable = ResourceHelper.getDrawableSafe(src);
		final float srcW = srcDrawable.getIntrinsicWidth();
		final float srcH = srcDrawable.getIntrinsicHeight();
		final float ratio = srcH/srcW;
		// scales the tile to the requested width, keeping its aspect ratio
		Drawable tile = new ColorDrawable() {
			@Override
			public void draw(Canvas canvas) {
				srcDrawable.draw(canvas);
			}
			@Override
			public int getIntrinsicHeight() {
				return (int) (widthDp * ratio * density);
			}
			@Override
			public int getIntrinsicWidth() {
				return (int) (widthDp * density);
			}
			@Override
			public void setBounds(int l, int t, int r, int b) {
				super.setBounds(l, t, r, b);
				srcDrawable.setBounds(l, t, r, b);
			}
		};
		// The single-layer LayerDrawable holding the tile is handed to TiledDrawable in REPEAT
		// mode.
		Drawable tiledDrawable = new TiledDrawable(new LayerDrawable(new Drawable[] {tile}), Shader.TileMode.REPEAT);
		// The tile's overall transparency is taken from the tint colour's alpha channel.
		int colorAlpha = Color.alpha(tintColor);
		// SRC_IN keeps the tile's shape but replaces its colours with tintColor.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		if ((tintColor & 0x00FFFFFF) != 1) {
			tiledDrawable.setColorFilter(filter);
		}
		// E.g. a tint of 0x80ffffff gives alpha 128, so the tiles draw at about half opacity.
		tiledDrawable.setAlpha(colorAlpha);
		return tiledDrawable;
		
	}
}
