/*
 * Fills a list view for ConverterFragment, one row per HashMap in items. getView writes each map's
 * texts and flag image into a recycled row view, styled with colours and sizes read from
 * ThemeResources and Dimens on every call. Each map needs the keys symbol, land_tr, cname, sign,
 * value, flag and anim_type.
 */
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
    public final ConverterFragment fragment;
    private final LayoutInflater inflater;
    /**
     * The caller's own list object, not a copy, so its later changes are seen by getCount and
     * getView.
     */
    public final ArrayList items;

    public RowAdapter(ConverterFragment converterFragment, List list) {
        this.fragment = converterFragment;
        // The cast requires an ArrayList; any other List type throws ClassCastException here.
        this.items = (ArrayList) list;
        // A fragment that has left its activity while its rows load in the background has no
        // context; the application's serves that adapter, which is never shown.
        Context context = converterFragment.getContext();
        // "layout_inflater" is the system service name for LayoutInflater, so this fetches the
        // inflater of whichever context was chosen.
        this.inflater = (LayoutInflater) (context != null ? context : AppContext.context).getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data from items directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when the list offers no recycled view; attachToRoot is false because
            // the list adds the row itself, while parent still supplies layout parameters.
            view = this.inflater.inflate(R.layout.adapter_rows, parent, false);
        }
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView symbolView = view.findViewById(R.id.tv_item);
        TextView landView = view.findViewById(R.id.tv_cat);
        TextView nameView = view.findViewById(R.id.tv_cname);
        TextView signView = view.findViewById(R.id.tv_sign);
        TextView valueView = view.findViewById(R.id.tv_value);
        LinearLayout rowLayout = view.findViewById(R.id.li_main);
        // Each entry must be a HashMap whose values are Strings; they fill the views below.
        HashMap row = (HashMap) this.items.get(position);
        String animType = (String) row.get("anim_type");
        symbolView.setText((String) row.get("symbol"));
        landView.setText((String) row.get("land_tr"));
        nameView.setText((String) row.get("cname"));
        signView.setText((String) row.get("sign"));
        valueView.setText((String) row.get("value"));
        // The flag value names a png under flag_1: flag "us" loads flag_1/us.png.
        iconView.setImageDrawable(AssetUtils.loadDrawable("flag_1/" + ((String) row.get("flag")) + ".png"));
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
        // One shadow colour, derived to contrast with the value colour, is shared by the value and
        // sign texts.
        int shadowColor = ColorUtil.contrastColor(valueColor);
        symbolView.setTextColor(symbolColor);
        landView.setTextColor(landColor);
        nameView.setTextColor(nameColor);
        signView.setTextColor(signColor);
        ViewUtils.setTextColorWithShadowColor(valueView, valueColor, shadowColor);
        ViewUtils.setTextColorWithShadowColor(signView, signColor, shadowColor);
        int iconSize = Dimens.iconSize;
        ViewUtils.setSizeDp(iconView, iconSize, iconSize);
        // Alternate the row background between even and odd positions
        int evenBackground = ThemeResources.getDrawableRes("row_aa");
        int oddBackground = ThemeResources.getDrawableRes("row_bb");
        // Recycled views keep their old background, so both branches are needed to overwrite it;
        // position 4 gets row_aa, position 5 gets row_bb.
        if (position % 2 == 0) {
            rowLayout.setBackgroundResource(evenBackground);
        }
        if (position % 2 == 1) {
            rowLayout.setBackgroundResource(oddBackground);
        }
        // Rows waiting for the vertical scale animation start out invisible
        if (animType.equals("scale_y_0")) {
            // INVISIBLE keeps the row's space in the list while hidden.
            rowLayout.setVisibility(View.INVISIBLE);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
