/*
 * Shows the saved currency-pair favorites from the list_fav table as a sortable list and lets the
 * user apply, reverse, clear or delete each one. Loading starts in onCreateView on a background
 * thread, which builds the row maps and the adapter, then binds the list view on the UI thread.
 * Each row is a HashMap built by populateRows, and rows is shared by the adapter, the click
 * listeners and the animation callbacks. Edits are written to RatioDb first, and then rows is
 * reloaded or edited and the adapter notified. The per-row anim_type and anim_lock flags tie rows
 * to the running scroll and scale animations.
 */
package favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.acti_alpha.acti_alpha;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.HashMap;

import app.anim.RemoveRowAnimation;
import app.anim.ScaleInAnimation;
import app.core.AppUtils;
import app.core.RatioDb;
import app.core.ThemeResources;
import app.dialog.ChoiceDialog;
import listener.ResultListener;
import app.size.Dimens;
import app.ui.converter.CurrencyConverterFragment;
import app.util.ArrayUtils;
import app.util.DateUtil;
import app.util.DbHelper;
import app.util.MapListUtils;
import app.util.Prefs;
import app.util.StringResources;
import app.util.ValueUtils;
import app.util.ViewUtils;
import model.AnimationCallback;
import model.Record;
import model.RecordList;

public class FavoritesFragment extends Fragment implements ResultListener
{

    /* ============================= static fields ============================= */
    public static int selectedIndex;

    /**
     * Sort options, one row each, with the columns key (the row-map field to sort by), word (a
     * string resource for the title) and side. For example, index 2 sorts by land_1 and gives a
     * title built from gen__country and 1.
     */
    public static final Record keySpec;

	static
	{
        // rows: key, title word, side
        keySpec = new Record().fillFromRows(   3, null, "key"                   , "word"                      , "side"     , "symbol_1" , R.string.gen__symbol          , 1, "symbol_2" , R.string.gen__symbol          , 2, "land_1"   , R.string.gen__country         , 1, "land_2"   , R.string.gen__country         , 2          );
	}

    /* ============================= instance fields ============================= */
    public RowAdapter rowAdapter;
    /**
     * Row maps for the list. The adapter is built on this list, and rows are looked up by their
     * "time" value, never by a stored position.
     */
    public ArrayList rows;
    public ListView listView;
    /**
     * Name of the row-map field currently used to sort rows. loadData sets it before the first
     * reloadRows needs it.
     */
    public String key;


    TextView titleView;
    View rootView;
    TextView headerView;
    ImageButton clearButton;
    ImageButton refreshButton;




    /* ============================= Lifecycle methods ============================= */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view lookups must come before applyStyle, which sizes and styles these same views.
		rootView = inflater.inflate(R.layout.fg_favo, container, false);

        headerView = rootView.findViewById(R.id.fg_fav_header_text);
        clearButton = rootView.findViewById(R.id.fg_fav__clear);
        refreshButton = rootView.findViewById(R.id.fg_fav__refresh);
        titleView = rootView.findViewById(R.id.fg_fav_title);

        clearButton.setOnClickListener(new ClearClickListener());
		refreshButton.setOnClickListener(new RefreshClickListener());

        // Keeps the shared index inside the four rows of keySpec before loadData reads a row with
        // it.
        selectedIndex = ValueUtils.clamp(selectedIndex, 0, 3);

        applyStyle();

        // Load Data (async)
        loadDataAsync();

