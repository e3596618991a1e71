package symbols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldalia.currenco.R;
import com.jaldalia.currenco.classes.globo;

import java.util.ArrayList;
import java.util.Collections;

import app.util.AssetUtils;
import listener.ResultListener;
import model.Record;

/**
 * Inline panel of the multi-currency tab listing globo.currencyList (flag, code, land, name). A tap
 * reports onResult("add_symbol", code, Record{symbol_ss_sel: "CODE|land"}) to the listener, the
 * way ConverterFragment adds a currency; the panel stays open for further taps.
 */
public class SymbolPickerFragment extends Fragment {
	// receiver of the taps
	ResultListener listener;

	// keys "CODE|land" of globo.currencyList, sorted
	final ArrayList keys = new ArrayList();

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fg_symbol_picker, container, false);
		ListView listView = rootView.findViewById(R.id.lv_symbol_picker);

		keys.clear();
		keys.addAll(globo.currencyList.keySet());
		Collections.sort(keys);

		listView.setAdapter(new SymbolAdapter(inflater));
		listView.setOnItemClickListener(new SymbolClickListener());

		return rootView;
	}

	class SymbolClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String symbolSs = (String) keys.get(position);

			Record record = new Record();
			record.put("symbol_ss_sel", symbolSs);

			// a panel restored without its converter has no listener
			if (listener != null)
				listener.onResult("add_symbol", symbolSs, record);
		}
	}

	class SymbolAdapter extends BaseAdapter {
		final LayoutInflater inflater;

		SymbolAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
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
			if (view == null)
				view = inflater.inflate(R.layout.symbol_picker_row, parent, false);

			Record row = (Record) getItem(position);

			ImageView flag = view.findViewById(R.id.iv_symbol_picker_flag);
			TextView code = view.findViewById(R.id.tv_symbol_picker_code);
			TextView land = view.findViewById(R.id.tv_symbol_picker_land);
			TextView name = view.findViewById(R.id.tv_symbol_picker_cname);

			flag.setImageDrawable(AssetUtils.loadDrawable("flag_1/" + row.getString("flag") + ".png"));
			code.setText(row.getString("symbol"));
			land.setText(row.getString("land_tr"));
			name.setText(row.getString("cname"));

			// alternate the row background
			view.setBackgroundColor(position % 2 == 0 ? 0xFF263238 : 0xFF2E3C43);

			return view;
		}
	}
}
