package app.converter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppContext;
import app.core.ThemeResources;

import com.jaldalia.currenco.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ViewUtils;
import app.util.AssetUtils;
import app.util.ColorUtil;
import app.size.Dimens;

public class RowAdapter extends BaseAdapter {
    public final ConverterFragment activity;
    private final LayoutInflater inflater;
    public final ArrayList items;

    /**
     * The list must really be an ArrayList, or the cast throws ClassCastException here. Each
     * element must be a HashMap whose values under the keys read below are Strings.
     */
    public RowAdapter(ConverterFragment converterFragment, List list) {
        this.activity = converterFragment;
        this.items = (ArrayList) list;
        // A fragment that has left its activity while its rows load in the background has no
        // context; the application's serves that adapter, which is never shown.
        Context context = converterFragment.getContext();
        this.inflater = (LayoutInflater) (context != null ? context : AppContext.context).getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is. Text, image, sizes, colors and background are all set
        // again below, so none of them carry over from the row it showed before.
        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_rows, parent, false);
        }
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView symbolView = view.findViewById(R.id.tv_item);
        TextView landView = view.findViewById(R.id.tv_cat);
        TextView nameView = view.findViewById(R.id.tv_cname);
        TextView signView = view.findViewById(R.id.tv_sign);
        TextView valueView = view.findViewById(R.id.tv_value);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.li_main);
        HashMap hashMap = (HashMap) this.items.get(position);
        String str = (String) hashMap.get("anim_type");
        symbolView.setText((String) hashMap.get("symbol"));
        landView.setText((String) hashMap.get("land_tr"));
        nameView.setText((String) hashMap.get("cname"));
        signView.setText((String) hashMap.get("sign"));
        valueView.setText((String) hashMap.get("value"));
        // The flag key becomes an asset path, e.g. "xx" gives "flag_1/xx.png".
        iconView.setImageDrawable(AssetUtils.loadDrawable("flag_1/" + ((String) hashMap.get("flag")) + ".png"));
        symbolView.setTextSize(Dimens.symbolTextSize);
        landView.setTextSize(Dimens.valueTextSize);
        nameView.setTextSize(Dimens.nameTextSize);
        signView.setTextSize(Dimens.symbolTextSize);
        valueView.setTextSize(Dimens.valueTextSize);
        int landColor = ThemeResources.getIntegerRes("gen_land__col");
        int symbolColor = ThemeResources.getIntegerRes("gen_symbol__col");
        int nameColor = ThemeResources.getIntegerRes("gen_cname__col");
        int signColor = ThemeResources.getIntegerRes("gen_sign__col");
        int valueColor = ThemeResources.getIntegerRes("gen_val__col");
        ThemeResources.getIntegerRes("fg_title__col");
        int derivedColor = ColorUtil.contrastColor(valueColor);
        symbolView.setTextColor(symbolColor);
        landView.setTextColor(landColor);
        nameView.setTextColor(nameColor);
        signView.setTextColor(signColor);
        ViewUtils.setTextColorWithShadowColor(valueView, valueColor, derivedColor);
        ViewUtils.setTextColorWithShadowColor(signView, signColor, derivedColor);
        int iconSize = Dimens.iconSize;
        ViewUtils.setSizeDp(iconView, iconSize, iconSize);
        // Alternate the row background between even and odd positions
        int evenBackground = ThemeResources.getDrawableRes("row_aa");
        int oddBackground = ThemeResources.getDrawableRes("row_bb");
        // Positions are never negative, so exactly one of the two branches runs.
        if (position % 2 == 0) {
            linearLayout.setBackgroundResource(evenBackground);
        }
        if (position % 2 == 1) {
            linearLayout.setBackgroundResource(oddBackground);
        }
        // Rows waiting for the vertical scale animation start out invisible
        if (str.equals("scale_y_0")) {
            // 4 is View.INVISIBLE, so the row keeps its space in the list while hidden.
            linearLayout.setVisibility(4);
        } else {
            linearLayout.setVisibility(0);
        }
        return view;
    }
}
