/*
 * Loads the promo list on a new thread, filters it into items, and binds it to a ListView once the
 * fragment can show it. attach() must come first: it stores the fragment and list view, then
 * starts the thread. The thread reads the list, fills items, builds the adapter and posts
 * bindAdapter to the UI thread. A tap opens the tapped promo's store page, and a long press is
 * consumed with no action. items is filled on the worker thread before the adapter that reads it
 * is bound.
 */
package promo;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldalia.wiz.frag.fg_promo.fg_promo;

import app.AppContext;
import app.util.AppRater;
import app.core.AppUtils;

import model.Record;
import model.RecordList;

public class PromoController {

	public fg_promo fragment;
	private View rootView;
	public PromoAdapter adapter;
	public ListView listView;

	public final RecordList items = new RecordList();

	public Record cache;

	/**
	 * Binds only if the fragment is still attached and isAdded() holds; otherwise the list is left
	 * unbound.
	 */
	private void showWhenReady() {
		if (fragment == null) {
			return;
		}
		if (!fragment.isAdded()) {
			return;
		}

		bindAdapter();
	}

	private void loadInBackground(final PromoController that) {
		final RecordList recordList = PromoLoader.loadPromoList();
		// populate clears items first, so the list holds only the rows from this load.
		populate(recordList);
		// A fragment that has left its activity meanwhile has nothing to show the list in.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		adapter = new PromoAdapter(activity, items, that);

		// Binding must run on the UI thread. showWhenReady checks the fragment again there,
		// because it may have been removed before the posted code runs.
		activity.runOnUiThread(() -> showWhenReady());
	}

	Activity getActivity() {
		return fragment.getActivity();
	}

	public void attach(final Fragment fragment, final ListView listView) {
		this.fragment = (fg_promo) fragment;
		this.rootView = this.fragment.getView();
		this.listView = listView;
		this.cache = new Record();

		final PromoController that = this;

		new Thread(() -> loadInBackground(that)).start();
	}

	public void populate(final RecordList recordList) {
		items.clear();

		final String ownPkg = AppUtils.getPackageName();

		for (int i = 0; i <= recordList.size() - 1; i++) {
			final Record promo = recordList.getRecord(i);

			final String icon = (String) promo.get("icon");
			final String title = (String) promo.get("title");
			final String details = (String) promo.get("details");
			final String promoPkg = (String) promo.get("pkg");

			// Every record needs a pkg value, or equals throws NullPointerException. Unless the
			// showAll flag is set, the app's own package and one named package are left out.
			if (!AppContext.Flags.showAll && (promoPkg.equals(ownPkg) || promoPkg.equals("com.jaldalia.cashcon"))) {
				continue;
			}

			// Only icon, title, details and pkg are copied into the new row.
			final Record item = new Record();
			item.put("icon", icon);
			item.put("title", title);
			item.put("details", details);
			item.put("pkg", promoPkg);
			items.add(item);
		}
	}

	public void bindAdapter() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickHandler());
		listView.setOnItemLongClickListener(new ItemLongClickHandler());
	}

	class ItemClickHandler implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {

			final String pkg = items.getRecord(position).getString("pkg");

			// Uses the current store name, so the link matches the badge the adapter shows.
			AppRater.openStore(PromoController.this.getActivity(), AppContext.StoreInfo.store, pkg);
		}

	}

	class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {

			items.getRecord(position);

			// Returning true consumes the long press, so no item click follows it.
			return true;
		}

	}
}
