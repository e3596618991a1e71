package app.converter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppUtils;
import app.core.RatioDb;
import app.core.ThemeResources;
import app.dialog.ChoiceDialog;
import app.util.AssetUtils;
import app.util.DateUtil;
import app.util.DbHelper;
import app.util.FragmentUtils;
import app.util.MapListUtils;
import app.util.Prefs;
import app.util.StringResources;
import app.util.ViewUtils;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.AnimationCallback;
import model.Record;
import model.RecordList;
import listener.ResultListener;
import app.anim.RemoveRowAnimation;
import app.anim.ScaleInAnimation;
import symbols.SymbolPickerFragment;
import picker.CurrencyPickerDialog;
import app.size.Dimens;

public class ConverterFragment extends Fragment implements ResultListener {
	// last selected symbol
	public static String selectedSymbol = "USD" + "|" + "USA";

	// last entered amount
	public static String amountText = "1";

	// evaluated amount
	public static Float amountValue  = 1f;

	// commission percentage
	public static Float commission = 0f;

	// time of the last rate update
	public static Long timeUpdated = 0L;

	// root view
	View rootView;

	// symbol row (opens the currency picker)
	LinearLayout symbolLayout;

	// symbol picker
	SymbolPickerFragment symbolPicker;

	// bars
	LinearLayout barUp;
	LinearLayout barDown;
	LinearLayout editBar;

	// cache rates
	public HashMap rateCache;

	ArrayList rows;

	// currency list
	ListView listView;

	RowAdapter adapter;

	// buttons
	ImageButton pickerButton;
	ImageButton addButton;

	// labels
	TextView timeText;
	TextView landText;
	TextView symbolText;
	TextView signText;
	TextView commissionText;
	TextView cnameText;

	// amount input
	EditText amountEdit;

	// flag of the selected symbol
	ImageView flagImage;

	ConverterFragment hostFragment;

	TextWatcher amountWatcher = new AmountWatcher();

	boolean ready = false;

	// set while rates are being reloaded
	volatile boolean updating = false;

	boolean paused = false;

	// cached max rate update time
	long maxTime = 0;

	// close the symbol picker if it is shown
	public boolean popPicker() {
		FragmentManager fm = ((FragmentActivity) hostActivity()).getSupportFragmentManager();

		// if it's in container
		Fragment current = fm.findFragmentById(R.id.fl_fg_layout_sp);
		if (current instanceof SymbolPickerFragment) {
			FragmentUtils.animateAndRemove(current, R.anim.move_down_height_200, 600);

			return true;
		}

		return false;
	}

