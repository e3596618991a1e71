/*
 * Builds each list row of a FavoritesFragment from one HashMap of display strings, flag names and
 * switches. getView inflates a fresh favs_row layout, fills two parallel sides (flag image,
 * symbol, land, cname, amount, sign, commi), sizes them from Dimens and colours them from
 * ThemeResources. It then shows or hides sections by the row's show_amount and show_commi flags
 * and by the host's key, and alternates two themed backgrounds by position. The adapter shares the
 * caller's list through items instead of copying it.
 */
package favorites;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldalia.currenco.R;

import app.core.ThemeResources;

import app.util.AssetUtils;
import app.util.ColorUtil;
import app.util.ViewUtils;
import app.AppContext;
import app.size.Dimens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends SimpleAdapter but overrides getView without calling super, so the from and to arrays
 * passed in never bind any row.
 */
public class RowAdapter extends SimpleAdapter {

    /**
     * The same list object passed as data, cast to a raw ArrayList; a List of another type makes
     * the constructor throw ClassCastException.
     */
    public final ArrayList items;
    /**
     * Read in getView only for its key, which decides whether the two time texts show.
     */
    final FavoritesFragment host;
    /**
     * Built from the same activity-or-application choice as the superclass context.
     */
    private final LayoutInflater inflater;