        // The view is returned before loading finishes, so rowAdapter stays null for a while. The
        // toolbar listeners check for that.
        return rootView;
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }





    /* ============================= Flow methods ============================= */
    Activity hostActivity()
    {
        // getActivity returns null once the fragment is detached, and loadData checks for that
        // before posting to the UI thread.
        return getActivity();
    }

    /* ============================= Function methods ============================= */
    public void reloadRows()
    {
        // Reads the whole list_fav table again. populateRows clears rows and refills it, so rows
        // must already be non-null. The result is then re-sorted by the current key.
        populateRows(DbHelper.queryRows("select * from list_fav"));

        rows = MapListUtils.sortByString(rows, key);
    }

	public void setupListView()
    {
		// Runs on the UI thread from refreshUi and attaches the adapter built in the background by
		// initAdapter.
		listView = rootView.findViewById(R.id.fg_fav_list);
		listView.setAdapter(rowAdapter);
        listView.setOnItemClickListener(new RowClickListener());
        listView.setOnItemLongClickListener(new RowLongClickListener());
	}

    public void initAdapter()
    {
        // Only the first call reads the database. Later calls reuse the rows already loaded and
        // just wrap them in a new adapter.
        if (rows == null)
        {
            rows = new ArrayList();
            reloadRows();
        }

        // columnKeys and columnIds are matched by index, so each key fills the view with the id at
        // the same position.
        this.rowAdapter = new RowAdapter(this, rows, R.layout.favs_row, columnKeys, columnIds);
    }

    public void updateTitle()
    {
        // Builds the title from the text of gen__favorites, the word resource of the current
        // keySpec row and its side number. For index 1 it gives that text, ": ", the gen__symbol
        // text, a space and 2.
        titleView.setText(StringResources.getString(R.string.gen__favorites) + ": " + StringResources.getString(keySpec.getNestedInt(selectedIndex, "word")) + " " + keySpec.getNestedInt(selectedIndex, "side"));
    }

    /* ============================= Core methods ============================= */
    public void setKeyAndReload(String key)
    {
        // Only re-sorts the rows already in memory by the new key. Nothing is read from the
        // database.
        this.key = key;
        rows = MapListUtils.sortByString(rows, key);
    }

    public void refreshRows()
    {
        // Redraws from the current rows without reading the database.
        rowAdapter.notifyDataSetChanged();
    }

    public void saveSortId()
    {
        // The index is written under "fg_fav.sort_id", and commitChanges follows putInt to write
        // the change out.
        Prefs.putInt("fg_fav.sort_id", selectedIndex);
        Prefs.commitChanges();
    }

    public void setKey(String key)
    {
        this.key = key;
    }






    /**
     * Uses titleView, clearButton and refreshButton, so it depends on onCreateView having looked
     * them up first.
     */
    public void applyStyle()
    {
        ((LinearLayout)rootView.findViewById(R.id.fg_fav_top_panel)).setBackgroundResource(ThemeResources.getDrawableRes("fg_conv__bar_down"));

        titleView.setTextSize(Dimens.titleTextSize);

        int iconSize = Dimens.iconSize;
        ViewUtils.setSizeDp(clearButton, iconSize, iconSize);
        ViewUtils.setSizeDp(refreshButton, iconSize, iconSize);
    }


    /* =================================  =================================
		                                             Async
	   =================================  ================================= */

    public void loadDataAsync()
    {
        // loadData runs on this new thread, so key, rows and rowAdapter are first written off the
        // UI thread.
        new Thread(() -> loadData()).start();
    }

    private void loadData()
    {
        // The key must be set before initAdapter, because reloadRows sorts by it.
        setKey(keySpec.getNestedString(selectedIndex, "key"));

        initAdapter();

        // A fragment that has left its activity meanwhile has nothing to show.
        Activity activity = hostActivity();
        // Views may only be touched on the UI thread, so the binding step is posted there.
        if (activity != null)
            activity.runOnUiThread(() -> refreshUi());
    }

    /**
     * asFragment returns this, so the check comes down to isAdded alone.
     */
    private void refreshUi()
    {
        // Skips the UI update when isAdded reports false, since the fragment's views may no longer be
        // usable.
        if (asFragment() != null && !asFragment().isAdded()) return;

        // Update UI with loaded data
        updateTitle();
        // Sets the title first, then hands the list view the adapter built in the background.
        setupListView();
    }








	/* ============================= Click related methods ============================= */
    class RowClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView parent, View v, final int position, long id)
        {
            // position indexes rows directly, because the adapter was built on this same list.
            HashMap subMap = (HashMap)rows.get(position);
            boolean anim_lock = (boolean)subMap.get("anim_lock");

            // startRemoveAnimation sets anim_lock while a deleted row is still animating out, so
            // taps on that row are ignored.
            if (anim_lock)
                return;

            // The row's "time" value serves as the favorite's id, both in list_fav and in rows.
            final Long rowId = (Long)subMap.get("time");

            // The order in which the menu items are added fixes the index that onResult switches
            // on. Each item carries sel_row_id, so the chosen row can be found again from
            // result_list_map.
            ArrayList items = new ArrayList();
            HashMap item;

            // Set
            item = new HashMap();
            item.put("column_1_img", R.mipmap.ic_check_circle_outline_white_24dp);
            item.put("column_1", StringResources.getString(R.string.fg_fav_dd__set));
            item.put("sel_row_id", rowId);
            items.add(item);

            // Refresh
            item = new HashMap();
            item.put("column_1_img", R.mipmap.ic_refresh_white_24dp);
            item.put("column_1", StringResources.getString(R.string.gen__refresh));
            item.put("sel_row_id", rowId);
            items.add(item);

            // delete
            item = new HashMap();
            item.put("column_1_img", R.mipmap.ic_delete_white_20dp);
            item.put("column_1", StringResources.getString(R.string.ala4));
            item.put("sel_row_id", rowId);
            items.add(item);

            // reverse
            item = new HashMap();
            item.put("column_1_img", R.mipmap.ic_swap_vert_white_24dp);
            item.put("column_1", StringResources.getString(R.string.gen__reverse));
            item.put("sel_row_id", rowId);
            items.add(item);

            // The menu icons are 70 percent of the screen width, so a width of 1080 gives 756.
            int iconSize = (int)(Dimens.screenWidth * 0.7f);

            ChoiceDialog listDialog = ChoiceDialog.newInstance();
            // The dialog reports back through onResult under the type "menu".
            listDialog.setResultListener(asFragment(), "menu", null);
            listDialog.setItems(items);
            listDialog.setMessageTextSize(Dimens.messageTextSize);
            listDialog.setTextColors(ThemeResources.getIntegerRes("gen_symbol__col"), Color.WHITE, Color.WHITE);
            listDialog.setIconSize(iconSize, iconSize);
            listDialog.setTitleIcon(R.color.menu_title_icon);
            listDialog.setRowBackgrounds(ThemeResources.getDrawableRes("row_aa"), ThemeResources.getDrawableRes("row_bb"));
            // The cast assumes the host activity is a FragmentActivity.
            listDialog.show(((FragmentActivity)hostActivity()).getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onResult(String resultTag, Object sender, Object resultObject)
    {
        // Only results tagged "menu" are handled. A result without result_list is dropped before
        // any lookup.
        if (resultTag.equals("menu"))
        {
            Record result = (Record)resultObject;

            if (!result.containsKey("result_list"))
                return;

            int index = result.getIntValue("result_list_row");
            Record parameters = result.getNestedRecord("result_list_map");
            Long timeId = parameters.getLongValue("sel_row_id");

            // The favorite is read from the database by its time id before the switch. Cases 0 and
            // 3 use it.
            Record favData = DbHelper.findRow("list_fav", "time", timeId.toString());

            // The index is the position in the menu built in RowClickListener: 0 set, 1 refresh, 2
            // delete, 3 reverse. Refresh clears the amounts, and reverse swaps the two sides.
            switch (index)
            {
                case 0: // set
                    applyTradeDetails(favData);
                    break;
                // Reverse writes the pair back with sides 1 and 2 swapped. A pair A/B with side 1
                // is stored as B/A with side 2. The commission is kept, and the list is then
                // rebuilt from the database.
                case 3:
                    String symbol_1 = favData.getString("symbol_1");
                    String symbol_2 = favData.getString("symbol_2");
                    String amount_1 = favData.getString("amount_1");
                    String amount_2 = favData.getString("amount_2");
                    float value_1 = favData.getFloat("value_1");
                    float value_2 = favData.getFloat("value_2");
                    float ratio_1 = favData.getFloat("ratio_1");
                    float ratio_2 = favData.getFloat("ratio_2");
                    int side = favData.getInt("side");
                    float commi = favData.getFloat("commi");

                    // reverse value and ratio
                    RatioDb.updateFavorite(timeId, symbol_2, symbol_1, amount_2, amount_1, value_2, value_1, ratio_2, ratio_1, (side == 1 ? 2 : 1), commi);

                    reloadRows();
                    refreshRows();
                    break;
                case 2: // delete
                    // confirmDelete only opens the dialog. The row is removed later, only after
                    // Yes, so this redraw still shows it.
                    confirmDelete(timeId);
                    refreshRows();
                    break;
                case 1:
                    // clearRowAmounts drops the row from memory and clears its stored amounts.
                    // reloadRows then reads the row back from the database.
                    clearRowAmounts(timeId);
                    reloadRows();
                    refreshRows();
                    break;
            }
        }
    }
	class RowLongClickListener implements AdapterView.OnItemLongClickListener
    {
        @Override
        public boolean onItemLongClick(AdapterView parent, View v, int position, long id)
        {
            // Uses the same anim_lock guard as the tap handler. Returning true consumes the long
            // press even when the row is locked.
            boolean anim_lock = (boolean)((HashMap)rows.get(position)).get("anim_lock");

            if (anim_lock)
                return true;

            Long sel_time = (Long)((HashMap)rows.get(position)).get("time");
            Record favData = DbHelper.findRow("list_fav", "time", sel_time.toString());

            // A long press applies the favorite directly, without the menu.
            applyTradeDetails(favData);

            return true;
        }
    }





    /* ============================= Toolbar click related methods ============================= */
	class ClearClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Until the first load has built the adapter there is nothing to clear.
			if (rowAdapter == null)
				return;

			// Only Yes acts: it empties the in-memory list and deletes every favorite in the
			// database. No only closes the dialog.
			DialogInterface.OnClickListener clickListener = (dialog, which) ->
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					clearRows();
					RatioDb.deleteAllFavorites();

				}
			};

			// The host activity is the dialog's context, so this runs only while the fragment is
			// attached.
			new AlertDialog.Builder(hostActivity())
				.setMessage(StringResources.getString(R.string.fg_fav__clear_warning))
				.setPositiveButton(StringResources.getString(R.string.gen__yes), clickListener)
				.setNegativeButton(StringResources.getString(R.string.gen__no), clickListener)
				.show();
		}
	}

	class RefreshClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Until the first load has built the adapter there is nothing to sort.
			if (rowAdapter == null)
				return;

			// Moves the sort index to the value after the current one in the sequence 0, 1, 2, 3.
			// updateTitle comes next because it reads the new index.
			selectedIndex = (int)ArrayUtils.nextAfter(selectedIndex, 0, 1, 2, 3);

            updateTitle();
            setKeyAndReload(FavoritesFragment.keySpec.getNestedString(selectedIndex, "key"));

			// setKeyAndReload only re-sorted rows, so the adapter must be notified to show the new
			// order.
			refreshRows();

			saveSortId();
		}
	}



    /* ============================= Animations ============================= */
    public class ShowRowCallback extends AnimationCallback
    {
        /**
         * Holds the row's time id rather than its position, since positions can change before the
         * animation completes.
         */
        private final Long rowTime;

        public ShowRowCallback(Long rowTime)
        {
            this.rowTime = rowTime;
        }

        @Override
        public void onComplete()
        {
            // Returns -1 if the row was removed while the scroll was running, and then there is
            // nothing to show.
            int position = MapListUtils.indexOfValue(rows, "time", rowTime);

            if (position == -1)
                return;

            ((HashMap)rows.get(position)).put("anim_type", "");
            ((HashMap)rows.get(position)).put("anim_lock", false);

            // Clearing anim_type and the lock means later binds draw the row normally. The child
            // view is null when the row is not on screen, and then only the flags change.
            View v = ViewUtils.getChildViewAt(listView, position);

            if (v == null)
                return;

            Animation anim = new ScaleInAnimation(v);
            // setFillAfter keeps the view at the end state of the scale-in animation.
            anim.setFillAfter(true);
            v.startAnimation(anim);

            // lrow is the part RowAdapter left INVISIBLE while the row waited for this animation.
            ((LinearLayout)v.findViewById(R.id.lrow)).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs after the removal animation and drops the row from memory. startRemoveAnimation has
     * already deleted it from the database.
     */
    public class RemoveRowCallback extends AnimationCallback
    {
        private final Long rowTime;

        public RemoveRowCallback(Long rowTime)
        {
            this.rowTime = rowTime;
        }

        @Override
        public void onComplete()
        {
            // The row is found by its time id, and the call does nothing if the row is already
            // gone.
            int position = MapListUtils.indexOfValue(rows, "time", rowTime);

            if (position == -1)
                return;

            rows.remove(position);
            rowAdapter.notifyDataSetChanged();
        }
    }


    /* =================================  =================================
		                                             Core
	   =================================  ================================= */
    public void clearRowAmounts(Long sel_row_id)
	{
        // Drops the row from memory and clears its amounts in RatioDb. The refresh case in
        // onResult then reloads the row with the cleared values.
        int position = MapListUtils.indexOfValue(rows, "time", sel_row_id);

        if (position == -1)
            return;

        rows.remove(position);
        RatioDb.clearFavoriteAmounts(sel_row_id);

        rowAdapter.notifyDataSetChanged();
	}
	
	public void clearRows()
    {
        // Affects only the in-memory list. ClearClickListener deletes the stored favorites
        // separately.
        rows.clear();
        rowAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds rows from the query result after clearing it. An empty list leaves rows empty. A
     * record whose symbol is not found in globo.currencyList is skipped.
     */
    public void populateRows(RecordList list)
	{
        rows.clear();

        for (int i = 0; i <= list.size() - 1; i++)
        {
            Record record = list.getRecord(i);

            Long time = record.getLong("time");
            String timeStr = time.toString();
            String symbol_1 = record.getString("symbol_1");
            String symbol_2 = record.getString("symbol_2");
            String amount_1 = record.getString("amount_1");
            String amount_2 = record.getString("amount_2");
            Float value_1 = record.getFloat("value_1");
            Float value_2 = record.getFloat("value_2");
            Float ratio_1 = record.getFloat("ratio_1");
            Float ratio_2 = record.getFloat("ratio_2");
            int side = record.getInt("side");
            Float commi = record.getFloat("commi");
            // The timestamp is shown as hour and minutes, then two spaces, a dash and two spaces,
            // then day, month and year.
            String updateTime = DateUtil.formatMillis(time, "H:mm  -  dd.MM.yyyy");

            // Rows whose symbols are not in globo.currencyList are skipped, so rows can be shorter
            // than the list_fav table and positions do not match table order.
            Record currency1 = globo.currencyList.getNestedRecord(symbol_1);

            if (currency1 == null)
                continue;

            String flag_1 = currency1.getString("flag");
            String currencySymbol_1 = currency1.getString("symbol");
            String land_1 = currency1.getString("land_tr");
            // The first space in the currency name becomes a line break, so "US Dollar" shows as
            // "US" over "Dollar".
            String cname_1 = currency1.getString("cname").replaceFirst(" ", "\n");
            String sign_1 = AppUtils.decodeHex(currency1.getString("sign"));

            Record currency2 = globo.currencyList.getNestedRecord(symbol_2);

            if (currency2 == null)
                continue;

            String flag_2 = currency2.getString("flag");
            String currencySymbol_2 = currency2.getString("symbol");
            String land_2 = currency2.getString("land_tr");
            String cname_2 = currency2.getString("cname").replaceFirst(" ", "\n");
            String sign_2 = AppUtils.decodeHex(currency2.getString("sign"));

            String commiText_1 = "";
            String commiText_2 = "";
            // The sign prefix comes from the commission and is put in front of each commission
            // amount and of the percentage.
            String sign = AppUtils.signPrefix(commi);
            boolean hasAmount = false;
            boolean hasCommission;

            // On side 1, the side-1 value drives the commission. With value_1 = 100, ratio_1 = 1.1
            // and commi = 2, resultAmount = 110 × 0.02 = 2.2 in the side-2 currency and
            // resultValue = 100 × 0.02 = 2 in the side-1 currency.
            if (side == 1)
            {
                hasAmount = value_1 != 0;

                Float resultAmount = (value_1 * ratio_1) * (commi / 100);
                Float resultValue = value_1 * (commi / 100);

                String commi1 = sign + AppUtils.formatAmount(resultAmount) + " " + sign_2;
                String commi2 = sign + AppUtils.formatAmount(resultValue) + " " + sign_1;

                // The side-2 amount is shown from the stored value_2 formatted again, while
                // amount_1 keeps its stored text.
                amount_2 = AppUtils.formatAmount(value_2);

                if (commi != 0)
                {
                    hasCommission = true;

                    // When an amount is entered, the text shows both commission amounts and the
                    // percentage. Otherwise it shows only the percentage. For side 1 this text
                    // always goes to commi_2.
                    if (value_1 != 0)
                        commiText_2 = commi1 + "   " + commi2 + "   " + sign + String.valueOf(commi) + " %";
                    else
                        commiText_2 = sign + String.valueOf(commi) + " %";
                }
                else
                {
                    hasCommission = false;
                    commiText_2 = "";
                }
            }
            else
            {

                // side 2
                hasAmount = value_2 != 0;

                // This mirrors side 1 using value_2 and ratio_2, with the signs swapped and
                // amount_1 reformatted from value_1.
                Float resultAmount = (value_2 * ratio_2) * (commi / 100);
                Float resultValue = value_2 * (commi / 100);

                String commi1 = sign + AppUtils.formatAmount(resultAmount) + " " + sign_1;
                String commi2 = sign + AppUtils.formatAmount(resultValue) + " " + sign_2;

                amount_1 = AppUtils.formatAmount(value_1);

                if (commi != 0)
                {
                    hasCommission = true;

                    // When value_2 is set the full text goes to commi_1 and commi_2 stays empty.
                    // When it is not, only the percentage goes to commi_2.
                    if (value_2 != 0)
                    {
                        commiText_1 = commi1 + "   " + commi2 + "   " + sign + String.valueOf(commi) + " %";
                        commiText_2 = "";
                    }
                    else
                    {
                        commiText_2 = sign + String.valueOf(commi) + " %";
                        commiText_1 = "";
                    }
                }
                else
                {
                    hasCommission = false;
                    commiText_1 = "";
                    commiText_2 = "";
                }
            }

            // Every row starts unlocked with no animation. The click listeners cast anim_lock to
            // boolean, so every row map must hold it.
            HashMap rowMap = new HashMap();
            rowMap.put("anim_type", "");
            rowMap.put("anim_lock", false);

            rowMap.put("time_str", timeStr);
            rowMap.put("flag_1", flag_1);
            rowMap.put("flag_2", flag_2);
            rowMap.put("symbol_1", currencySymbol_1);
            rowMap.put("symbol_2", currencySymbol_2);
            rowMap.put("land_1", land_1);
            rowMap.put("land_2", land_2);
            rowMap.put("amount_1", amount_1);
            rowMap.put("amount_2", amount_2);
            rowMap.put("cname_1", cname_1);
            rowMap.put("cname_2", cname_2);
            rowMap.put("sign_1", sign_1);
            rowMap.put("sign_2", sign_2);
            rowMap.put("side", side);
            rowMap.put("commi_1", commiText_1);
            rowMap.put("commi_2", commiText_2);
            rowMap.put("time_psd", "");
            rowMap.put("time_upd", updateTime);
            rowMap.put("time", time);
            rowMap.put("show_commi", hasCommission);
            rowMap.put("show_amount", hasAmount);

            rows.add(rowMap);
        }
	}

    /**
     * Writes the favorite to the database and reloads the list. It marks the row with anim_type
     * "scale_y_0", so it is drawn waiting, then scrolls to it. ShowRowCallback reveals the row
     * after the given delay of 500 and duration of 1000.
     */
    public void updateRow(Long sel_time, String symbol_1, String symbol_2, String amount_1, String amount_2, Float value_1, Float value_2, Float ratio_1, Float ratio_2, int side, Float commi)
    {
        // write to db
        RatioDb.insertFavorite(sel_time, symbol_1, symbol_2, amount_1, amount_2, value_1, value_2, ratio_1, ratio_2, side, commi);

        reloadRows();

        int position = MapListUtils.indexOfValue(rows, "time", sel_time);

        // A pair of a currency missing from globo.currencyList has no row to show.
        if (position == -1)
            return;

        ((HashMap)rows.get(position)).put("anim_type", "scale_y_0");
        ((HashMap)rows.get(position)).put("anim_lock", false);

        // The adapter must pick up the new anim_type before the scroll starts, so the row is
        // already drawn in its waiting state.
        refreshRows();

        // pack view and unpack
        runRowAnimation(sel_time, new ShowRowCallback(sel_time), 500, 1000);
    }

    /**
     * Locks the row against taps and deletes it from the database first. It then either drops the
     * row at once or animates it out, and RemoveRowCallback removes it afterwards.
     */
    public void startRemoveAnimation(long rowId)
    {
        int position = MapListUtils.indexOfValue(rows, "time", rowId);

        if (position == -1) return;

        ((HashMap)rows.get(position)).put("anim_type", "");
        ((HashMap)rows.get(position)).put("anim_lock", true);

        Long time = (Long)((HashMap)rows.get(position)).get("time");
        RatioDb.deleteFavorite(time);

        // Returns null when the row's view is not on screen.
        View v = ViewUtils.getChildViewAt(listView, position);

        // A row with no visible child view has nothing to animate and leaves the list at once.
        if (v == null) {
            rows.remove(position);
            rowAdapter.notifyDataSetChanged();
            return;
        }

        // The scroll callback that removes the row is scheduled before the removal animation
        // starts on the visible view.
        runRowAnimation(time, new RemoveRowCallback(time), 300, 2000);

        Animation anim = new RemoveRowAnimation(v);
        v.startAnimation(anim);
    }


    /**
     * The dialog message uses the same string as the menu's delete label. Only Yes starts the
     * removal.
     */
    public void confirmDelete(long rowId)
    {
        DialogInterface.OnClickListener clickListener = (dialog, which) ->
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
                startRemoveAnimation(rowId);
        };

        new AlertDialog.Builder(hostActivity())
            .setMessage(StringResources.getString(R.string.ala4))
            .setPositiveButton(StringResources.getString(R.string.gen__yes), clickListener)
            .setNegativeButton(StringResources.getString(R.string.gen__no), clickListener)
            .show();
    }

    /**
     * Returns the outer fragment, for use as the dialog's result listener from inside
     * RowClickListener.
     */
    FavoritesFragment asFragment()
    {
        return this;
    }

    /**
     * Scrolls the list to the row with this time id and hands the callback, delay and duration to
     * ViewUtils. If the row is no longer in rows, nothing happens.
     */
    public void runRowAnimation(Long rowId, AnimationCallback callback, int delay, int duration)
    {
        int position = MapListUtils.indexOfValue(rows, "time", rowId);

        if (position == -1)
            return;

        ViewUtils.scrollToPositionWithCallback(listView, position, callback, delay, duration);
    }

	/**
	 * Copies the favorite into the static fields of CurrencyConverterFragment and computes the two
	 * values from the amount texts. It switches to pager page 1 only when that fragment is cached.
	 * Otherwise the fields are set without a page change.
	 */
	public void applyTradeDetails(Record rowData)
    {
        CurrencyConverterFragment.fromSymbol = rowData.getString("symbol_1");
        CurrencyConverterFragment.toSymbol = rowData.getString("symbol_2");
        CurrencyConverterFragment.fromAmountText = rowData.getString("amount_1");
        CurrencyConverterFragment.toAmountText = rowData.getString("amount_2");
        CurrencyConverterFragment.fromRatio = rowData.getFloat("ratio_1");
        CurrencyConverterFragment.toRatio = rowData.getFloat("ratio_2");
        CurrencyConverterFragment.side = rowData.getInt("side");
        CurrencyConverterFragment.commission = rowData.getFloat("commi");
        CurrencyConverterFragment.updateTime = rowData.getLong("time");

        CurrencyConverterFragment.fromValue = AppUtils.evaluate(CurrencyConverterFragment.fromAmountText);
        CurrencyConverterFragment.toValue = AppUtils.evaluate(CurrencyConverterFragment.toAmountText);

        // The cast assumes the host is acti_alpha, whose pagerAdapter and viewPager are used
        // below.
        final acti_alpha activity = (acti_alpha)hostActivity();

        Fragment converter = activity.pagerAdapter.getCachedFragment(1);

        if (converter != null)
        {
            ((CurrencyConverterFragment)converter).refreshAll();
            ((CurrencyConverterFragment)converter).recalculate();

            // The pager moves to page 1 only after the converter has taken the new values and
            // recalculated.
            activity.viewPager.setCurrentItem(1, true);
        }
	}
	
	
	
	
	/* =================================  =================================
		                  List Management
	   =================================  ================================= */
    String[] columnKeys = {
            "symbol_1",
            "symbol_2",
            "land_1",
            "land_2",
            "amount_1",
            "amount_2",
            "cname_1",
            "cname_2",
            "commi_1",
            "commi_2",
            "time_psd",
            "time_upd",
            "sign_1",
            "sign_2",
            "sign_1",
            "sign_2"
    };

    /**
     * Matched by index with the 16 entries of columnKeys. The last two ids, fg_fav_row_img and
     * fg_fav_row_img_arrow, take the repeated sign_1 and sign_2.
     */
    int[] columnIds = {
            R.id.fg_fav_row_symbol_1,
            R.id.fg_fav_row_symbol_2,
            R.id.fg_fav_row_land_1,
            R.id.fg_fav_row_land_2,
            R.id.fg_fav_row_amount_1,
            R.id.fg_fav_row_amount_2,
            R.id.fg_fav_row_cname_1,
            R.id.fg_fav_row_cname_2,
            R.id.fg_fav_row_commi_1,
            R.id.fg_fav_row_commi_2,
            R.id.fg_fav_row_time_psd,
            R.id.fg_fav_row_time_upd,
            R.id.fg_fav_row_char1_1,
            R.id.fg_fav_row_char1_2,
            R.id.fg_fav_row_img,
            R.id.fg_fav_row_img_arrow,
    };

}
