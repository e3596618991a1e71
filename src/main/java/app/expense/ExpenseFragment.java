/*
 * Shows stored expense and income entries as a list whose amounts are converted into one chosen
 * currency, grouped by day with per-day expense sums, under a header that shows the currency and
 * the expense, income and balance totals. A background thread reads the database table into
 * `rows`, a list of HashMaps, sorts them by `sortKey`, writes the day-group titles into each
 * group's first row and builds the adapter; the UI thread then attaches the adapter and shows the
 * totals. Each conversion goes through `getRate`, which keeps a rate cache shared by the totals,
 * the day sums and the share text. User actions update `rows` and the database, then recompute
 * totals and day groups in that order before notifying the adapter. Adding, editing, duplicating
 * or deleting a row locks it with `anim_lock` until an animation callback finds it again by id.
 * The current currency, sort index and totals are static, so they outlast any single instance.
 */
package app.expense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.AppContext;
import app.anim.RemoveRowAnimation;
import app.anim.ScaleInAnimation;
import app.core.AppUtils;
import app.core.RatioDb;
import app.core.ThemeResources;
import app.dialog.ChoiceDialog;
import app.ui.expense.ExpenseAddFragment;
import listener.ResultListener;
import model.AnimationCallback;
import model.Record;
import model.RecordList;
import picker.CurrencyPickerDialog;
import app.size.Dimens;
import app.util.AppRater;
import app.util.ArrayUtils;
import app.util.AssetUtils;
import app.util.ClipboardUtil;
import app.util.DateUtil;
import app.util.DbHelper;
import app.util.FragmentUtils;
import app.util.MapListUtils;
import app.util.Prefs;
import app.util.StringResources;
import app.util.TextUtils;
import app.util.ValueUtils;
import app.util.ViewUtils;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpenseFragment extends Fragment implements ResultListener {
    /**
     * Parallel to `columnIds`: the row-map key at each index fills the view with the id at the
     * same index. Both are set in `initAdapter`.
     */
    public String[] columnNames;
    public int[] columnIds;
    /**
     * Each map is one entry: `id_row`, `type` ("expense" or "money"), `symbol`, a Float `value`,
     * `time` and `time_srt`, plus the day-group keys and the `anim_type`/`anim_lock` keys. The
     * sort helpers reassign this field to the list they return.
     */
    public ArrayList rows;
    /**
     * Created together with `rows` in `initAdapter`. It never stores a zero rate, and it is
     * cleared on the UI thread after a rate refresh.
     */
    public HashMap rateCache; // symbolFrom|symbolTo -> rate
    /**
     * This key into `globo.currencyList` is the currency every amount is converted to. It is
     * static, so each instance shares it, and `saveSymbol` writes it to preferences under
     * "fg_expen.symbol".
     */
    public static String currentSymbol = "USD|USA";
    public TransactionRowAdapter adapter;
    /**
     * This index into `sortOptions`, from 0 to 3, is advanced by the sort button and read by the
     * background load.
     */
    public static int sortIndex = 0;
    /**
     * Set while `reloadData` runs, so `startBackgroundLoad` does not start a second reload.
     */
    public boolean refreshing = false;
    public String sortKey = "time_srt";
    /**
     * The static totals are written by `computeTotals`, and `updateTotals` formats them into the
     * matching text fields. Being static, the last values show in a new view until its load
     * finishes.
     */
    public static String expenseText = "0";
    public static Float expenseTotal = 0.0f;
    public static String incomeText = "0";
    public static Float incomeTotal = 0.0f;
    public static String balanceText = "0";
    public static Float balanceTotal = 0.0f;
    /**
     * This holds the largest nonzero conversion timestamp seen on a cache miss in `getRate`, and
     * it only grows.
     */
    public long latestTime = 0;
    public ListView listView;
    /**
     * Set to this in `onCreateView`. The inner listeners and callbacks call back through it.
     */
    public ExpenseFragment hostFragment;

    View rootView;

    TextView landText;

    TextView symbolText;

    TextView signText;

    TextView nameText;

    TextView expenseView;

    ImageView flagView;

    TextView incomeView;

    TextView balanceView;

    TextView expenseLabel;

    TextView incomeLabel;

    TextView balanceLabel;

    LinearLayout symbolLayout;

    ImageButton addButton;

    ImageButton clearButton;

    ImageButton sortButton;

    View shareButton;

    LinearLayout upperBar;

    LinearLayout lowerBar;
    /**
     * Kept so each sort tap cancels the previous toast instead of queueing another.
     */
    Toast toast;
    ExpenseAddFragment pickerFragment;

    /**
     * Runs once an added, edited or duplicated row has been scrolled to. It looks the row up by id
     * because the list may have been re-sorted since the row was saved.
     */
    class ShowRowCallback extends AnimationCallback {
        private final String rowId;
        public ShowRowCallback(String rowId) {
            this.rowId = rowId;
        }
        @Override
        public void onComplete() {
            int index = MapListUtils.indexOfString(rows, "id_row", rowId);
            if (index == -1) return;

            HashMap hmap = (HashMap) rows.get(index);
            // Clearing the lock lets the click listeners act on the row again.
            hmap.put("anim_type", "");
            hmap.put("anim_lock", false);

            // Without a view for the row there is nothing to animate; its flags are already
            // cleared.
            View view = ViewUtils.getChildViewAt(listView, index);
            if (view == null) return;

            Animation anim = new ScaleInAnimation(view);
            anim.setFillAfter(true);

            view.startAnimation(anim);

            // Both blocks of the row view are made visible here as the scale-in starts.
            LinearLayout rowContent = (LinearLayout) view.findViewById(R.id.llayout_t0m);
            LinearLayout dayTitleBlock = (LinearLayout) view.findViewById(R.id.llayout_ttdat_02);

            rowContent.setVisibility(View.VISIBLE);
            // The day header block is shown only on rows that start a day group.
            boolean hasDayTitle = (boolean) ((HashMap) rows.get(index)).get("ttdat_has");
            if (hasDayTitle) dayTitleBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the removal animation. The row is already gone from the database, and this takes
     * it out of the list.
     */
    class RemoveRowCallback extends AnimationCallback {
        private final String rowId;
        public RemoveRowCallback(String rowId) {
            this.rowId = rowId;
        }
        @Override
        public void onComplete() {
            int index = MapListUtils.indexOfString(rows, "id_row", rowId);
            if (index == -1) return;

            rows.remove(index);
            // Totals and day groups are rebuilt from the shortened list before the header and the
            // adapter read them.
            refreshTotals();
            updateDayGroups();

            hostFragment.updateTotals();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap opens a three-item menu for the row. Rows still locked by an animation ignore taps.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int index, long id) {	
            HashMap hmap = (HashMap) rows.get(index);
            if ((boolean) hmap.get("anim_lock")) return;
            String rowId = (String) hmap.get("id_row");

            // The menu item order must match the switch in onResult: 0 opens the editor, 1
            // asks to delete, 2 duplicates. Each item carries the row id, so the result does not
            // depend on the list index.
            ArrayList<HashMap<String, Object>> items = new ArrayList();

            HashMap item_01 = new HashMap<>();
            item_01.put("column_1_img", R.mipmap.ic_expen_menu_edit);
            item_01.put("column_1", StringResources.getString(R.string.fg_expen__edit));
            item_01.put("sel_row_id", rowId);
            items.add(item_01);  

            HashMap item_02 = new HashMap<>();
            item_02.put("column_1_img", R.mipmap.ic_expen_menu_delete);
            item_02.put("column_1", StringResources.getString(R.string.fg_expen__delete));
            item_02.put("sel_row_id", rowId);
            items.add(item_02); 

            HashMap item_03 = new HashMap<>();
            item_03.put("column_1_img", R.mipmap.ic_expen_menu_duplicate);
            item_03.put("column_1", StringResources.getString(R.string.fg_expen__duplicate));
            item_03.put("sel_row_id", rowId);
            items.add(item_03); 

            // The icon is 70% of the row height, truncated; e.g. a rowSize of 50 gives 35.
            int icoSize = (int) (0.7f * Dimens.rowSize);

            ChoiceDialog choiceDialog = ChoiceDialog.newInstance();
            // The "menu" tag routes the selection to the menu branch of `onResult`.
            choiceDialog.setResultListener(getSelf(), "menu", 1);
            choiceDialog.setItems(items);

            choiceDialog.setMessageTextSize(Dimens.titleTextSize);
            choiceDialog.setTextColors(ThemeResources.getIntegerRes("gen_symbol__col"), Color.WHITE, Color.WHITE);
            choiceDialog.setIconSize(icoSize, icoSize);
            choiceDialog.setTitleIcon(R.color.menu_title_icon);
            choiceDialog.setRowBackgrounds(ThemeResources.getDrawableRes("row_aa"), ThemeResources.getDrawableRes("row_bb"));

            choiceDialog.show(((FragmentActivity) getHostActivity()).getSupportFragmentManager(), "dialog");
        }  
    }

    /**
     * A long press skips the menu and opens the editor at once. Returning true consumes the press,
     * even for a locked row.
     */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> av, View v, int index, long id) {
            HashMap hmap = (HashMap) rows.get(index);
            if ((boolean) hmap.get("anim_lock")) return true;
            String rowId = (String) hmap.get("id_row");

            hostFragment.openEditor(rowId);

            return true;
        }
    }

    /**
     * Copies the share text to the clipboard and also hands it to the share sheet.
     */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) { 
            String shareText = buildShareText(); 
            ClipboardUtil.copyToClipboard(shareText);
            AppRater.shareText(getHostActivity(), StringResources.getString(R.string.fg_expen__share_title), shareText);
            saveSymbol();
        }
    }

    /**
     * Moves `sortIndex` to the value `ArrayUtils.nextAfter` gives among 0 to 3, re-sorts, and
     * names the new order in a toast.
     */
    class SortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sortIndex = (Integer) ArrayUtils.nextAfter(sortIndex, 0, 1, 2, 3);
            // The key comes from the `sortOptions` table row at `sortIndex`. `setSortKey` re-sorts
            // the rows and rebuilds the day groups before the adapter is notified.
            setSortKey(sortOptions.getNestedString(sortIndex, "key")); 
            notifyAdapterChanged();

            String resultText = StringResources.getString(R.string.fg_expen__sorted_by) 
                    + "\n\n " + StringResources.getString(sortOptions.getNestedInt(sortIndex, "word"));

            // Cancelling the old toast keeps rapid taps from stacking messages.
            if (toast != null) toast.cancel();
            toast = Toast.makeText(getHostActivity().getApplicationContext(), resultText, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            saveSymbol();
        }
    }

    /**
     * Asks for confirmation before wiping every entry. Both buttons share one listener, which
     * checks the button pressed.
     */
    public class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> onClearConfirmed(dialog, which);

            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setMessage(StringResources.getString(R.string.fg_expen__clear_warning)).setPositiveButton(
                    StringResources.getString(R.string.fg_expen__yes), dialogClickListener)
                    .setNegativeButton(StringResources.getString(R.string.fg_expen__no), dialogClickListener).show();
        }

        private void onClearConfirmed(DialogInterface dialog, int which) {
            // Only the positive button proceeds; "no" just closes the dialog.
            if (which != DialogInterface.BUTTON_POSITIVE) return; 

            // The list and the table are both emptied. `computeTotals` then sums nothing and gives
            // zeros, which `updateTotals` shows as "---.--" for income and balance.
            clearRows();
            RatioDb.deleteAllExpenses();
            computeTotals();
            updateTotals();
        }
    }

    /**
     * An empty id opens the editor for a new entry, since no row matches it.
     */
    public class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openEditor("");
            ViewUtils.scrollToPositionDelayed(listView, -1, 500);
        }
    }

    /**
     * Opens the currency picker in mode 1. Its choice returns under the "sel_symbol" tag.
     */
    public class SymbolPickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) { 
            CurrencyPickerDialog pickerDialog = CurrencyPickerDialog.newInstance(); 
            pickerDialog.setMode(1);
            pickerDialog.setResultListener(getSelf(), "sel_symbol", null);
            pickerDialog.show(hostFragment.getParentFragmentManager(), "dialog"); 
        }
    }

    public void saveSymbol() {
        Prefs.putString("fg_expen.symbol", currentSymbol);
        Prefs.commitChanges();
    }

    @Override
    public void onDestroy() {
        saveSymbol();
        super.onDestroy();
    }

    /**
     * Views are bound before `updateHeader`, `applyTheme` and `updateTotals` write to them. The
     * load thread starts last, because its UI step needs `listView` to be bound already.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_expen, container, false);
        hostFragment = this;

        sortButton = (ImageButton) rootView.findViewById(R.id.fg_expen_sh__sort_cmd);
        shareButton = rootView.findViewById(R.id.fg_expen_sh__share_cmd);

        clearButton = (ImageButton) rootView.findViewById(R.id.fg_expen_sh__clear_cmd);
        addButton = (ImageButton) rootView.findViewById(R.id.fg_expen_sh__add_cmd);

        landText = (TextView) rootView.findViewById(R.id.fg_expen__land_tv1);
        symbolText = (TextView) rootView.findViewById(R.id.fg_expen__symbol_tv1);
        signText = (TextView) rootView.findViewById(R.id.fg_expen__sign_tv1);
        nameText = (TextView) rootView.findViewById(R.id.fg_expen__cname_tv1);
        expenseView = (TextView) rootView.findViewById(R.id.fg_expen__expense_tv1);
        incomeView = (TextView) rootView.findViewById(R.id.fg_expen__income_tv1);
        balanceView = (TextView) rootView.findViewById(R.id.fg_expen__balance_tv1);

        expenseLabel = (TextView) rootView.findViewById(R.id.fg_expen__expense_lb1);
        incomeLabel = (TextView) rootView.findViewById(R.id.fg_expen__income_lb1);
        balanceLabel = (TextView) rootView.findViewById(R.id.fg_expen__balance_lb1);

        flagView = (ImageView) rootView.findViewById(R.id.fg_expen_h__flag_im);
        symbolLayout = (LinearLayout) rootView.findViewById(R.id.fg_lnz_h__string_ll2);
        upperBar = (LinearLayout) rootView.findViewById(R.id.fg_expen_h__bar_ll);
        lowerBar = (LinearLayout) rootView.findViewById(R.id.fg_expen_f__bar_ll);

        symbolLayout.setOnClickListener(new SymbolPickClickListener());

        addButton.setOnClickListener(new AddClickListener());     
        clearButton.setOnClickListener(new ClearClickListener());     
        sortButton.setOnClickListener(new SortClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
 
        listView = (ListView) rootView.findViewById(R.id.fg_expen__list);

//remove last state fragment 
        removePickerFragment();

        updateHeader();
        applyTheme();
        expenseView.setText(expenseText);
        // Until the background load finishes, this shows the static totals left by any earlier
        // instance.
        updateTotals();

        startLoadThread();

        return rootView;
    } 

    /**
     * Removes an editor left in the footer container from a previous state. Any other fragment
     * found there is left in place.
     */
    public void removePickerFragment() {
        FragmentActivity activity = (FragmentActivity) getHostActivity();
        FragmentManager manager = activity.getSupportFragmentManager();

        Fragment fragment = manager.findFragmentById(R.id.fg_expen_f__icon_im1);
        if (fragment instanceof ExpenseAddFragment == false) return;

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Each call starts a new thread with no guard against one already running.
     */
    public void startLoadThread() {

        (new Thread(new Runnable() {
            @Override
            public void run() {
                loadDataInBackground();
            }
        })).start();
    }

    /**
     * The adapter, totals and sorting are prepared off the UI thread. Only the list setup and the
     * totals text, which touch views, are posted back to it.
     */
    private void loadDataInBackground() {
        initAdapter();
        refreshTotals();
        // Sorts again by the current key and rebuilds the day groups.
        setSortKey(sortOptions.getNestedString(sortIndex, "key")); 

        // A fragment that has left its activity meanwhile has nothing to show.
        Activity activity = getHostActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshListOnUi();
            } 
        });
    }

    private void refreshListOnUi() { 
        // Skips the list setup when the fragment is no longer added by the time the background
        // load ends.
        if (getSelf() != null && !getSelf().isAdded()) return; 
        setupListView();
        updateTotals();
    }

    /**
     * Converts each row's value into `currentSymbol` and sums expenses and income separately. The
     * sums go into the static totals.
     */
    public void computeTotals() { 
        if (rows == null) return;

        float rate;
        float expenseSum = 0.0f;
        float incomeSum = 0.0f;

        for (int i = 0; i < rows.size(); i += 1) {
            HashMap rowMap = (HashMap) rows.get(i);

            String rowType = (String) rowMap.get("row_type");
            String type = (String) rowMap.get("type");
            if (!rowType.equals("item")) return;

            String symbol = (String) rowMap.get("symbol");
            Float value = (Float) rowMap.get("value");
 
            // An unknown rate is 0, so that row adds nothing; e.g. a value of 10 at a rate of 0.9
            // adds 9.
            rate = getRate(symbol, currentSymbol); 
            value *= rate;  

            if (type.equals("expense")) expenseSum += value;
            if (type.equals("money")) incomeSum += value;
        }

        // For example, income 100 and expenses 40 give a balance of 60, while income 40 and
        // expenses 100, or no income at all, give 0.
        expenseTotal = expenseSum;
        incomeTotal = incomeSum;

        // the balance stays 0 while the expenses exceed the income
        balanceTotal = !(incomeSum < expenseSum) ? (incomeSum == 0.0f ? 0.0f : incomeSum - expenseSum) : 0.0f;
    }

    /**
     * Formats the totals into the header. Zero income or zero balance shows "---.--", while the
     * expense total is always shown.
     */
    public void updateTotals() {
        expenseText = AppUtils.formatAmount(expenseTotal);
        incomeText = AppUtils.formatAmount(incomeTotal);
        balanceText = AppUtils.formatAmount(balanceTotal);

        expenseView.setText(expenseText);

        String signStr;
        signStr = AppUtils.signPrefix(incomeTotal);
        signStr += incomeText;
        signStr = incomeTotal == 0 ? "---.--" : signStr;
        incomeView.setText(signStr);

        signStr = "...";
        signStr += balanceText;
        signStr = balanceTotal == 0 ? "---.--" : signStr;
        balanceView.setText(signStr);
    }

    /**
     * Looks for the editor under the "dialog" tag used by `openEditor`. It slides the editor out
     * and returns true when one is open, and returns false otherwise.
     */
    public boolean dismissPicker() {
        FragmentActivity activity = (FragmentActivity) getHostActivity();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("dialog");

        if (fragment instanceof ExpenseAddFragment) {
            FragmentUtils.animateAndRemove(fragment, R.anim.expense_editor_out, 600);
            return true;
        }

        return false;
    }

    /**
     * Both keys are cut to their part at index 0 before lookup. For example, if `getPart` yields
     * "EUR" and "USD", the cache key is "EUR|USD".
     */
    public float getRate(String symbolFrom, String symbolTo) {
        symbolFrom = AppUtils.getPart(symbolFrom, 0);
        symbolTo = AppUtils.getPart(symbolTo, 0); 
        String key = symbolFrom + "|" + symbolTo;

        if (rateCache.containsKey(key)) return (float) rateCache.get(key);  
        float rate = RatioDb.getConversionRate(symbolFrom, symbolTo);
 
        // The timestamp is read only on a cache miss, so `latestTime` reflects only rates fetched
        // since the cache was last cleared.
        long timeStamp = RatioDb.getConversionTime(symbolFrom, symbolTo);  
        if (timeStamp != 0 && latestTime < timeStamp) latestTime = timeStamp;
        // A zero rate is returned without caching, so the next call asks the database again, e.g.
        // after a refresh.
        if (rate == 0) return 0;
          
        rateCache.put(key, rate); 
        return rate;
    }

    /**
     * Each table row pairs a row-map sort key with the string resource naming it; its position is
     * the `sortIndex` that selects it.
     */
    public static final Record sortOptions = new Record()
            .fillFromRows(2, null, "key", "word",
                    "time_srt", R.string.fg_expen__sort_time, 
                    "details", R.string.fg_expen__sort_details,
                    "value", R.string.fg_expen__sort_value,
                    "symbol", R.string.fg_expen__sort_symbol);

    /**
     * Blanks both titles on every row and drops the day count, sum and date from former group
     * heads. Every row must carry `ttdat_has`, because its value is unboxed.
     */
    public void clearDayGroups() {
        for (HashMap hmap : (ArrayList<HashMap>) rows) {
            Boolean hasDayTitle = (Boolean) hmap.get("ttdat_has");
            hmap.put("row_title_01", "");
            hmap.put("row_title_02", "");
            if (hasDayTitle) {
                hmap.put("ttdat_has", false);
                hmap.remove("ttdat_day_cnt");
                hmap.remove("ttdat_day_sum");
                hmap.remove("ttdat_time");
            }
        }
    }

    /**
     * When sorted by time, walks the rows in order and closes a group whenever the year, month or
     * day changes. The group's first row receives the date, the day number, the weekday and that
     * day's converted expense sum.
     */
    public void updateDayGroups() {
        int[] firstTime, prevTime, timeArray;
        int startIndex = 0;
        long diff;
        String strType, symbol, signStr,
                strDate, totalStr, strDay, symbolTo, timeStamp;
        Float total = 0.0f;

        // An empty list is returned before the titles are cleared.
        if (rows.isEmpty()) return;
        float rate;

//day title reset
        clearDayGroups();

        // Other sort orders end with all titles cleared and no groups.
        if (sortKey.equals("time_srt") == false) return;

        Record convModeRecord = globo.currencyList.getNestedRecord(currentSymbol);
        if (convModeRecord == null) return;

        symbolTo = convModeRecord.getString("symbol");
        signStr = convModeRecord.getString("sign");
        signStr = AppUtils.decodeHex(signStr);

        // day numbers count from the date of the first row
        firstTime = DateUtil.parseDate((String) ((HashMap) rows.get(0)).get("time"));
        prevTime = firstTime;

        for (int row = 0; row <= rows.size() - 1; row++) { //row = current row 
            HashMap rowMap = (HashMap) rows.get(row); 
            strType = (String) rowMap.get("type");
            symbol = (String) rowMap.get("symbol");

            Float value = (Float) rowMap.get("value"); 

            rate = getRate(symbol, currentSymbol); 
            value = value * rate;

            timeStamp = (String) rowMap.get("time");
            timeArray = DateUtil.parseDate(timeStamp);  
            int dateyear = timeArray[0];
            int datemonth = timeArray[1];
            int dateday = timeArray[2];

            // For example, rows dated 5, 5 and 6 close the first group when row 2 is reached; its
            // title goes on row 0 and row 2 starts the next group.
            if (prevTime[2] != dateday
                    || prevTime[1] != datemonth
                    || prevTime[0] != dateyear) { //new day group begins

                diff = DateUtil.daysBetweenDates(firstTime, prevTime);
                diff = diff + 1;

                strDay = DateUtil.weekdayOfDate(prevTime);
                strDate = DateUtil.formatDate(prevTime);  
                HashMap groupFirstRow = (HashMap) rows.get(startIndex);

                groupFirstRow.put("row_title_01", strDate + "\n"
                        + StringResources.getString(R.string.fg_expen__day) + ": "
                        + diff + "  " + strDay);
                totalStr = AppUtils.formatAmount(total);
                groupFirstRow.put("row_title_02", totalStr + " " + signStr + " " + symbolTo);
                groupFirstRow.put("ttdat_has", true);
                groupFirstRow.put("ttdat_day_cnt", diff);
                groupFirstRow.put("ttdat_day_sum", total); 

                strDate = DateUtil.joinDate(prevTime);
                groupFirstRow.put("ttdat_time", strDate);

                // The new group starts at this row and counts its value if it is an expense.
                total = 0.0f;
                startIndex = row;

                if (strType.equals("expense")) total += value;
                // Income rows leave the day sum unchanged, so day sums count expenses only.
                if (strType.equals("money")) total = total;

                prevTime = timeArray;
                continue;
            }

            if (strType.equals("expense")) total += value;
            if (strType.equals("money")) total = total;

            // Rows inside a group carry no title.
            rowMap.put("row_title_01", "");
            rowMap.put("row_title_02", "");
            rowMap.put("ttdat_has", false);
        }

        // The loop only closes a group when it meets a later date, so the last group is closed
        // here.
        diff = DateUtil.daysBetweenDates(firstTime, prevTime);
        diff = diff + 1;

        strDay = DateUtil.weekdayOfDate(prevTime);
        strDate = DateUtil.formatDate(prevTime);
        HashMap groupFirstRow = (HashMap) rows.get(startIndex); 
        groupFirstRow.put("row_title_01", strDate + "\n"
                + StringResources.getString(R.string.fg_expen__day) + ": " + diff + "  " + strDay);
        totalStr = AppUtils.formatAmount(total);
        groupFirstRow.put("row_title_02", totalStr + " " + signStr + " " + symbolTo);
        groupFirstRow.put("ttdat_has", true);
        groupFirstRow.put("ttdat_day_cnt", diff);
        groupFirstRow.put("ttdat_day_sum", total);
        strDate = DateUtil.joinDate(prevTime);
        groupFirstRow.put("ttdat_time", strDate); 
    }

    public void clearRows() {
        rows.clear();
        adapter.notifyDataSetChanged();
    }

    public void resortRows() {
        rows = MapListUtils.sortByField(rows, sortKey, true);
        updateDayGroups();
    }

    /**
     * Builds a fresh row map from the editor record plus the currency details looked up by
     * `symbol_ss`. An empty `editId` appends the row and inserts it into the database; otherwise
     * it replaces the row whose id is `editId` and updates the database. A currency missing from
     * `globo.currencyList` saves nothing.
     */
    public void saveRow(Record rec, String editId) {
        HashMap hmap = new HashMap();

        String symbolSs = rec.getString("symbol_ss");
        Record currencyRecord = globo.currencyList.getNestedRecord(symbolSs); 
        if (currencyRecord == null) return;

        String flag = currencyRecord.getString("flag");
        String symbol = currencyRecord.getString("symbol");
        // Only the first space becomes a line break, e.g. "New Zealand" becomes "New\nZealand".
        String land = currencyRecord.getString("land_tr").replaceFirst(" ", "\n");
        String cname = currencyRecord.getString("cname");
        String sign = AppUtils.decodeHex(currencyRecord.getString("sign"));

        String editRowId;

        if (editId.isEmpty()) {
// add 
            editRowId = rec.getString("id_row");
            String type = rec.getString("type");
            String time = rec.getString("time");
            String time_str = DateUtil.formatTime(time);
            String time_srt = DateUtil.encodeDate(time);
            Float value = rec.getFloatValue("value");
            String details = rec.getString("details");
            String amount_1 = rec.getString("amount");
            String amount_2 = AppUtils.formatAmount(rec.getFloatValue("value"));

            String group_key = rec.getString("key");

            // A record with no id gets a random one.
            if (editRowId.isEmpty()) editRowId = TextUtils.randomId();

            hmap.put("row_type", "item");
            hmap.put("row_title_01", "");
            hmap.put("row_title_02", "");
            hmap.put("ttdat_has", false);
            hmap.put("id_row", editRowId);
            hmap.put("type", type);
            hmap.put("symbol_ss", symbolSs);
            hmap.put("flag", flag);
            hmap.put("symbol", symbol);
            hmap.put("land", land);
            hmap.put("cname", cname);
            hmap.put("sign", sign);

            hmap.put("time", time);
            hmap.put("time_srt", time_srt);
            hmap.put("time_str", time_str);
            hmap.put("value", value);
            hmap.put("details", details);
            hmap.put("amount_1", amount_1);
            hmap.put("amount_2", amount_2);
            hmap.put("key", group_key);

            rows.add(hmap);

            // The row starts locked and hidden for the scale-in, which `ShowRowCallback` undoes.
            hmap.put("anim_type", "scale_y_0");
            hmap.put("anim_lock", true);

            RatioDb.insertExpense(editRowId, type, time,
                    symbolSs, amount_1, value, details, "");
        } else {
// edit 
            editRowId = rec.getString("id_row");
            String type = rec.getString("type");
            String time = rec.getString("time");
            String time_str = DateUtil.formatTime(time);
            String time_srt = DateUtil.encodeDate(time);
            Float value = rec.getFloatValue("value");
            String details = rec.getString("details");
            String amount_1 = rec.getString("amount");
            String amount_2 = AppUtils.formatAmount(rec.getFloatValue("value"));

            String group_key = rec.getString("key");

            if (editRowId.isEmpty()) editRowId = TextUtils.randomId();

            hmap.put("row_type", "item");
            hmap.put("row_title_01", "");
            hmap.put("row_title_02", "");
            hmap.put("ttdat_has", false);
            hmap.put("id_row", editRowId);
            hmap.put("type", type);
            hmap.put("symbol_ss", symbolSs);
            hmap.put("flag", flag);
            hmap.put("symbol", symbol);
            hmap.put("land", land);
            hmap.put("cname", cname);
            hmap.put("sign", sign);

            hmap.put("time", time);
            hmap.put("time_srt", time_srt);
            hmap.put("time_str", time_str);
            hmap.put("value", value);
            hmap.put("details", details);
            hmap.put("amount_1", amount_1);
            hmap.put("amount_2", amount_2); 
            hmap.put("key", group_key);

            hmap.put("anim_type", "scale_y_0");
            hmap.put("anim_lock", true);

            int index = MapListUtils.indexOfString(rows, "id_row", editId);
            // When no row carries `editId`, nothing is replaced, saved or refreshed.
            if (index == -1) return;
            rows.set(index, hmap);

            RatioDb.updateExpense(editRowId, type, time,
                    symbolSs, amount_1, value, details, "");
        }

        // Totals, header, sort and day groups are updated before the adapter is told to redraw.
        // The row is then found again by id, because sorting may have moved it.
        refreshTotals();
        hostFragment.updateTotals();
        resortRows();

        adapter.notifyDataSetChanged();

        animateRow(editRowId, new ShowRowCallback(editRowId), 500, 1500);
        // as for an added currency, rates of the row's currency are reloaded in the background
        startBackgroundLoad();
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
        rows = MapListUtils.sortByField(rows, sortKey, true);
        updateDayGroups();
    }

    /**
     * The first call creates `rows` and the cache and loads from the database. Later calls, as
     * after a retained-instance rebuild, keep the rows and only build a new adapter.
     */
    public void initAdapter() {

        if (rows == null) {
            rows = new ArrayList();
            rateCache = new HashMap();
            loadAndSort(); 
        }

        columnNames = new String[]{"symbol", "land", "cname", "sign", "time_str", "details", "amount_1", 
                "row_title_01", "row_title_02"};
        columnIds = new int[]{R.id.fg_expen__symbol_tv1, R.id.fg_expen__land_tv1, R.id.row_tv7,
                R.id.row_tv11, R.id.row_tv2, R.id.row_tv6, R.id.row_tv4,
                R.id.row_title_tv1, R.id.row_title_tv2};
        adapter = new TransactionRowAdapter(this, rows, R.layout.list_row_unit_align_04, columnNames, columnIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps `rows`, the cache and the adapter across activity
        // recreation, and `onCreateView` runs again for the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Reloads every stored entry but leaves the rows in `loadRows`' order and does not rebuild the
     * day groups.
     */
    public void reloadExpenses() {
        RecordList rl = DbHelper.queryRows("select * from list_expen");
        loadRows(rl);
        notifyAdapterChanged();
    }

    /**
     * Re-sorting by `sortKey` and rebuilding the day groups afterwards is what turns the raw load
     * into the displayed order.
     */
    public void loadAndSort() {
        RecordList rl = DbHelper.queryRows("select * from list_expen");
        loadRows(rl);
 
        rows = MapListUtils.sortByField(rows, sortKey, true);
        updateDayGroups();
    }

    /**
     * Replaces the list contents with one map per database record. Records whose symbol is not in
     * `globo.currencyList` are skipped, and the value is parsed from its stored string.
     */
    public void loadRows(RecordList rl) {

        synchronized (rows) {
            rows.clear();

            for (int i = 0; i <= rl.size() - 1; i += 1) {
                Record rec = rl.getRecord(i);

                String symbol = rec.getString("symbol");

                Record currencyRecord = globo.currencyList.getNestedRecord(symbol);
                if (currencyRecord == null) continue;

                String flag = currencyRecord.getString("flag");
                String currencySymbol = currencyRecord.getString("symbol");
                String land = currencyRecord.getString("land_tr").replaceFirst(" ", "\n");
                String cname = currencyRecord.getString("cname");
                String sign = AppUtils.decodeHex(currencyRecord.getString("sign"));

                String rowId = rec.getString("id_row");
                String type = rec.getString("type");
                String time = rec.getString("time");
                String timeText = DateUtil.formatTime(time);
                String sortableTime = DateUtil.encodeDate(time);
                String details = rec.getString("details");
                String amountText = rec.getString("amount");

                float value = ValueUtils.parseFloat(rec.getString("value"));

                HashMap hmap = new HashMap();

                hmap.put("anim_type", "");
                hmap.put("anim_lock", false);

                hmap.put("row_type", "item");
                hmap.put("row_title_01", "");
                hmap.put("row_title_02", "");
                hmap.put("ttdat_has", false);

                hmap.put("symbol_ss", symbol);
                hmap.put("flag", flag);
                hmap.put("symbol", currencySymbol); 
                hmap.put("land", land);
                hmap.put("cname", cname);
                hmap.put("sign", sign);

                hmap.put("id_row", rowId);
                hmap.put("type", type);
                hmap.put("time", time);
                hmap.put("time_str", timeText);
                hmap.put("time_srt", sortableTime);
                hmap.put("details", details);
                hmap.put("amount_1", amountText);
                hmap.put("amount_2", AppUtils.formatAmount(value)); 
                hmap.put("value", value);

                rows.add(hmap);
            }

            // Sorts by land. Callers such as loadAndSort sort again by sortKey afterwards.
            rows = MapListUtils.sortByString(rows, "land");
        }
    }

    /**
     * Produces a plain-text report: a block for each day group, one line per entry and the totals
     * at the end. Income and balance are included only when the income total is nonzero. It
     * returns an empty string when `currentSymbol` is unknown.
     */
    public String buildShareText() {
        StringBuilder shareStr = new StringBuilder();

        String dayTitle = StringResources.getString(R.string.fg_expen__day),
                expensesTitle = StringResources.getString(R.string.tab_expenses),
                incomeTitle = StringResources.getString(R.string.fg_expen__income),
                balanceTitle = StringResources.getString(R.string.fg_expen__balance);

        Record convModeRecord = globo.currencyList.getNestedRecord(currentSymbol);
        if (convModeRecord == null) return "";

        String convModeSign = convModeRecord.getString("sign");
        convModeSign = AppUtils.decodeHex(convModeSign);
        String convModeSymbol = convModeRecord.getString("symbol");

        for (int i = 0; i <= rows.size() - 1; i += 1) {
            // Copying the map into a Record gives typed getters for the fields read below.
            Record rowRecord = new Record().putAllFrom((HashMap) rows.get(i)); 
            // The day block is written before the group's first row, using the values
            // `updateDayGroups` stored on it.
            if (rowRecord.getBoolean("ttdat_has")) {
                long day_cnt = rowRecord.getLongValue("ttdat_day_cnt");
                Float day_sum = rowRecord.getFloatValue("ttdat_day_sum");
                String day_sum_string = AppUtils.formatAmount(day_sum);
                String time_str = rowRecord.getString("ttdat_time");
                String date_str = DateUtil.reverseDate(time_str);
                String day_str = DateUtil.weekdayOfDateString(time_str); 

                shareStr.append("\n");
                shareStr.append("----------------------");
                shareStr.append("\n");
                shareStr.append(dayTitle);
                shareStr.append(": ");
                shareStr.append(day_cnt);
                shareStr.append("   ");
                shareStr.append(date_str);
                shareStr.append("   ");
                shareStr.append(day_str);
                shareStr.append("\n");
                shareStr.append(expensesTitle);
                shareStr.append(": ");
                shareStr.append(day_sum_string);
                shareStr.append(" ");
                shareStr.append(convModeSign);
                shareStr.append("  ");
                shareStr.append(convModeSymbol);
                shareStr.append("\n");
                shareStr.append("\n");
            }

            String symbol = rowRecord.getString("symbol");
            String sign = rowRecord.getString("sign");
            String type = rowRecord.getString("type");
            String details = rowRecord.getString("details");
            String rowTime = rowRecord.getString("time");
            Float amount = rowRecord.getFloatValue("value");
            String amountStr = AppUtils.formatAmount(amount);

            // Income lines are marked " [+]", while expense lines have no mark.
            boolean isPositive = type.equals("money");
            String incomeMark = isPositive ? " [+]" : ""; 
            // `TextUtils.insertEvery` is given a width of 20 and a newline to insert into the
            // details.
            details = TextUtils.insertEvery(details, 20, "\n");
            rowTime = DateUtil.formatTime(rowTime);

            shareStr.append(rowTime);
            shareStr.append("   ");
            shareStr.append(details);
            shareStr.append("  ");
            shareStr.append(".....");
            shareStr.append("  ");
            shareStr.append(amountStr);
            shareStr.append(" ");
            shareStr.append(sign);
            shareStr.append("  ");
            shareStr.append(symbol);
            shareStr.append(incomeMark);
            shareStr.append("\n"); 
        }

        shareStr.append("\n");
        shareStr.append("\n");
        shareStr.append("----------------------");
        shareStr.append("\n");
        shareStr.append("----------------------");
        shareStr.append("\n");
        shareStr.append(expensesTitle);
        shareStr.append(": ");
        shareStr.append(AppUtils.formatAmount(expenseTotal));
        shareStr.append(" ");
        shareStr.append(convModeSign);
        shareStr.append("  ");
        shareStr.append(convModeSymbol);
        shareStr.append("\n");

        if (incomeTotal != 0) {
            shareStr.append("\n");
            shareStr.append(incomeTitle);
            shareStr.append(": ");
            shareStr.append(AppUtils.formatAmount(incomeTotal));
            shareStr.append(" ");
            shareStr.append(convModeSign);
            shareStr.append("  ");
            shareStr.append(convModeSymbol);
            shareStr.append("\n");

            shareStr.append(balanceTitle);
            shareStr.append(": ");
            shareStr.append(AppUtils.formatAmount(balanceTotal));
            shareStr.append(" ");
            shareStr.append(convModeSign);
            shareStr.append("  ");
            shareStr.append(convModeSymbol);
            shareStr.append("\n");
        }

        return shareStr.toString();
    }

    /**
     * Hands the row id, and a copy of the row when the id matches, to the editor through its
     * static fields. Because the map is cloned, editor changes do not touch the list entry.
     */
    public void openEditor(String editRowId) {
        int index = MapListUtils.indexOfString(rows, "id_row", editRowId);
        ExpenseAddFragment.editingId = editRowId;
        if (index != -1) ExpenseAddFragment.editRowData = (HashMap) ((HashMap) rows.get(index)).clone();

        ExpenseAddFragment expAddFrag = ExpenseAddFragment.newInstance();
        expAddFrag.setListener(getSelf());

        // The "dialog" tag is what `dismissPicker` searches for.
        expAddFrag.show(((FragmentActivity) getHostActivity()).getSupportFragmentManager(), "dialog");
    }

    /**
     * Attaches the adapter and listeners, then selects the last row so the list opens at its end.
     */
    public void setupListView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());

        if (listView.getCount() == 0) return;

        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Skips the refresh once the fragment is no longer added.
     */
    private void refreshViews() {
        if (hostFragment != null && !hostFragment.isAdded()) return;
        notifyAdapterChanged();
        updateTotals();
    }

    /**
     * Fills the header from the `globo.currencyList` record for `currentSymbol`, and leaves it
     * unchanged when that symbol is unknown.
     */
    public void updateHeader() {
        String symbol = currentSymbol;
        Record record = globo.currencyList.getNestedRecord(symbol);
        if (record == null) return;

        String symbolString = record.getString("symbol");
        String landString = record.getString("land_tr");
        String flagString = record.getString("flag");
        String cnameString = record.getString("cname");
        String signString = record.getString("sign");

        // The flag image is loaded from the asset path "flag_1/<flag>.png".
        flagString = "flag_1/" + flagString + ".png";
        landString = landString.replaceFirst(" ", "\n");
        cnameString = cnameString.replaceFirst(" ", "\n");
        signString = AppUtils.decodeHex(signString);

        Drawable flagDrawable = AssetUtils.loadDrawable(flagString);

        landText.setText(landString);
        symbolText.setText(symbolString);
        signText.setText(signString);
        nameText.setText(cnameString);
        flagView.setImageDrawable(flagDrawable);
    }

    /**
     * Runs on a background thread. The refreshing flag keeps startBackgroundLoad from starting a
     * second reload while this one runs. The rate cache is cleared so the totals and day sums use
     * the refreshed rates.
     */
    private void reloadData() {
        refreshing = true;

        RatioDb.refreshExpenseRates();
        RatioDb.refreshRatioRates();

        // The cache, totals and day sums are rebuilt on the UI thread, which reads them too; a
        // fragment that has left its activity has nothing to show.
        Activity activity = getHostActivity();
        if (activity != null)
            activity.runOnUiThread(() -> { rateCache.clear(); refreshTotals(); updateDayGroups(); refreshViews(); });

        // The flag is cleared once the UI work is posted, not after that work runs.
        refreshing = false;
    }

    /**
     * Scrolls to the row by id and passes the callback, start delay and repeat delay to
     * `ViewUtils.scrollToPositionWithCallback`.
     */
    public void animateRow(String rowId, AnimationCallback callback, int startDelay, int repeatDelay) {
        int index = MapListUtils.indexOfString(rows, "id_row", rowId);
        if (index == -1) return;

        ViewUtils.scrollToPositionWithCallback(listView, index, callback, startDelay, repeatDelay);
    }

    public void applyTheme() {

        ThemeResources.getIntegerRes("gen_edit__col");
        int landTextColor = ThemeResources.getIntegerRes("fg_convm__land__col");
        int signTextColor = ThemeResources.getIntegerRes("gen_edit_sign__col");
        landText.setTextColor(landTextColor);
        symbolText.setTextColor(Color.WHITE);
        nameText.setTextColor(0xFFBBBBBB);
        signText.setTextColor(signTextColor);
        expenseLabel.setTextColor(0xFFBBBBBB);
        incomeLabel.setTextColor(0xFFBBBBBB);
        balanceLabel.setTextColor(0xFFBBBBBB);
        expenseView.setTextColor(0xFFFFFC00);
        incomeView.setTextColor(0xFFBBBBBB);
        balanceView.setTextColor(0xFFBBBBBB);
 
        landText.setTextSize(Dimens.titleTextSize);
        symbolText.setTextSize(Dimens.valueTextSize);
        signText.setTextSize(Dimens.valueTextSize);
        nameText.setTextSize(Dimens.labelTextSize);
        expenseLabel.setTextSize(Dimens.labelTextSize);
        incomeLabel.setTextSize(Dimens.labelTextSize);
        balanceLabel.setTextSize(Dimens.labelTextSize);
        expenseView.setTextSize(Dimens.valueTextSize);
        incomeView.setTextSize(Dimens.labelTextSize);
        balanceView.setTextSize(Dimens.labelTextSize);

        ViewUtils.setSizeDp(flagView, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(addButton, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(clearButton, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(sortButton, Dimens.iconSize, Dimens.iconSize);
        ViewUtils.setSizeDp(shareButton, Dimens.iconSize, Dimens.iconSize);

        upperBar.setBackgroundResource(ThemeResources.getDrawableRes("fg_conv_multi__bar_up"));
        lowerBar.setBackgroundResource(ThemeResources.getDrawableRes("fg_conv__bar_down"));
    }

    /**
     * The adapter is null until `initAdapter` has run on the load thread.
     */
    public void notifyAdapterChanged() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives inner classes and lambdas the fragment itself, which a plain `this` there would not
     * name.
     */
    ExpenseFragment getSelf() {
        return this;
    }

    Activity getHostActivity() {
        return getActivity();
    }

    // A fragment that has left its activity while its rows load in the background has no
    // context; the application's serves the adapter built then, which is never shown.
    Context hostContext() {
        return getContext() != null ? getContext() : AppContext.context;
    }

    /**
     * Copies a row under a new random id with the current time. Type, currency, amount and details
     * are kept. The copy is stored, then the totals, sort and day groups are rebuilt, and the copy
     * is animated in.
     */
    public void duplicateRow(String rowId) {
        int index = MapListUtils.indexOfString(rows, "id_row", rowId);
        if (index == -1) return;

        HashMap originalRow = (HashMap) rows.get(index);
        // The shallow clone is a separate map, so the changes below leave the original row as it
        // was.
        HashMap copyRow = (HashMap) originalRow.clone();
        rowId = TextUtils.randomId();

        String type = (String) copyRow.get("type"); 
        String time = DateUtil.nowString();
        String time_srt = DateUtil.encodeDate(time);
        String time_str = DateUtil.formatTime(time);

        String symbolSs = (String) copyRow.get("symbol_ss");
        String amount_1 = (String) copyRow.get("amount_1");
        Float value = (Float) copyRow.get("value");
        String details = (String) copyRow.get("details");

        copyRow.put("id_row", rowId);
        copyRow.put("time", time);
        copyRow.put("time_srt", time_srt);
        copyRow.put("time_str", time_str);

        copyRow.put("anim_type", "scale_y_0");
        copyRow.put("anim_lock", true);

        rows.add(copyRow); 

        RatioDb.insertExpense(rowId, type, time,
                symbolSs, amount_1, value, details, "");

        refreshTotals();
        updateDayGroups();
        resortRows();

        hostFragment.updateTotals();

        adapter.notifyDataSetChanged();
        animateRow(rowId, new ShowRowCallback(rowId), 500, 2000);
    }

    /**
     * Locks the row and deletes it from the database at once. Its removal from the list waits for
     * `RemoveRowCallback` after the animation.
     */
    void deleteRow(String rowId) {
        int index = MapListUtils.indexOfString(rows, "id_row", rowId);
        if (index == -1) return;

        HashMap hmap = (HashMap) rows.get(index);
        hmap.put("anim_type", "");
        hmap.put("anim_lock", true);

        RatioDb.deleteExpense(rowId);

        View view = ViewUtils.getChildViewAt(listView, index);
        if (view == null) return;

        animateRow(rowId, new RemoveRowCallback(rowId), 300, 2000);
        view.startAnimation(new RemoveRowAnimation(view));
    }

    @Override
    public void onResult(String resultTag, Object sender, Object resultObject) {

        if (resultTag.equals("menu")) {
            Record menuRes = (Record) resultObject;
            // Only results that contain "result_list" are acted on.
            if (menuRes.containsKey("result_list") == false) return;

            // The chosen position follows the menu order: 0 edits, 1 deletes after confirmation, 2
            // duplicates.
            int index = menuRes.getIntValue("result_list_row");
            Record listMap = menuRes.getNestedRecord("result_list_map");
            String rowId = listMap.getString("sel_row_id");

            switch (index) {
                case 0:
                    hostFragment.openEditor(rowId);
                    break;
                case 1:
                    confirmDelete(rowId);
                    break;
                case 2:
                    duplicateRow(rowId);
                    break;
            }

        }

        if (resultTag.equals("sel_symbol")) {
            Record r = (Record) resultObject;
            String symbol = (String) r.get("symbol_ss_sel");

            // Rates are cached per source and target pair, so switching currency can reuse cached
            // pairs. Totals and day groups are recomputed at once, and the background reload then
            // refreshes the rates.
            currentSymbol = symbol;
            Prefs.putString("fg_expen.symbol", currentSymbol);
            Prefs.commitChanges();

            refreshTotals();
            updateDayGroups();
            updateHeader();
            updateTotals();
            notifyAdapterChanged();
            startBackgroundLoad();
            saveSymbol();
        }

        if (resultTag.equals("add_symbol")) {
 
            Record resultRecord = (Record) resultObject;
            String symbol = (String) resultRecord.get("symbol_ss_sel");

            // Registers the currency, reloads the rows, restarts the load and refreshes the
            // header, then requests a background rate reload.
            RatioDb.insertConvMode(symbol);
            reloadExpenses();
            reloadAndRefresh();
            updateHeader();
            startBackgroundLoad();
        }

    }

    /**
     * Deletes only after the user confirms, with the row identified by id.
     */
    public void confirmDelete(String rowId) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> onDeleteConfirm(rowId, dialog, which);

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setMessage(StringResources.getString(R.string.fg_expen__delete)).setPositiveButton(
                StringResources.getString(R.string.fg_expen__yes), clickListener)
                .setNegativeButton(StringResources.getString(R.string.fg_expen__no), clickListener).show();
    }

    private void onDeleteConfirm(String rowId, DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) return; 
        deleteRow(rowId);
    }

    public void refreshTotals() {
        computeTotals();
    }

    /**
     * Does nothing while a reload is already running. Otherwise `reloadData` runs on a new thread.
     */
    public void startBackgroundLoad() {
        if (refreshing) return;

        (new Thread(new Runnable() { 
            @Override
            public void run() {
                reloadData();
            }
        })).start();
    }

    /**
     * The totals are computed right away from the current rows, without waiting for the load
     * thread just started.
     */
    public void reloadAndRefresh() {
        startLoadThread();
        computeTotals();
        notifyAdapterChanged();
        updateTotals();
    }

}