	// remove a leftover symbol picker
	public void removePicker() {
		FragmentManager fm = ((FragmentActivity) hostActivity()).getSupportFragmentManager();
		Fragment current = fm.findFragmentById(R.id.fl_fg_layout_sp);
		if (current instanceof SymbolPickerFragment) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(current);
			ft.commit();
		}
	}

	public void bindList() {
		listView = rootView.findViewById(R.id.lv_fg_layout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowClickListener());
		listView.setOnItemLongClickListener(new RowLongClickListener());
	}

	// initialize rows
	public void initRows() {
		// rows
		rows = new ArrayList();

		// rate cache
		rateCache = new HashMap();

		// load rows
		loadRows();

		// create adapter
		adapter = new RowAdapter(this, rows);
	}

	public void loadRows() {
		RecordList records = DbHelper.queryRows("select * from list_convm");
		loadRecords(records);
	}

	public void loadRecords(RecordList records) {
		// The sort below orders rows in place, so rows and its lock stay the same object.
		synchronized (rows) {
			// clear rows
			rows.clear();

			// load all rows
			for (int i = 0; i <= records.size() - 1; i++) {
				Record record = records.getRecord(i);

				String symbolSs = record.getString("symbol");

				// get data
				Record matched = globo.currencyList.getNestedRecord(symbolSs);
				// Stored symbols with no entry in the currency table are skipped, so they never
				// appear as rows.
				if(matched==null)
					continue;

				String flag =matched.getString("flag");
				String symbol = matched.getString("symbol");
				String landTr = matched.getString("land_tr");
				String cname = matched.getString("cname");
				String sign = matched.getString("sign");

				// decode
				sign =AppUtils.decodeHex(sign);

				// break into two lines
				landTr = landTr.replaceFirst(" ", "\n");

				// insert map
				Map<String, Object> map = new HashMap<>();
				// anim_type and anim_lock start cleared; the click listeners ignore a row while
				// anim_lock is true.
				map.put("anim_type", "");
				map.put("anim_lock", false);
				map.put("symbol_ss", symbolSs);
				map.put("flag", flag);
				map.put("symbol", symbol);
				map.put("land_tr", landTr);
				map.put("cname", cname);
				map.put("sign", sign);
				// The value starts at "0" and is filled in by applyRatesToRows once rates are
				// known.
				map.put("value", "0");

				rows.add(map);
			}

			// sort by country name
			rows = MapListUtils.sortByString(rows, "land_tr");
		}
	}

	public void refreshRates() {
		// calculate rate
		amountValue = AppUtils.evaluate(amountText);

		// update rate list
		applyRatesToRows();

		// show update list
		notifyListChanged();

		// update commission
		updateCommissionLabel();
	}

	// apply rates to rows
	public void applyRatesToRows() {
		if (rows == null)
			return;

		float commissionPercent = commission;

		for (int i = 0; i < rows.size(); i++) {
			Map map = (Map) rows.get(i);
			String symbol = (String) map.get("symbol");

			// get rate
			float ratio = getRate(selectedSymbol, symbol);
			// Scales the per-unit rate by the evaluated amount, e.g. amount 2 and ratio 0.9 give
			// 1.8 before commission.
			ratio =amountValue* ratio;

			// apply commission
			ratio =ratio* ((commissionPercent / 100f) + 1f);

			// value
			map.put("value", AppUtils.formatAmount(ratio));
		}
	}

	// force rate cache reload
	private void reloadRates() {
		// While updating is true, reloadRatesAsync does nothing, so overlapping reloads are
		// dropped rather than queued.
		updating =true;

		// reload rates
		RatioDb.refreshConvModeRates();
		RatioDb.refreshRatioRates();

		// The cache is flushed and the rates recomputed on the UI thread, which reads them too;
		// once the fragment has left its activity there is nothing to refresh.
		Activity activity = hostActivity();
		if (activity != null)
			activity.runOnUiThread(()-> { rateCache.clear(); recomputeRates(); refreshIfVisible(); });

		// updating is cleared right after posting, before the UI refresh has necessarily run.
		updating =false;
	}

	// recompute rates
	public void recomputeRates() {
		// calc rate
		amountValue = AppUtils.evaluate(amountText);

		// update rate list
		applyRatesToRows();
	}

	// rate in native value
	public float getRate(String symbolSs1, String symbolSs2) {
		// getPart code
		String symbol1 = AppUtils.getPart(symbolSs1, 0);
		String symbol2 = AppUtils.getPart(symbolSs2, 0);

		// pair
		String pair = symbol1 + "|" + symbol2;

		// check cache
		if (rateCache.containsKey(pair)) {
			return (Float) rateCache.get(pair);
		}

		// find rate
		Float value = RatioDb.getConversionRate(symbol1, symbol2);

		// get time
		long time = RatioDb.getConversionTime(symbol1, symbol2);

		// keep newest update time
		if (time != 0 && maxTime < time)
			maxTime = time;

		// not found
		if (value == 0f) {
			// Rows with no known rate end up showing a value of 0 after the multiplication in
			// applyRatesToRows.
			return 0f;
		}

		// store to cache
		rateCache.put(pair, value);

		return value;
	}

	// update time
	public void updateTimeLabel() {
		// update
		timeUpdated = maxTime;

		// make string
		String str = "";

		// set
		if (timeUpdated != 0) {
			String timeAgo = DateUtil.timeAgo(timeUpdated);

			str = StringResources.getString(R.string.web_last_update) + ": " + timeAgo;
		} else {
			str = StringResources.getString(R.string.web_last_update) + ": " + StringResources.getString(R.string.no_rate);
		}

		timeText.setText(str);
	}

	// Update commission label
	public void updateCommissionLabel() {
		// commi is set
		if (commission != 0f) {
			// show commission
			String sign = AppUtils.signPrefix(commission);
			commissionText.setText("  (" + sign + commission + "%" + ")");
		}
		// no commi
		else {
			commissionText.setText("");
		}
	}

	// add new symbol
	public void addSymbol(String symbolSs) {
		// add to convm
		if (MapListUtils.indexOfString(rows, "symbol_ss", symbolSs) == -1)
			RatioDb.insertConvMode(symbolSs);

		// reload symbols
		loadRows();

		// pick it's index
		int i = MapListUtils.indexOfString(rows, "symbol_ss", symbolSs);

		// hide it first
		((Map) rows.get(i)).put("anim_type", "scale_y_0");
		((Map) rows.get(i)).put("anim_lock", false);

		// update rate list
		notifyListChanged();

		// reload rates
		hostFragment.recomputeRates();
		hostFragment.reloadRatesAsync();

		// scroll to item
		animateRow(symbolSs, new ShowRowCallback(symbolSs), 500, 1000);
	}

	// build rows and rates, then bind the list on the UI thread
	private void reloadAndRefresh() {
		initRows();
		recomputeRates();

		// refresh UI on the main thread, unless the fragment has left its activity
		Activity activity = hostActivity();
		if (activity != null)
			activity.runOnUiThread(()-> refreshListIfVisible());
	}

	// update country name and flag, sign if change
	public void updateSymbolInfo() {
		// find match
		String symbolSs = selectedSymbol;
		Record record = globo.currencyList.getNestedRecord(symbolSs);
		if(record==null) return;

		String symbol = record.getString("symbol");
		String landTr = record.getString("land_tr");
		String flag = record.getString("flag");
		String cname = record.getString("cname");
		String sign = record.getString("sign");
		sign = AppUtils.decodeHex(sign);

		// flag
		Drawable matchFlag = AssetUtils.loadDrawable("flag_1/" + flag + ".png");

		landText.setText(landTr);

		symbolText.setText(symbol);

		signText.setText(sign);

		cnameText.setText(cname);

		flagImage.setImageDrawable(matchFlag);
	}

	// remove a symbol with animation
	public void removeSymbol(String symbolSs) {
		// get index
		int i = MapListUtils.indexOfString(rows, "symbol_ss", symbolSs);
		if (i == -1)
			return;

		// animating
		((Map) rows.get(i)).put("anim_type", "");
		((Map) rows.get(i)).put("anim_lock", true);

		// delete
		RatioDb.deleteConvMode(symbolSs);

		// get row; one with no visible child view leaves the list at once
		View row = ViewUtils.getChildViewAt(listView, i);
		if (row == null) {
			rows.remove(i);
			notifyListChanged();
			return;
		}

		// scroll to
		animateRow(symbolSs, new RemoveRowCallback(symbolSs), 300, 2000);

		// animate row
		RemoveRowAnimation animation = new RemoveRowAnimation(row);
		row.startAnimation(animation);
	}

	public void saveState() {
		// application preference
		Prefs.putString("fg_convm.symbol", selectedSymbol);
		Prefs.putString("fg_convm.edi", amountText);
		Prefs.putFloat("fg_convm.val", amountValue);
		Prefs.putFloat("fg_convm.commi", commission);
		Prefs.putLong("fg_convm.time_upd", timeUpdated);
		Prefs.commitChanges();
	}

	public void startReload() {
		// Rows and rates are built off the UI thread; only binding the list is posted back to it.
		Thread thread = new Thread(()->reloadAndRefresh());
		thread.start();
	}

	// refresh view
	public void notifyListChanged() {
		if (adapter == null)
			return;
		adapter.notifyDataSetChanged();
	}

	public void applyStyles() {
		// gen size
		float gen_size_bb_big = Dimens.textSizeBig;
		float gen_size_bb_mid = Dimens.textSizeMid;
		float gen_size_bb_small = Dimens.textSizeSmall;
		float gen_size_bb_1 = Dimens.textSizeTime;

		// available
		int fg_convm__land__col = ThemeResources.getIntegerRes("fg_convm__land__col");
		int gen_edit_sign__col = ThemeResources.getIntegerRes("gen_edit_sign__col");
		int gen_edit__col = ThemeResources.getIntegerRes("gen_edit__col");

		// flag
		int flag_size = Dimens.iconSize;

		// land
		landText.setTextColor(fg_convm__land__col);
		// symbol
		symbolText.setTextColor(Color.WHITE);
		// cname
		cnameText.setTextColor(0xFFBBBBBB);
		// time
		timeText.setTextColor(0xFFBBBBBB);
		// commi
		commissionText.setTextColor(0xFFFFFC00);
		// edit symbol
		signText.setTextColor(gen_edit_sign__col);
		// edit value
		amountEdit.setTextColor(gen_edit__col);

		// text size
		landText.setTextSize(gen_size_bb_big);
		symbolText.setTextSize(gen_size_bb_mid);
		signText.setTextSize(gen_size_bb_mid);
		cnameText.setTextSize(gen_size_bb_small);
		amountEdit.setTextSize(gen_size_bb_mid);
		amountEdit.setTextSize(gen_size_bb_mid);
		timeText.setTextSize(gen_size_bb_1);
		commissionText.setTextSize(gen_size_bb_small);

		// icons
		ViewUtils.setSizeDp(flagImage, flag_size, flag_size);

		// buttons
		ViewUtils.setSizeDp(addButton, flag_size, flag_size);
		ViewUtils.setSizeDp(pickerButton, flag_size, flag_size);

		// background
		barUp.setBackgroundResource(ThemeResources.getDrawableRes("fg_conv_multi__bar_up"));
		barDown.setBackgroundResource(ThemeResources.getDrawableRes("fg_conv__bar_down"));
		editBar.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
	}

	// clicked symbol
	class RowClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView adapter, View view, int pos, long id) {
			// get data
			Map map = (Map) rows.get(pos);
			// Clicks on a row that is mid-animation are ignored.
			if ((Boolean) map.get("anim_lock"))
				return;

			// get symbol
			String symbolSs = (String) map.get("symbol_ss");

			// rows
			ArrayList rows = new ArrayList();
			Map dict;

			// add
			dict = new HashMap();
			dict.put("column_1_img", R.drawable.ic_mat_add);
			dict.put("column_1", StringResources.getString(R.string.add));
			dict.put("sel_row_id", symbolSs);
			rows.add(dict);

			// delete
			dict = new HashMap();
			dict.put("column_1_img", R.drawable.ic_mat_delete);
			dict.put("column_1", StringResources.getString(R.string.delete));
			dict.put("sel_row_id", symbolSs);
			rows.add(dict);

			// show menu
			int wh = (int) (Dimens.rowSize * 0.7f);
			ChoiceDialog fragment = ChoiceDialog.newInstance();
			fragment.setResultListener(asHost(), "menu", 1);
			fragment.setItems(rows);
			fragment.setMessageTextSize(Dimens.textSizeBig);
			fragment.setTextColors(ThemeResources.getIntegerRes("gen_symbol__col"), -1, -1);
			fragment.setIconSize(wh, wh);
			fragment.setBackgroundColorRes(R.color.background_material_dark);
			fragment.setRowBackgrounds(ThemeResources.getDrawableRes("row_aa"), ThemeResources.getDrawableRes("row_bb"));
			fragment.show(((FragmentActivity) hostActivity()).getSupportFragmentManager(), "dialog");
		}
	}

	// long clicked symbol
	class RowLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView adapter, View view, int pos, long id) {
			// get data
			Map map = (Map) rows.get(pos);
			// Returning true still consumes the long click on a locked row, so no normal click
			// follows it.
			if ((Boolean) map.get("anim_lock"))
				return true;

			// get symbol
			String symbolSs = (String) map.get("symbol_ss");

			// add
			if (MapListUtils.indexOfString(rows, "symbol_ss", selectedSymbol) == -1)
				RatioDb.insertConvMode(selectedSymbol);

			// reload list
			loadRows();

			// set symbol
			selectedSymbol = symbolSs;

			// update symbol
			hostFragment.updateSymbolInfo();

			// update rate list
			hostFragment.recomputeRates();
			notifyListChanged();

			// set time
			hostFragment.updateTimeLabel();

			// reload rates
			hostFragment.reloadRatesAsync();

			// save state
			hostFragment.saveState();

			return true;
		}
	}

	class RemoveRowCallback extends AnimationCallback {
		private final String symbolSs;

		public RemoveRowCallback(String symbolSs) {
			this.symbolSs = symbolSs;
		}

		@Override
		public void onComplete() {
			// find it's index
			int i = MapListUtils.indexOfString(rows, "symbol_ss", symbolSs);
			if (i == -1)
				return;

			// remove row
			rows.remove(i);

			// update list
			adapter.notifyDataSetChanged();
		}
	}

	class ShowRowCallback extends AnimationCallback {
		private final String symbolSs;

		public ShowRowCallback(String symbolSs) {
			this.symbolSs = symbolSs;
		}

		@Override
		public void onComplete() {
			// get index
			int i = MapListUtils.indexOfString(rows, "symbol_ss", symbolSs);
			if (i == -1)
				return;

			// unlock row
			((Map) rows.get(i)).put("anim_type", "");
			((Map) rows.get(i)).put("anim_lock", false);

			// get row
			View row = ViewUtils.getChildViewAt(listView, i);
			if (row == null)
				return;

			// animate
			Animation animation = new ScaleInAnimation(row);
			// Fill-after keeps the row at its final scaled-in size once the animation ends.
			animation.setFillAfter(true);
			row.startAnimation(animation);

			// row layout
			LinearLayout rowLayout = row.findViewById(R.id.li_main);
			rowLayout.setVisibility(View.VISIBLE);
		}
	}

	public class SymbolRowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// get dialog
			CurrencyPickerDialog fragment = CurrencyPickerDialog.newInstance();

			// style
			fragment.setMode(1);

			// init
			fragment.setResultListener(hostFragment, "sel_symbol", null);

			// show
			fragment.show(hostFragment.getParentFragmentManager(), "dialog");
		}
	}

	public class AddSymbolClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// get dialog
			CurrencyPickerDialog fragment = CurrencyPickerDialog.newInstance();

			// style
			fragment.setMode(1);

			// init
			fragment.setResultListener(asHost(), "add_symbol", null);

			// show
			fragment.show(hostFragment.getParentFragmentManager(), "dialog");
		}
	}

	public class PickerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			FragmentManager fm = ((FragmentActivity) hostActivity()).getSupportFragmentManager();
			FragmentTransaction ft;

			// get current fragment
			Fragment current = fm.findFragmentById(R.id.fl_fg_layout_sp);

			// picker shown -> hide it
			if (current instanceof SymbolPickerFragment) {
				FragmentUtils.animateAndRemove(current, R.anim.move_down_height_200, 600);
			}
			// otherwise show it
			else {
				// create symbol picker
				symbolPicker = new SymbolPickerFragment();
				symbolPicker.setListener(asHost());

				// show symbol picker
				ft = (((FragmentActivity) hostActivity()).getSupportFragmentManager().beginTransaction());
				ft.setCustomAnimations(R.anim.move_up_height_200, R.anim.move_down_height_200);
				ft.replace(R.id.fl_fg_layout_sp, symbolPicker);
				ft.commit();
			}
		}
	}

	public class AmountWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Every edit re-evaluates the amount and recomputes all rows on the UI thread, using
			// cached rates only.
			amountText = amountEdit.getText().toString();
			refreshRates();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fg_convm, container, false);
		hostFragment = this;

		// controls
		pickerButton = rootView.findViewById(R.id.bt_picker);
		addButton = rootView.findViewById(R.id.bt_add);
		timeText = rootView.findViewById(R.id.tv_time);
		landText = rootView.findViewById(R.id.tv_land);
		symbolText = rootView.findViewById(R.id.tv_symbol);
		signText = rootView.findViewById(R.id.tv_sign);
		commissionText = rootView.findViewById(R.id.tv_commi);
		cnameText = rootView.findViewById(R.id.tv_cname);
		amountEdit = rootView.findViewById(R.id.et_value);
		flagImage = rootView.findViewById(R.id.iv_flag);
		symbolLayout = rootView.findViewById(R.id.ll_symbol);
		barUp = rootView.findViewById(R.id.ll_bar_up);
		barDown = rootView.findViewById(R.id.ll_bar_down);
		editBar = rootView.findViewById(R.id.ll_edit);

		// events
		symbolLayout.setOnClickListener(new SymbolRowClickListener());
		addButton.setOnClickListener(new AddSymbolClickListener());
		pickerButton.setOnClickListener(new PickerClickListener());

		// A picker left in the container from an earlier view is removed so it doesn't reappear
		// over a fresh layout.
		removePicker();
		updateSymbolInfo();
		applyStyles();

		// amount
		amountEdit.setText(amountText);
		// A large index places the cursor at the end of the restored amount.
		ViewUtils.setCursorPosition(amountEdit, 1000);
		amountEdit.addTextChangedListener(amountWatcher);

		updateCommissionLabel();

		// load rows and rates in background
		startReload();

		return rootView;
	}

	@Override
	public void onDestroy() {
		// State is saved before delegating to the superclass.
		saveState();

		// super
		super.onDestroy();
	}

	@Override
	public void onResult(String key, Object sender, Object event) {
		if (key.equals("sel_symbol")) {
			// The chosen symbol becomes the main currency and is written to preferences at once,
			// before the recomputation.
			selectedSymbol = (String) ((Record) event).get("symbol_ss_sel");

			// save last selected symbol
			Prefs.putString("fg_convm.symbol", selectedSymbol);
			Prefs.commitChanges();

			// recompute rates
			refreshRates();

			// default symbol
			updateSymbolInfo();

			// reload conv modes
			reloadRatesAsync();

			// save state
			saveState();
		}

		if (key.equals("add_symbol")) {
			addSymbol((String) ((Record) event).get("symbol_ss_sel"));
		}

		if (key.equals("menu")) {
			Record result = (Record) event;

			// no result
			if (!result.containsKey("result_list"))
				return;

			// selected menu row
			int selected = result.getIntValue("result_list_row");

			// row data
			Record rowData = result.getNestedRecord("result_list_map");

			// selected row id
			String selectedRowId = rowData.getString("sel_row_id");

			// add
			if (selected == 0) {
				// The previous symbol is inserted when it is not listed yet, as on long-click.
				if (MapListUtils.indexOfString(rows, "symbol_ss", selectedSymbol) == -1)
					RatioDb.insertConvMode(selectedSymbol);

				// reload symbols
				loadRows();

				// set symbol
				selectedSymbol = selectedRowId;

				// set symbol text
				hostFragment.updateSymbolInfo();

				// reload rate list
				hostFragment.reloadRatesAsync();

				// update rate list
				hostFragment.recomputeRates();
				notifyListChanged();

				// set time
				hostFragment.updateTimeLabel();
			}
			// delete
			else if (selected == 1) {
				confirmRemove(selectedRowId);
			}
		}
	}

	private void refreshIfVisible() {
		// UI stuffs
		if (hostFragment != null && hostFragment.isAdded()) {
			updateTimeLabel();
			notifyListChanged();
		}
	}

	private void refreshListIfVisible() {
		// The list is bound unless the fragment reports it is not visible.
		if (asHost() != null && !asHost().isAdded())
			return;

		updateTimeLabel();
		bindList();
	}

	private void onRemoveConfirmed(String symbolSs, DialogInterface dialog, int which) {
		// Only the positive button removes the symbol; "no" and dismissal leave it in place.
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;
		removeSymbol(symbolSs);
	}

	Activity hostActivity() {
		return this.getActivity();
	}

	ConverterFragment asHost() {
		return this;
	}

	public void reloadRatesAsync() {
		// Returns at once while a reload is already running.
		if (updating)
			return;

		updating = true;
		Thread thread = new Thread(()->reloadRates());

		thread.start();
	}

	public void animateRow(String symbolSs, AnimationCallback callback, int delay, int duration) {
		// get index
		int i = MapListUtils.indexOfString(rows, "symbol_ss", symbolSs);
		if (i == -1)
			return;

		// scroll to
		ViewUtils.scrollToPositionWithCallback(listView, i, callback, delay, duration);
	}

	public void confirmRemove(String symbolSs) {
		DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> onRemoveConfirmed(symbolSs, dialog, which);

		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity());
		builder.setMessage(StringResources.getString(R.string.delete))
				.setPositiveButton(StringResources.getString(R.string.yes), dialogClickListener)
				.setNegativeButton(StringResources.getString(R.string.no), dialogClickListener)
				.show();
	}
}
