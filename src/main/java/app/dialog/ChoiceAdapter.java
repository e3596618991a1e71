/*
 * Renders the rows of a ChoiceDialog list. Each row is a HashMap whose keys name an optional icon
 * and up to three text columns, and getView fills a recycled or freshly inflated row layout from
 * it. Which parts show is decided once for the whole list by columnsPresent. Text size, colours
 * and icon size are read from the owning dialog each time a row is drawn, and alternating row
 * backgrounds come from backgrounds.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ViewUtils;
import com.jaldalia.currenco.R;

public class ChoiceAdapter extends BaseAdapter {

   /**
    Class variables
    */

   private final LayoutInflater inflater;

   /**
    * Holds the caller's list itself, since a cast makes no copy, and is indexed directly by row
    * position; every element must be a HashMap, because getView casts it.
    */
   public final ArrayList rows;
   /**
    * Row n uses backgrounds[n % 2]; ChoiceDialog.setupList replaces this array with its own
    * rowBackgroundList.
    */
   public int[] backgrounds = { R.drawable.choice_row_bg_a, R.drawable.choice_row_bg_b };	// tła wierszy parzystych i nieparzystych

   /**
    * Index 0 is the icon and 1 to 3 are the text columns. The array must be assigned before the
    * list first draws a row. When index 0 is true, every row must carry an icon value, since a
    * missing one cannot be unboxed to an int.
    */
   public boolean[] columnsPresent;		// czy są dane w danej kolumnie

	// object dialogu
   private ChoiceDialog dialog = null;


      /**
      Initialize adapter
      */

   public ChoiceAdapter(ChoiceDialog dialog, List rows) {

      inflater = (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The cast throws ClassCastException if the caller passes any List that is not an ArrayList.
      this.rows = (ArrayList) rows;

		this.dialog = dialog;
   }


   @Override
   public int getCount() {

      return rows.size();
   }


   @Override
   public Object getItem(int row) {

      return null;
   }


   @Override
   public long getItemId(int row) {

      return 0;
   }


      /**
      Return view for the row
      */

   @Override
   public View getView(int row, View view, ViewGroup parent) {

      // A non-null view is a recycled row, so each branch below sets visibility both ways rather
      // than relying on the inflated defaults.
      if (view == null) {
      	// brak widoku - utwórz nowy z layoutu wiersza

         view = inflater.inflate(R.layout.dialog_choice_row, parent, false);
      }

		// ikona

    	ImageView iconView = (ImageView) view.findViewById(R.id.choiceIcon);
      LinearLayout column1Layout = (LinearLayout) view.findViewById(R.id.choiceRow_1);
      LinearLayout column2Layout = (LinearLayout) view.findViewById(R.id.choiceRow_2);
      LinearLayout column3Layout = (LinearLayout) view.findViewById(R.id.choiceRow_3);


      // ustaw wartosci wiersza w layoucie

      if (columnsPresent[0] == true) {

         iconView.setVisibility(View.VISIBLE);

         // A width of 0 means the icon keeps its layout size.
         if (dialog.iconWidth != 0) {
            // rozmiar obrazka ikony

            ViewUtils.setSizeDp(iconView, dialog.iconWidth, dialog.iconHeight);
         }

         // ustaw zasób ikony

         iconView.setImageResource((Integer) ((HashMap) rows.get(row)).get("column_1_img"));
      } else
         iconView.setVisibility(View.GONE);

      if (columnsPresent[1] == true) {

         // kolumna 1

         column1Layout.setVisibility(View.VISIBLE);

         String text = (String) ((HashMap) rows.get(row)).get("column_1");
         TextView textView = (TextView) view.findViewById(R.id.choiceCol_1);

         textView.setTextSize(dialog.messageTextSize);
         textView.setTextColor(dialog.column1Color);
         textView.setText(text);
      } else
         column1Layout.setVisibility(View.GONE);

      if (columnsPresent[2] == true) {
         String text = (String) ((HashMap) rows.get(row)).get("column_2");

         column2Layout.setVisibility(View.VISIBLE);

         // kolumna 2

         TextView textView = (TextView) view.findViewById(R.id.choiceCol_2);

         textView.setTextSize(dialog.messageTextSize);
         textView.setTextColor(dialog.column2Color);
         textView.setText(text);
      } else
         column2Layout.setVisibility(View.GONE);

      if (columnsPresent[3] == true) {
         String text = (String) ((HashMap) rows.get(row)).get("column_3");

         column3Layout.setVisibility(View.VISIBLE);

         // kolumna 3

         TextView textView = (TextView) view.findViewById(R.id.choiceCol_3);

         textView.setTextSize(dialog.messageTextSize);
         textView.setTextColor(dialog.column3Color);
         textView.setText(text);
      } else
         column3Layout.setVisibility(View.GONE);

		// Example: rows 0, 2 and 4 take backgrounds[0] and rows 1 and 3 take backgrounds[1],
		// giving alternating stripes.
		int rowBg = row % 2;

		view.setBackgroundResource(backgrounds[rowBg]);

      return view;
   }
}
