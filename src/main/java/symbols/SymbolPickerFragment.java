package symbols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldalia.currenco.R;


import listener.ResultListener;
import picker.CurrencyPickerDialog;
import model.Record;

/**
 * Inline panel of the multi-currency tab listing globo.currencyList (flag, code, land, name). A tap
 * reports onResult("add_symbol", code, Record{symbol_ss_sel: "CODE|land"}) to the listener, the
 * way ConverterFragment adds a currency; the panel stays open for further taps.
 */
public class SymbolPickerFragment extends Fragment {
	// receiver of the taps
	ResultListener listener;

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fg_symbol_picker, container, false);
		ListView listView = rootView.findViewById(R.id.lv_symbol_picker);

		// Shares the dialog's adapter, so both lists show the same sorted currencies.
		listView.setAdapter(new CurrencyPickerDialog.CurrencyAdapter(inflater));
		listView.setOnItemClickListener(new SymbolClickListener());

		return rootView;
	}

	class SymbolClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String symbolSs = ((CurrencyPickerDialog.CurrencyAdapter) parent.getAdapter()).getSymbol(position);

			Record record = new Record();
			// There is no side_x_sel or result_data here; this panel serves only the add action.
			record.put("symbol_ss_sel", symbolSs);

			// a panel restored without its converter has no listener
			if (listener != null)
				listener.onResult("add_symbol", symbolSs, record);
		}
	}
}