    public RowAdapter(FavoritesFragment host, List<HashMap<String, Object>> data,
                      int resource, String[] from, int[] to) {
        // A fragment that has left its activity while its rows load in the background has no
        // activity; the application's context serves that adapter, which is never shown.
        super(host.hostActivity() != null ? host.hostActivity() : AppContext.context, data, resource, from, to);
        this.host = host;
        items = (ArrayList) data;
        this.inflater = (LayoutInflater) (host.hostActivity() != null ? host.hostActivity() : AppContext.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Inflates a new row on every call and ignores convertView, so every call repeats all view
     * lookups, asset loads and theme reads; attachToRoot is false so the list itself adds the
     * returned row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View rowview = inflater.inflate(R.layout.favs_row, parent, false);


        ImageView img_flag1 = (ImageView) rowview.findViewById(R.id.img_flag1);
        ImageView img_flag2 = (ImageView) rowview.findViewById(R.id.img_flag2);

        TextView tx_time_upd = (TextView) rowview.findViewById(R.id.tx_time_upd);

        TextView tx_time_psd = (TextView) rowview.findViewById(R.id.tx_time_psd);

        TextView tx_symbol_1 = (TextView) rowview.findViewById(R.id.tx_symbol_1);
        TextView tx_symbol_2 = (TextView) rowview.findViewById(R.id.tx_symbol_2);
        TextView tx_land_1 = (TextView) rowview.findViewById(R.id.tx_land_1);
        TextView tx_land_2 = (TextView) rowview.findViewById(R.id.tx_land_2);
        TextView tx_cname_1 = (TextView) rowview.findViewById(R.id.tx_cname_1);

        TextView tx_cname_2 = (TextView) rowview.findViewById(R.id.tx_cname_2);

        TextView tx_amount_1 = (TextView) rowview.findViewById(R.id.tx_amount_1);
        TextView tx_amount_2 = (TextView) rowview.findViewById(R.id.tx_amount_2);

        TextView tx_sign_amount_1 = (TextView) rowview.findViewById(R.id.tx_sign_amount_1);
        TextView tx_sign_amount_2 = (TextView) rowview.findViewById(R.id.tx_sign_amount_2);

        TextView tx_sign_1 = (TextView) rowview.findViewById(R.id.tx_sign_1);
        TextView tx_sign_2 = (TextView) rowview.findViewById(R.id.tx_sign_2);

        TextView tx_commi_1 = (TextView) rowview.findViewById(R.id.tx_commi_1);
        TextView tx_commi_2 = (TextView) rowview.findViewById(R.id.tx_commi_2);


        ImageView img_side = (ImageView) rowview.findViewById(R.id.img_side);

        LinearLayout lrow = (LinearLayout) rowview.findViewById(R.id.lrow);
        FrameLayout frloffs = (FrameLayout) rowview.findViewById(R.id.frloffs);


        // Every key read below must be present with the right type: a missing side, show_amount,
        // show_commi or anim_type fails with NullPointerException on unboxing or equals, and a
        // wrongly typed value throws ClassCastException.
        HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);

        String anim_type = (String) map.get("anim_type");

        // values
        String time_upd = (String) map.get("time_upd");
        String time_psd = (String) map.get("time_psd");

        String symbol_1 = (String) map.get("symbol_1");
        String symbol_2 = (String) map.get("symbol_2");

        String land_1 = (String) map.get("land_1");
        String land_2 = (String) map.get("land_2");

        String cname_1 = (String) map.get("cname_1");
        String cname_2 = (String) map.get("cname_2");

        String amount_1 = (String) map.get("amount_1");
        String amount_2 = (String) map.get("amount_2");

        String sign_1 = (String) map.get("sign_1");
        String sign_2 = (String) map.get("sign_2");

        String commi_1 = (String) map.get("commi_1");
        String commi_2 = (String) map.get("commi_2");

        Boolean show_amount = (Boolean) map.get("show_amount");
        Boolean show_commi = (Boolean) map.get("show_commi");


        String flagName_1 = (String) map.get("flag_1");
        String flagName_2 = (String) map.get("flag_2");


        // Both flags load from the flag_1 asset folder, named by the flag_1 and flag_2 values: a
        // value of xx loads flag_1/xx.png, and a null name becomes flag_1/null.png through string
        // concatenation.
        String assetPath = "flag_1/" + flagName_1 + ".png";
        Drawable flag_1 = AssetUtils.loadDrawable(assetPath);

        assetPath = "flag_1/" + flagName_2 + ".png";
        Drawable flag_2 = AssetUtils.loadDrawable(assetPath);

        img_flag1.setImageDrawable(flag_1);
        img_flag2.setImageDrawable(flag_2);


        // Only a side of exactly 1 selects icon_up_yel; 0, 2 or any other value gets
        // icon_down_gray.
        if (((Integer) map.get("side")) == 1) {
            img_side.setImageDrawable(AppContext.context.getResources().getDrawable(R.drawable.icon_up_yel));
        } else {
            img_side.setImageDrawable(AppContext.context.getResources().getDrawable(R.drawable.icon_down_gray));
        }

        // texts
        tx_time_upd.setText(time_upd);
        tx_time_psd.setText(time_psd);
        tx_symbol_1.setText(symbol_1);
        tx_symbol_2.setText(symbol_2);
        tx_land_1.setText(land_1);
        tx_land_2.setText(land_2);
        tx_cname_1.setText(cname_1);
        tx_cname_2.setText(cname_2);

        tx_amount_1.setText(amount_1);
        tx_amount_2.setText(amount_2);

        // sign_1 and sign_2 each feed two views; the show_amount branch below hides
        // tx_sign_amount_1 and 2 when lamo is shown and shows them when lamo is gone.
        tx_sign_amount_1.setText(sign_1);
        tx_sign_amount_2.setText(sign_2);

        tx_sign_1.setText(sign_1);
        tx_sign_2.setText(sign_2);

        tx_commi_1.setText(commi_1);
        tx_commi_2.setText(commi_2);


        // sizes

        tx_symbol_1.setTextSize(Dimens.symbolTextSize);
        tx_symbol_2.setTextSize(Dimens.symbolTextSize);
        tx_land_1.setTextSize(Dimens.landTextSize);
        tx_land_2.setTextSize(Dimens.landTextSize);
        tx_cname_1.setTextSize(Dimens.valueTextSize);
        tx_cname_2.setTextSize(Dimens.valueTextSize);
        tx_amount_1.setTextSize(Dimens.valueTextSize);
        tx_amount_2.setTextSize(Dimens.valueTextSize);
        tx_sign_amount_1.setTextSize(Dimens.landTextSize);
        tx_sign_amount_2.setTextSize(Dimens.landTextSize);
        tx_sign_1.setTextSize(Dimens.valueTextSize);
        tx_sign_2.setTextSize(Dimens.valueTextSize);
        tx_commi_1.setTextSize(Dimens.valueTextSize);
        tx_commi_2.setTextSize(Dimens.valueTextSize);

        tx_time_upd.setTextSize(Dimens.timeTextSize);
        tx_time_psd.setTextSize(Dimens.timeTextSize);


        ViewUtils.setSizeDp(img_flag1,  Dimens.flagSize, Dimens.flagSize);
        ViewUtils.setSizeDp(img_flag2, Dimens.flagSize, Dimens.flagSize);

        // The frloffs frame is 60% of the flag size, truncated by the int cast: a flagSize of 25
        // gives 15.0 and so 15, while 27 gives 16.2 and so 16.
        ViewUtils.setSizeDp(frloffs, (int)(Dimens.flagSize * 0.6f), (int)(Dimens.flagSize * 0.6f));

        // colors

        int col_gen_land = ThemeResources.getIntegerRes("gen_land__col");
        int col_gen_symbol = ThemeResources.getIntegerRes("gen_symbol__col");
        int col_gen_cname = ThemeResources.getIntegerRes("gen_cname__col");
        int col_gen_sign = ThemeResources.getIntegerRes("gen_sign__col");
        int col_gen_val = ThemeResources.getIntegerRes("gen_val__col");

        // One shadow colour, contrasting the value colour, is shared by amounts, commi and both
        // kinds of sign text, even though the signs use col_gen_sign as their text colour.
        int shadowColor = ColorUtil.contrastColor(col_gen_val);

        tx_symbol_1.setTextColor(col_gen_symbol);
        tx_symbol_2.setTextColor(col_gen_symbol);
        tx_land_1.setTextColor(col_gen_land);
        tx_land_2.setTextColor(col_gen_land);
        tx_cname_1.setTextColor(col_gen_cname);
        tx_cname_2.setTextColor(col_gen_cname);

        tx_time_upd.setTextColor(col_gen_symbol);
        tx_time_psd.setTextColor(col_gen_symbol);

        ViewUtils.setTextColorWithShadowColor(tx_amount_1, col_gen_val, shadowColor);
        ViewUtils.setTextColorWithShadowColor(tx_amount_2, col_gen_val, shadowColor);

        ViewUtils.setTextColorWithShadowColor(tx_commi_1, col_gen_val, shadowColor);
        ViewUtils.setTextColorWithShadowColor(tx_commi_2, col_gen_val, shadowColor);

        ViewUtils.setTextColorWithShadowColor(tx_sign_amount_1, col_gen_sign, shadowColor);
        ViewUtils.setTextColorWithShadowColor(tx_sign_amount_2, col_gen_sign, shadowColor);
        ViewUtils.setTextColorWithShadowColor(tx_sign_1, col_gen_sign, shadowColor);
        ViewUtils.setTextColorWithShadowColor(tx_sign_2, col_gen_sign, shadowColor);


        // Both states are set explicitly so a row never depends on the visibility written in the
        // layout file.
        if (show_commi) {
            LinearLayout lcommi = (LinearLayout) rowview.findViewById(R.id.lcommi);
            lcommi.setVisibility(View.VISIBLE);
        } else {
            LinearLayout lcommi = (LinearLayout) rowview.findViewById(R.id.lcommi);
            lcommi.setVisibility(View.GONE);
        }

        if (show_amount) {
            LinearLayout lamo = (LinearLayout) rowview.findViewById(R.id.lamo);
            lamo.setVisibility(View.VISIBLE);
            tx_sign_amount_1.setVisibility(View.GONE);
            tx_sign_amount_2.setVisibility(View.GONE);
        } else {
            LinearLayout lamo = (LinearLayout) rowview.findViewById(R.id.lamo);
            lamo.setVisibility(View.GONE);
            tx_sign_amount_1.setVisibility(View.VISIBLE);
            tx_sign_amount_2.setVisibility(View.VISIBLE);
        }


        // The host's key is dereferenced here, so a null key throws; only the exact value time_str
        // shows the two time texts.
        if (host.key.equals("time_str")) {
            tx_time_upd.setVisibility(View.VISIBLE);
            tx_time_psd.setVisibility(View.VISIBLE);
        } else {
            tx_time_upd.setVisibility(View.GONE);
            tx_time_psd.setVisibility(View.GONE);
        }


        int bg_aa = ThemeResources.getDrawableRes("row_aa");
        int bg_bb = ThemeResources.getDrawableRes("row_bb");


        // Even positions get row_aa and odd ones row_bb, so row 0 is aa and row 3 is bb; a
        // negative position gives -1 and sets neither.
        if (position % 2 == 0)
            lrow.setBackgroundResource(bg_aa);
        if (position % 2 == 1)
            lrow.setBackgroundResource(bg_bb);


        // A row marked scale_y_0 is returned INVISIBLE, so it keeps its height in the list while
        // hidden; any other value leaves the row as inflated.
        if (anim_type.equals("scale_y_0")) {
            lrow.setVisibility(View.INVISIBLE);
        }

        return rowview;
    }

}
