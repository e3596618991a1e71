/*
 * Renders transaction rows for a list from HashMaps with string keys, one map per row. The
 * constructor keeps the same list as rows and gets a layout inflater from the host fragment's
 * context; getView reads each key from the row's map, fills the views, and styles them from theme
 * resources and shared sizes.
 */
package app.expense;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldalia.currenco.R;

import app.core.ThemeResources;
import app.size.Dimens;
import app.util.AssetUtils;
import app.util.ColorUtil;
import app.util.ResourceHelper;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionRowAdapter extends SimpleAdapter {
	public final ExpenseFragment host;
	/**
	 * Same list object passed to SimpleAdapter, cast to ArrayList, so it must be an ArrayList
	 * whose items are HashMaps.
	 */
	public final ArrayList rows;

	private final LayoutInflater inflater;

	public TransactionRowAdapter(
		ExpenseFragment host,
		List data,
		int resource,
		String[] from,
		int[] to
	) {
		super(host.hostContext(), data, resource, from, to);
		this.host = host;
		this.rows = (ArrayList)data;
		this.inflater = (LayoutInflater)host.hostContext().getSystemService("layout_inflater");
	}

	public View getView(int position, View viewReuse, ViewGroup parent) {

		String animType = (String)((HashMap)this.rows.get(position)).get("anim_type");
		// A new row is inflated on every call and viewReuse is not used, so each view starts with
		// default visibility and colors.
		View v = this.inflater.inflate(R.layout.list_row_unit_align_04, parent, false);
		LinearLayout rowContent = (LinearLayout)v.findViewById(R.id.llayout_t0m);
		LinearLayout rowTTdatContent = (LinearLayout)v.findViewById(R.id.llayout_ttdat_02);
		TextView rowTitle01 = (TextView)v.findViewById(R.id.row_title_01);
		TextView rowTitle02 = (TextView)v.findViewById(R.id.row_title_02);
		ImageView imgFlag = (ImageView)v.findViewById(R.id.img_flag);
		TextView tvSymbol = (TextView)v.findViewById(R.id.tv_symbol);
		TextView tvSign = (TextView)v.findViewById(R.id.tv_sign_01);
		TextView tvAmount = (TextView)v.findViewById(R.id.tv_amount_01);
		TextView tvDetails = (TextView)v.findViewById(R.id.tv_details);
		TextView tvTime = (TextView)v.findViewById(R.id.tv_time);

		// The flag key names a PNG in the flag_1 asset folder; for flag "eur" the path is
		// "flag_1/eur.png".
		String flagPath = "flag_1" + "/" + (String)((HashMap)this.rows.get(position)).get("flag") + ".png";
		Drawable flagDrawable = AssetUtils.loadDrawable(flagPath);
		imgFlag.setImageDrawable(flagDrawable);

		String type = (String)((HashMap)this.rows.get(position)).get("type");
		String symbol = (String)((HashMap)this.rows.get(position)).get("symbol");
		String sign = (String)((HashMap)this.rows.get(position)).get("sign");
		String time = (String)((HashMap)this.rows.get(position)).get("time_str");
		String details = (String)((HashMap)this.rows.get(position)).get("details");
		String amount = (String)((HashMap)this.rows.get(position)).get("amount_1");

		tvSymbol.setText(symbol);
		tvSign.setText(sign);
		tvAmount.setText(amount);
		tvDetails.setText(details);
		tvTime.setText(time);

		tvSymbol.setTextSize(Dimens.primaryTextSize);
		tvSign.setTextSize(Dimens.secondaryTextSize);
		tvAmount.setTextSize(Dimens.secondaryTextSize);
		tvDetails.setTextSize(Dimens.secondaryTextSize);
		tvTime.setTextSize(Dimens.primaryTextSize);

		ThemeResources.getIntegerRes("gen_land__col");
		ThemeResources.getIntegerRes("gen_cname__col");
		int symColor = ThemeResources.getIntegerRes("gen_symbol__col");
		int signColor = ThemeResources.getIntegerRes("gen_sign__col");
		int valColor = ThemeResources.getIntegerRes("gen_val__col");
		int titleColor = ThemeResources.getIntegerRes("fg_title__col");
		int moneyColor = ResourceHelper.getIntResource(R.color.money_value__col);
		// One shadow color, contrasting with the value color, is shared by every shadowed text.
		int idealShadowColor = ColorUtil.contrastColor(valColor);

		tvSymbol.setTextColor(symColor);
		tvAmount.setTextColor(valColor);
		tvTime.setTextColor(symColor);

		ViewUtils.setTextColorWithShadowColor(tvSign, signColor, idealShadowColor);

		// type must be non-null; "money" rows show amount and details in the money color with a "+
		// " prefix, so an amount "12.00" reads "+ 12.00".
		if (type.equals("money")) {
			ViewUtils.setTextColorWithShadowColor(tvAmount, moneyColor, idealShadowColor);
			ViewUtils.setTextColorWithShadowColor(tvDetails, moneyColor, idealShadowColor);
			tvAmount.setText("+ " + amount);
		} else {
			ViewUtils.setTextColorWithShadowColor(tvAmount, valColor, idealShadowColor);
			ViewUtils.setTextColorWithShadowColor(tvDetails, valColor, idealShadowColor);
		}

		// The flag is half the base icon size, truncated: a base of 45 gives 22.5, set as 22 dp.
		float flagSize = Dimens.iconBaseSize * 0.5F;
		ViewUtils.setSizeDp(imgFlag, (int)flagSize, (int)flagSize);

		int bg_aa = ThemeResources.getDrawableRes("row_aa");
		int bg_bb = ThemeResources.getDrawableRes("row_bb");
		// ttdat_has must be present; a null Boolean would throw on unboxing at the check below.
		Boolean ttdatHas = (Boolean)((HashMap)this.rows.get(position)).get("ttdat_has");

		// Rows with title data show the second block with both titles in the title color;
		// otherwise the block is removed from layout.
		if(!ttdatHas)
			rowTTdatContent.setVisibility(View.GONE);
		else {
			rowTTdatContent.setVisibility(View.VISIBLE);
			String rowTitle01Str = (String) ((HashMap) this.rows.get(position)).get("row_title_01");
			String rowTitle02Str = (String) ((HashMap) this.rows.get(position)).get("row_title_02");

			rowTitle01.setText(rowTitle01Str);
			rowTitle02.setText(rowTitle02Str);

			rowTitle01.setTextSize(Dimens.secondaryTextSize);
			rowTitle02.setTextSize(Dimens.secondaryTextSize);

			rowTitle01.setTextColor(titleColor);
			rowTitle02.setTextColor(titleColor);
		}

		// Backgrounds alternate by position: even rows use row_aa, odd rows row_bb.
		if (position % 2 == 0) {
			rowContent.setBackgroundResource(bg_aa);
		}

		if (position % 2 == 1) {
			rowContent.setBackgroundResource(bg_bb);
		}

		// anim_type must be non-null; "scale_y_0" rows start invisible but keep their space, and
		// the title block is hidden too when shown.
		if (animType.equals("scale_y_0")) {
			rowContent.setVisibility(View.INVISIBLE);
			if(ttdatHas)
				rowTTdatContent.setVisibility(View.INVISIBLE);
		}


		return v;
	}
}
