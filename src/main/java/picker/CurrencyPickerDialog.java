/*
 * Lets a caller pick one currency in a dialog and hands the choice back through a ResultListener.
 * The caller sets up the new instance with setMode, setSide and setResultListener before it is
 * shown. onCreate reads mode to choose the window style, and onCreateView fills a ListView from
 * CurrencyAdapter. ItemClickListener turns a tapped row into a Record, reports it and dismisses
 * the dialog.
 */
package picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.Collections;

import app.util.AssetUtils;
import listener.ResultListener;
import model.Record;

/**
 * Dialog listing the currencies of globo.currencyList (flag, code, land, name). A tap reports
 * Record{symbol_ss_sel: "CODE|land", side_x_sel: side} to the listener under its request key and
 * closes the dialog.
 */
public class CurrencyPickerDialog extends DialogFragment {

    // 1 shows the dialog without a window title (the layout has its own), any other value with one
    int mode = 0;

    // the converter row the choice is for (1 = top, 2 = bottom), returned as side_x_sel
    int side = 0;

    /**
     * May be null; a tap then only closes the dialog.
     */
    ResultListener resultListener;
    String requestKey;
    /**
     * Passed back unchanged; when non-null it is added to the reported record as result_data.
     */
    Object requestData;


    /**
     * The new dialog starts with mode 0 and side 0, so it shows a title and reports side 0 until
     * the setters are called.
     */
    public static CurrencyPickerDialog newInstance() {
        return new CurrencyPickerDialog();
    }

    /**
     * Only has an effect if called before onCreate, where the style is chosen.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setResultListener(ResultListener listener, String requestKey, Object data) {
        this.resultListener = listener;
        this.requestKey = requestKey;
        this.requestData = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog window is built, which is why it is called here
        // and not in onCreateView; theme 0 keeps the default theme.
        setStyle(mode == 1 ? STYLE_NO_TITLE : STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_currency_picker, container, false);
        ListView listView = rootView.findViewById(R.id.picker_list);

        listView.setAdapter(new CurrencyAdapter(inflater));
        listView.setOnItemClickListener(new ItemClickListener());

        return rootView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's sorted keys, so the value is the full key, such
            // as "CHF|Switzerland", not just the code.
            String symbol = ((CurrencyAdapter) parent.getAdapter()).getSymbol(position);

            Record record = new Record();
            record.put("symbol_ss_sel", symbol);
            record.put("side_x_sel", side);
            if (requestData != null) record.put("result_data", requestData);

            if (resultListener != null) resultListener.onResult(requestKey, symbol, record);

            // Closes the dialog whether or not a listener was set.
            dismiss();
        }
    }

    /**
     * The currencies of globo.currencyList sorted by their "CODE|land" keys; also the list of
     * symbols.SymbolPickerFragment.
     */
    public static class CurrencyAdapter extends BaseAdapter {

        final LayoutInflater inflater;
        /**
         * The keys are copied once, in the constructor, so this adapter keeps a fixed row order
         * and count while each row's record is looked up on every call.
         */
        final ArrayList keys = new ArrayList();

        public CurrencyAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            keys.addAll(globo.currencyList.keySet());
            // Natural string order compares the code first, so rows come out ordered by code and
            // then by land.
            Collections.sort(keys);
        }

        public String getSymbol(int position) {
            return (String) keys.get(position);
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return globo.currencyList.getNestedRecord(keys.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as it is, and every field below is set on each call, so no
            // value from its previous position stays.
            if (view == null) {
                view = inflater.inflate(R.layout.dialog_currency_picker_row, parent, false);
            }
            Record row = (Record) getItem(position);

            ImageView flag = view.findViewById(R.id.picker_row_flag);
            TextView code  = view.findViewById(R.id.picker_row_symbol);
            TextView land  = view.findViewById(R.id.picker_row_land);
            TextView name  = view.findViewById(R.id.picker_row_name);

            flag.setImageDrawable(AssetUtils.loadDrawable("flag_1/" + row.getString("flag") + ".png"));
            code.setText(row.getString("symbol"));
            land.setText(row.getString("land_tr"));
            name.setText(row.getString("cname"));

            return view;
        }
    }
}
