/*
 * A dialog fragment for adding a new income or expense entry, or editing an existing one. The
 * static fields editingId, editRowData and initialSymbol are set before the dialog is shown, and
 * they choose the mode. onCreateView binds the views and wires the click handlers, then fills the
 * fields, loads the currency details and applies styles, in that order. Currency and date-time
 * picks come back through onResult, which updates currentSymbol or pendingTime. Saving builds a
 * Record from the fields, hands it to the ExpenseFragment given via setListener, then dismisses
 * the dialog.
 */
package app.ui.expense;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.AppContext;
import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;
import app.core.AppUtils;
import app.core.ThemeResources;
import picker.CurrencyPickerDialog;
import app.expense.ExpenseFragment;
import java.util.HashMap;
import listener.ResultListener;
import app.size.Dimens;
import model.DateTimeDialog;
import model.Record;
import app.util.AssetUtils;
import app.util.DateUtil;
import app.util.Prefs;
import app.util.ResourceHelper;
import app.util.StringResources;
import app.util.ViewUtils;

public class ExpenseAddFragment extends DialogFragment implements ResultListener {

    public static ExpenseAddFragment newInstance() {
        return new ExpenseAddFragment();
    }

    TextView dateTimeView;
    /**
     * Stays empty until the date-time picker returns a value. Once it is non-empty, it takes
     * priority over every other time when saving.
     */
    private String pendingTime = "";
    TextView timeView;
    ImageButton closeButton;
    ImageButton saveButton;
    ImageButton dateButton;
    RadioButton incomeButton;
    RadioButton expenseButton;
    EditText amountField;
    TextView titleView;
    EditText detailsField;
    /**
     * The symbol shown when the view is built. A currency pick overwrites it, and because it is
     * static, the choice carries over to later instances of this dialog.
     */
    public static String initialSymbol;
    /**
     * The symbol written into the saved row. onCreateView resets it from initialSymbol, and edit
     * mode or a currency pick replaces it.
     */
    public static String currentSymbol;
    /**
     * Becomes 1 when the income button is clicked while checked, and -1 for the expense button. It
     * starts at -1.
     */
    public static int amountSign = -1;
    LinearLayout symbolLayout;
    LinearLayout amountLayout;
    TextView landTextView;
    TextView signText;
    TextView symbolNameView;
    TextView currencyNameView;
    ImageView flagView;
    ExpenseFragment listener;
    /**
     * An empty string means a new entry; any other value means edit mode, which reads editRowData.
     * It must not be null, because isEmpty is called on it directly.
     */
    public static String editingId;
    /**
     * Set to this in onCreateView so the inner listeners can register the fragment as the receiver
     * of picker results.
     */
    ExpenseAddFragment hostFragment;
    /**
     * The row being edited. The keys read from it are "amount_1", "details", "time", "type",
     * "symbol_ss" and "id_row".
     */
    public static HashMap editRowData;

