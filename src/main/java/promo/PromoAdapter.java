/*
 * Renders each promo Record of the shared list as a row with icon, title, details and a store
 * badge. The list is the controller's items list, so rows show what populate() last put there.
 * getItem and getItemId carry no data, so click handling reads the list by position instead.
 */
package promo;

import com.jaldalia.currenco.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppContext;
import app.util.AssetUtils;
import app.util.AppRater;
import app.util.ViewUtils;

import model.Record;
import model.RecordList;

public class PromoAdapter extends BaseAdapter {

	public final RecordList items;
	public final PromoController controller;

	public final Context context;
	public final Activity activity;
	private final LayoutInflater inflater;

	public PromoAdapter(final Context context, final RecordList items, final PromoController controller) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		this.items = items;
		this.controller = controller;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View root, final ViewGroup parent) {
		if (root == null) {
			// A recycled row is reused as is, and every field below is rewritten, so nothing from
			// its previous position remains. The inflated row is not attached here, because the
			// list adds it.
			root = inflater.inflate(R.layout.promo_item, parent, false);
		}

		final ImageView iconImage = (ImageView) root.findViewById(R.id.iconImage);
		final ImageView badgeImage = (ImageView) root.findViewById(R.id.badgeImage);
		final TextView titleText = (TextView) root.findViewById(R.id.titleText);
		final TextView detailsText = (TextView) root.findViewById(R.id.detailsText);

		final Record item = items.getRecord(position);
		final String title = item.getString("title");
		final String details = item.getString("details");

		// Icons are read from the promo folder of the app's assets, using the record's icon name.
		final String iconPath = "promo/" + (String) item.get("icon");
		final Drawable icon = AssetUtils.loadDrawable(iconPath);

		iconImage.setImageDrawable(icon);
		titleText.setText(title);
		detailsText.setText(details);

		AppRater.setDontShowAgain();

		// Badge image and size follow the store: 160 by 50 dp for gplay, and 50 by 50 dp for any
		// other value.
		if (AppContext.StoreInfo.store.equals("gplay")) {
			badgeImage.setImageResource(R.drawable.gplay_badge);
			ViewUtils.setSizeDp(badgeImage, 160, 50);
		} else {
			badgeImage.setImageResource(R.drawable.other_badge);
			ViewUtils.setSizeDp(badgeImage, 50, 50);
		}

		return root;
	}
}