    /**
     * Opens the currency picker in mode 1 with the result tag "sel_symbol", so the chosen currency
     * arrives in onResult.
     */
    public class SymbolPickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CurrencyPickerDialog pickerDialog = CurrencyPickerDialog.newInstance();
            pickerDialog.setMode(1);
            pickerDialog.setResultListener(hostFragment, "sel_symbol", null);
            pickerDialog.show(hostFragment.getParentFragmentManager(), "dialog");
        }
    }

    /**
     * For a new entry this shows the current date-time, and clicking the expense radio button also
     * sets amountSign to -1 through TypeCheckListener. For an edit it copies the row's values into
     * the views. It also overwrites currentSymbol with the row's symbol, so the loadSymbolInfo
     * call that follows shows that row's currency.
     */
    public void populateFields() {
        if (editingId.isEmpty()) {
            updateDateTime(DateUtil.nowString());
            expenseButton.performClick(); // default expense
            return;
        }
        String amount = (String) editRowData.get("amount_1");
        String details = (String) editRowData.get("details");
        String time = (String) editRowData.get("time");
        String type = (String) editRowData.get("type");
        String symbol = (String) editRowData.get("symbol_ss");
        currentSymbol = symbol;
        updateDateTime(time);
        titleView.setText(StringResources.getString(R.string.s_edit_entry));
        detailsField.setText(details);
        amountField.setText(amount);
        ViewUtils.setCursorPosition(detailsField, 1000);
        ViewUtils.setCursorPosition(amountField, 1000);
        // "money" marks income. A type that is neither value leaves both radio buttons unchecked.
        if (type.equals("money"))
            incomeButton.performClick();
        if (type.equals("expense"))
            expenseButton.performClick();
    }

    /**
     * Looks up currentSymbol in globo.currencyList; an unknown symbol returns early and leaves the
     * currency views as they were. The first space in the country and currency names becomes a
     * newline, so a two-word name is split across two lines.
     */
    public void loadSymbolInfo() {
        String symbol = currentSymbol;
        Record currencyRecord = globo.currencyList.getNestedRecord(symbol);
        if (currencyRecord == null)
            return;
        symbol = currencyRecord.getString("symbol");
        String land_tr = currencyRecord.getString("land_tr");
        land_tr = land_tr.replaceFirst(" ", "\n");
        String flag = currencyRecord.getString("flag");
        String cname = currencyRecord.getString("cname");
        cname = cname.replaceFirst(" ", "\n");
        String sign = currencyRecord.getString("sign");

        sign = AppUtils.decodeHex(sign);
        // The flag image is loaded from assets at "flag_1/<flag>.png", where flag comes from the
        // currency record.
        Drawable flagDrawable = AssetUtils.loadDrawable("flag_1/" + flag + ".png");

        signText.setText(sign);

        landTextView.setText(land_tr);
        symbolNameView.setText(symbol);
        currencyNameView.setText(cname);
        flagView.setImageDrawable(flagDrawable);
        // The flag side is 80% of Dimens.flagSize, truncated by the int cast. For example, 50
        // gives 40 and 45 gives 36.
        int side = (int) (Dimens.flagSize * 0.8f);
        ViewUtils.setSizeDp(flagView, side, side);

    }

    /**
     * Sets the receiver of saveRow. It must be called before the save button is clicked, or the
     * save handler dereferences null.
     */
    public void setListener(ExpenseFragment f) {
        listener = f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Keeps this instance across configuration changes, so state such as pendingTime and the
        // bound listener survives a rotation.
        setRetainInstance(true);
    }

    /**
     * Sets the radio labels with "+ " and "- " prefixes, text sizes from Dimens, and colors from
     * both colour resources and theme lookups by string key. Apart from the radio labels, it
     * changes appearance only, not the displayed values.
     */
    public void applyStyles() {
        String expenseLabel = StringResources.getString(R.string.s_onExpense);
        String incomeLabel = StringResources.getString(R.string.s_onIncome);
        incomeButton.setText("+ " + incomeLabel);
        expenseButton.setText("- " + expenseLabel);
        titleView.setTextSize(Dimens.titleTextSize);
        incomeButton.setTextSize(Dimens.textSize);
        expenseButton.setTextSize(Dimens.textSize);
        dateTimeView.setTextSize(Dimens.textSize);
        timeView.setTextSize(Dimens.textSize);
        amountField.setTextSize(Dimens.titleTextSize);
        detailsField.setTextSize(Dimens.textSize);
        signText.setTextSize(Dimens.textSize);
        int titleColor = ResourceHelper.getIntResource(R.color.luc);
        int incomeColor = ResourceHelper.getIntResource(R.color.green);
        int expenseColor = ResourceHelper.getIntResource(R.color.red);

        landTextView.setTextSize(Dimens.labelTextSize);
        symbolNameView.setTextSize(Dimens.textSize);
        currencyNameView.setTextSize(Dimens.labelTextSize);
        int landColor = ThemeResources.getIntegerRes("fg_convm__land__col");
        int signCol = ThemeResources.getIntegerRes("gen_edit_sign__col");
        landTextView.setTextColor(landColor);
        symbolNameView.setTextColor(Color.WHITE);
        currencyNameView.setTextColor(0xffbbbbbb);
        titleView.setTextColor(titleColor);
        incomeButton.setTextColor(incomeColor);
        expenseButton.setTextColor(expenseColor);
        dateTimeView.setTextColor(0xffbbbbbb);
        timeView.setTextColor(0xffbbbbbb);

        int editColor = ThemeResources.getIntegerRes("gen_edit__col");
        amountField.setTextColor(editColor);
        detailsField.setTextColor(editColor);
        detailsField.setHintTextColor(0xff777777);
        amountField.setHintTextColor(0xff777777);
        amountLayout.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
        detailsField.setBackgroundResource(ThemeResources.getDrawableRes("edit"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.f_expense_add, container, false);
        hostFragment = this;
        titleView = view.findViewById(R.id.expen_add__title_tv);
        signText = view.findViewById(R.id.expen_add__sign_tv);
        dateTimeView = view.findViewById(R.id.expen_add__date_tv);
        timeView = view.findViewById(R.id.expen_add__time_tv);
        closeButton = view.findViewById(R.id.expen_add__close_cmd);
        saveButton = view.findViewById(R.id.expen_add__save_cmd);
        dateButton = view.findViewById(R.id.expen_add__date_cmd);
        incomeButton = view.findViewById(R.id.expen_add__income_rb);
        expenseButton = view.findViewById(R.id.expen_add__expense_rb);
        amountField = view.findViewById(R.id.expen_add__amount_et);
        detailsField = view.findViewById(R.id.expen_add__details_et);
        incomeButton = view.findViewById(R.id.expen_add__income_rb);
        expenseButton = view.findViewById(R.id.expen_add__expense_rb);
        symbolLayout = view.findViewById(R.id.expen_add__symbol_ll);
        amountLayout = view.findViewById(R.id.expen_add__amount_ll);
        landTextView = view.findViewById(R.id.expen_add__land_tv);
        symbolNameView = view.findViewById(R.id.expen_add__symbol_tv);
        currencyNameView = view.findViewById(R.id.expen_add__cname_tv);
        flagView = view.findViewById(R.id.expen_add__flag_im);
        symbolLayout.setOnClickListener(new SymbolPickListener());
        closeButton.setOnClickListener(new CloseClickListener());
        incomeButton.setOnClickListener(new TypeCheckListener());
        expenseButton.setOnClickListener(new TypeCheckListener());
        saveButton.setOnClickListener(new SaveClickListener());
        dateButton.setOnClickListener(new DateClickListener());
        // Screens below 3.7 inches use the visible-password variation with the default typeface.
        if (globo.screenInches < 3.7) {
            detailsField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            detailsField.setTypeface(Typeface.DEFAULT);
        } else
            detailsField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // A new entry starts with the last chosen symbol. populateFields replaces it in edit mode,
        // which is why it must run after this line and before loadSymbolInfo.
        currentSymbol = initialSymbol;
        populateFields();
        loadSymbolInfo();
        applyStyles();
        return view;
    }

    Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onResult(String resultTag, Object sender, Object resultObject) {

        // A picked symbol updates both static fields and is committed to the preference
        // "fg_expen_add.symbol", then the currency views are refreshed.
        if (resultTag.equals("sel_symbol")) {
            Record row = (Record) resultObject;
            currentSymbol = initialSymbol = (String) row.get("symbol_ss_sel");
            Prefs.putString("fg_expen_add.symbol", initialSymbol);
            Prefs.commitChanges();
            loadSymbolInfo();
        }
        if (resultTag.equals("date_time_picker")) {
            // The picked time is kept in pendingTime for the save handler and displayed right
            // away.
            Record row = (Record) resultObject;
            String time = row.getString("time_commas");
            pendingTime = time;
            updateDateTime(time);
        }
    }

    /**
     * The day difference goes into a suffix. Positive values get a "+", negative ones keep their
     * own minus sign, and zero drops the suffix entirely. For example, 3 gives "( +3 <s_daysAgo>
     * )" and -2 gives "( -2 <s_daysAgo>  )". The date line shows the reversed date and weekday,
     * and the time line shows the formatted time followed by the suffix.
     */
    public void updateDateTime(String time) {
        long diff = DateUtil.daysBetweenStrings(DateUtil.nowString(), time);
        String daysText = String.valueOf(diff);
        String offsetText = "( ";
        String sign = "+";
        if (diff < 0)
            sign = "";
        offsetText += sign + daysText;
        String daysLabel = AppContext.context.getResources().getString(R.string.s_daysAgo);
        offsetText += " " + daysLabel + "  )";
        if (diff == 0)
            offsetText = "";
        daysText = offsetText;
        String weekday = DateUtil.weekdayOfDateString(time);
        dateTimeView.setText(DateUtil.reverseDate(time) + "   " + weekday);
        timeView.setText(DateUtil.formatTime(time) + "   " + daysText);
    }

    /**
     * Closes without saving, and hides the keyboard first so it does not stay open after the
     * dialog goes away.
     */
    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ViewUtils.hideKeyboard(getHostActivity(), detailsField);
            dismiss();
        }
    }

    /**
     * Shared by both radio buttons. It switches on the clicked view's id and changes amountSign
     * only when that button ends up checked.
     */
    class TypeCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean checked = ((RadioButton) v).isChecked();

            switch (v.getId()) {
                case R.id.expen_add__income_rb:
                    if (checked)
                        amountSign = 1;
                    break;
                case R.id.expen_add__expense_rb:
                    if (checked)
                        amountSign = -1;
                    break;
            }
        }
    }

    /**
     * Saves the entry and closes the dialog. If the amount evaluates to zero, it returns early and
     * the dialog stays open.
     */
    public class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String amountString = amountField.getText().toString();
            // Defaults to "expense", so if neither radio button is checked the entry is still
            // saved as an expense.
            String type = "expense";
            if (incomeButton.isChecked())
                type = "money";
            if (expenseButton.isChecked())
                type = "expense";
            Float value = AppUtils.evaluate(amountString);
            if (value.floatValue() == 0)
                return;
            // The time comes, in order of priority, from a freshly picked pendingTime, then the
            // edited row's time, then the current time.
            String time = DateUtil.nowString();
            if (!editingId.isEmpty()) {
                time = (String) editRowData.get("time");
            }
            if (!pendingTime.isEmpty()) {
                time = pendingTime;
            }
            String symbol = currentSymbol;
            String details = detailsField.getText().toString();
            // An empty details field is filled with the localized income or expense label,
            // matching the chosen type.
            if (details.isEmpty() && type.equals("money")) {
                details = StringResources.getString(R.string.s_onIncome);
            }
            if (details.isEmpty() && type.equals("expense")) {
                details = StringResources.getString(R.string.s_onExpense);
            }
            // An empty id marks a new row. In edit mode the existing id is placed in the row and
            // is also passed as the second argument to saveRow.
            String idRow = "";
            if (!editingId.isEmpty()) {
                idRow = (String) editRowData.get("id_row");
            }
            Record row = new Record();
            row.put("id_row", idRow);
            row.put("type", type);
            // Both the typed text and its evaluated number are stored, under "amount" and "value".
            row.put("amount", amountString);
            row.put("value", value);
            row.put("time", time);
            row.put("symbol_ss", symbol);
            row.put("details", details);
            listener.saveRow(row, idRow);
            ViewUtils.hideKeyboard(getHostActivity(), detailsField);

            dismiss();
        }
    }

    /**
     * Opens the date-time dialog preset to now, or to the edited row's time, with this fragment as
     * the receiver. It does not read pendingTime, so reopening it after a pick starts again from
     * that preset.
     */
    public class DateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String preDate = DateUtil.nowString();
            if (!editingId.isEmpty()) {
                preDate = (String) editRowData.get("time");
            }
            String title = StringResources.getString(R.string.s_timeOfEntry);
            DateTimeDialog dateDialog = new DateTimeDialog();
            Activity activity = getHostActivity();
            dateDialog.init(activity, hostFragment, preDate, title);
            dateDialog.show();
        }
    }
}
