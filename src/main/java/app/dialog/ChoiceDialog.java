package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ScreenUtils;
import com.jaldalia.currenco.R;
import listener.ResultListener;
import model.Record;

/**
 * Dialog fragment that shows a title, a message, optional buttons and an optional choice list, and
 * reports the result to resultListener under requestKey.
 */
public class ChoiceDialog extends DialogFragment {


   //region Class variables

   String title = "";                  // title for alert
		/**
		 * Only applied when the view is created, so calling this after that has no visible effect.
		 */
		public void setTitles(String titleText, String messageText) {

		title = titleText;
		message = messageText;
		}
   String message = "";                // message for alert
   /**
    * A null text hides that button together with its container.
    */
   String positiveText;                // positive button text
   String negativeText;                // negative button text
   String mode = "";                   // dialog mode

   public float messageTextSize = 10;    // wielkosc czcionki wiadomosci
		public void setMessageTextSize(float textSize) {

		messageTextSize = textSize;
		}
   public int titleTextSize = 10;		// wielkosc czcionki tytułu
      public void setTitleTextSize(int textSize) {

      titleTextSize = textSize;
      }
   int iconRes = 0;                    // icon resource for top icon
   /**
    * Icon size in dp for the list rows' icons; a width of 0 leaves the icons at their layout size.
    */
   public int iconWidth = 0;      // szerokość ikony
   public int iconHeight = 0;	// wysokość ikony
      public void setIconSize(int width, int height) {

      iconWidth = width;
      iconHeight = height;
      }
   Drawable iconDrawable = null;       // icon drawable
   int backgroundColorRes = 0;         // colour resource of the dialog background
      public void setBackgroundColorRes(int colorRes) {

      backgroundColorRes = colorRes;
      }
   public int column1Color = Color.WHITE;
   public int column2Color = Color.WHITE;
   public int column3Color = Color.WHITE;
   public void setTextColors(int column1Color, int column2Color, int column3Color) {
      // kolory tekstów ogólne

      this.column1Color = column1Color;
      this.column2Color = column2Color;
      this.column3Color = column3Color;
   }
   int titleIconRes = 0;               // icon resource for title
		public void setTitleIcon(int iconRes) {

		titleIconRes = iconRes;
		}

   // Zmienne dla list
   int rowBackgroundRes = R.drawable.choice_row_bg_a;
   int rowAltBackgroundRes = R.drawable.choice_row_bg_b;
      /**
       * Also copies both values into rowBackgroundList, which is the array the adapter actually
       * reads.
       */
      public void setRowBackgrounds(int rowBackgroundRes, int rowAltBackgroundRes) {

         this.rowBackgroundRes = rowBackgroundRes;
         this.rowAltBackgroundRes = rowAltBackgroundRes;

         this.rowBackgroundList[0] = rowBackgroundRes;
         this.rowBackgroundList[1] = rowAltBackgroundRes;
      }

   // element wybrany z listy

   public int selectedRow;		// wybrany wiersz

   // wynikowa lista wiersza

   public ArrayList items;
   		/**
   		 * Switches the mode to list selection. The list is shown only if it is non-empty when the
   		 * view is created.
   		 */
   		public void setItems(ArrayList items) {

   		mode = "select_from_list";
         this.items = items;
   		}

   public ChoiceAdapter listAdapter;
      /**
       * Order matters: computeColumns and the adapter's columnsPresent indices follow this array.
       */
      public String[] columnKeys = { "column_1_img", "column_1", "column_2", "column_3" };	// klucze zmiennych

      /**
       * Shared by reference with the adapter, so later setRowBackgrounds calls change the row
       * backgrounds.
       */
      public final int[] rowBackgroundList = { R.drawable.choice_row_bg_a, R.drawable.choice_row_bg_b };

	// referencja do obiektu przetwarzające wynik
   
   public ResultListener resultListener;

	// klucz zlecenia

	public String requestKey;

	// wartość znacznika zlecenia

	public Object requestTag;

		// wskaźnik na jaki listener odpowiedź

	public void setResultListener(ResultListener listener, String requestKey, Object tag) {

	resultListener = listener;
	this.requestKey = requestKey;
	this.requestTag = tag;
	}

	// wartość wynikowa dodawana do zlecenia

	Object resultData = null;

	public static ChoiceDialog newInstance() {

	return new ChoiceDialog();
	}

   @Override
   public void onCreate(Bundle bundle) {

      super.onCreate(bundle);
   // Hides the window's own title, because the layout has its own titleView.
   setStyle(STYLE_NO_TITLE, 0);
   }

   //endregion


   // Widoki

   public ListView listView;

   View rootView;
   ImageButton closeButton;
   FrameLayout positiveContainer;
   FrameLayout negativeContainer;
   Button positiveButton;
   Button negativeButton;
   TextView titleView;
   TextView messageView;
   ImageView titleIcon;
   ImageView iconView;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      rootView = inflater.inflate(R.layout.dialog_choice, container, false);

      if (backgroundColorRes != 0) rootView.setBackgroundResource(backgroundColorRes);

      titleIcon = rootView.findViewById(R.id.titleIcon);	// ikona w tytule

      closeButton = rootView.findViewById(R.id.closeButton);
      positiveButton =   rootView.findViewById(R.id.positiveButton);
      negativeButton =  rootView.findViewById(R.id.negativeButton);
      positiveContainer = rootView.findViewById(R.id.positiveContainer);
      negativeContainer = rootView.findViewById(R.id.negativeContainer);
      iconView = rootView.findViewById(R.id.iconView);
      listView = rootView.findViewById(R.id.listView);

      // The keys "a" and "b" become the result_button value and the suffix of result_button_<key>.
      positiveButton.setOnClickListener(new ButtonClickListener(this, "a"));
      negativeButton.setOnClickListener(new ButtonClickListener(this, "b"));
      closeButton.setOnClickListener(new CancelClickListener());


      if (positiveText != null) {

         positiveButton.setText(positiveText);
      } else {

         positiveButton.setVisibility(View.GONE);

         positiveContainer.setVisibility(View.GONE);
      }

      if (negativeText != null) {

         negativeButton.setText(negativeText);
      } else {

         negativeButton.setVisibility(View.GONE);

         negativeContainer.setVisibility(View.GONE);
      }

		// obrazek w tytule

   	if (this.titleIconRes != 0) {

      titleIcon.setImageResource(titleIconRes);
		}

      if (iconRes != 0 || iconDrawable != null) {
      
         if (iconRes != 0) iconView.setImageResource(iconRes);
         // When both are set, the drawable wins because it is applied last.
         if (iconDrawable != null) iconView.setImageDrawable(iconDrawable);

         Drawable drawable = iconView.getDrawable();
         // Resets the alpha, because the drawable may be shared and keep an alpha changed
         // elsewhere.
         drawable.setAlpha(255);
      } else iconView.setVisibility(View.GONE);

      titleView = rootView.findViewById(R.id.titleView);
      titleView.setText(title);
		titleView.setTextSize(titleTextSize);

      messageView = rootView.findViewById(R.id.messageView);
      messageView.setText(message);
		messageView.setTextSize(messageTextSize);

		// Text is set first anyway, so an empty title only hides the view.
		if (title.isEmpty()) titleView.setVisibility(View.GONE);

      if (!message.isEmpty()) {

         messageView.setMovementMethod(new ScrollingMovementMethod());
         // Caps the message at 60% of the screen height and lets it scroll, e.g. 1000 px gives a
         // maximum of 600 px.
         messageView.setMaxHeight((int)(ScreenUtils.getScreenHeight(getHostActivity()) * 0.6f));
      } else messageView.setVisibility(View.GONE);


      // computeColumns reads items.get(0), so the list is set up only when there is at least one
      // item.
      if (items != null && !items.isEmpty()) {

			// ustaw tła wierszy listy

			setRowBackgrounds(rowBackgroundRes, rowAltBackgroundRes);

			setupList();
      }

      return rootView;
   }

   @Override public void onCancel(DialogInterface dialog) {

   super.onCancel(dialog);

   // With no listener, the dialog is simply dismissed and no result is built.
   if (resultListener == null) {

   	dismiss();	// usuń okno dialogowe
    	return;
	   }

		// parametry

		String requestKey = this.requestKey;

		Record record = new Record();

      // linia dolna
  
      String result = "cancel";

   	record.put("result_button", result);

   	// zwrot, który przycisk naciśnięto
   
      record.put("result_button_" + result, "yes");

   	// zwróć wartość dodatkową jeżeli jakaś była
   
      if (resultData != null) record.put("result_data", resultData);

		// jeżeli obiekt jeszcze istnieje

		if (isAdded()) {
   	// wywołaj operator dopasowany do requestKey
   
      		resultListener.onResult(requestKey, 0, record);
      	}
	}

   @Override
   public void onConfigurationChanged(Configuration newConfig) {

      super.onConfigurationChanged(newConfig);

      // The screen height changes on rotation, so the cap is computed again. This assumes the view
      // has been created.
      messageView.setMaxHeight((int)(ScreenUtils.getScreenHeight(getHostActivity()) * 0.6f));
   }


   //region Get activity pointer

   Activity getHostActivity() {

      return getActivity();
   }

   //endregion


   // LISTA

   public void setupList() {

      listAdapter = new ChoiceAdapter(this, items);

      listAdapter.backgrounds = rowBackgroundList;
      listAdapter.columnsPresent = computeColumns();

      listView.setAdapter(listAdapter);

      listView.setOnItemClickListener(new ItemClickListener());
      listView.setOnItemLongClickListener(new ItemLongClickListener());
   }

   /**
    itemClickListener klasa obsługi naciśnięcia wiersza
    Obsługa wciśnięcia wiersza
    */

   class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

      //region Funkcja obsługująca naciśnięcie raz wiersza

      @Override public void onItemClick(
         android.widget.AdapterView<?> parent,
         View view,
         int position,
         long id) {

         // wpisz numer wybranego pola
    
         selectedRow = position;

         // zgłoś operatorowi wybrany wiersz z listy

         // parametry

         String requestKey = ChoiceDialog.this.requestKey;

			// The chosen row's map is copied into a Record and returned as result_list_map along
			// with its index.
			Record rowRecord = new Record().putAllFrom((HashMap)items.get(selectedRow));

         Record record = new Record();

         // co naciśnięto

         String result = "yes";
  
         record.put("result_list", result);

         // zwrot, który wiersz naciśnięto

         record.put("result_list_row", selectedRow);
         record.put("result_list_map", rowRecord);

      	// zwróć wartość dodatkową jeżeli jakaś była

      	if (resultData != null) record.put("result_data", resultData);

	   	// wywołaj operator dopasowany do requestKey

   		if (resultListener != null) resultListener.onResult(requestKey, 1, record);

         // zamknij okno

         dismiss();
      }
   }

   //endregion

   /**
    Obsługa naciśnięcia przycisków a i b
    */

   class ButtonClickListener implements View.OnClickListener {

      public ButtonClickListener(DialogFragment fragment, String key) {

         this.key = key;
         this.fragment = fragment;
         }

   final String key;
   final DialogFragment fragment;

   @Override public void onClick(View view) {

      // obsługa kliknięcia przycisku dolnej linii

		if (resultListener == null) {
			fragment.dismiss();	// usuń dialog
         return;
			}

		// parametry

		String requestKey = ChoiceDialog.this.requestKey;

		Record record = new Record();

		String result = key;

		// Sets both a generic result_button field and a per-button flag, so receivers can test
		// either one.
		record.put("result_button_" + key, "yes");
		record.put("result_button", result);

		// zwróć wartość dodatkową, jeżeli jakaś była

		if (resultData != null) record.put("result_data", resultData);

		// jeżeli obiekt jeszcze istnieje

			if (fragment.isAdded()) {
			// wywołaj operator dopasowany do requestKey

				resultListener.onResult(requestKey, 1, record);
				}

			// zamknij okno dialogu
    
		fragment.dismiss();
  		}
	}

   /*

    Zamknięcie okna przyciskiem zamykania, bez wyboru

    */

   class CancelClickListener implements View.OnClickListener {

      /**
       * The close button sends the same cancel record as onCancel, then dismisses the dialog.
       */
      @Override public void onClick(View view) {

         if (resultListener == null) {

            dismiss();    // usuń okno dialogowe
            return;
         }

         // parametry

         Record record = new Record();

         // linia dolna

         String result = "cancel";

         record.put("result_button", result);

         // zwrot, który przycisk naciśnięto

         record.put("result_button_" + result, "yes");

         // zwróć wartość dodatkową jeżeli jakaś była

         if (resultData != null) record.put("result_data", resultData);

         // jeżeli obiekt jeszcze istnieje

         if (isAdded()) {
         // wywołaj operator dopasowany do requestKey

            resultListener.onResult(requestKey, 0, record);
         }

         dismiss();
      }
   }

   // long item click listener

   class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

      //region On item long click

         @Override
         public boolean onItemLongClick(android.widget.AdapterView<?> parent, View v, int position, long id) {

         // Consumes the long press, so it never also triggers a row selection.
         return true;   // Don't send a click event to onItemClick
      }
   }

   //endregion


   //region Przetwórz zawartość mapy do zmiennych bool z wartościami dla kolumn

   public boolean[] computeColumns() {

      // Columns are decided from the first row alone, so every row must have the same keys as that
      // first row.
      HashMap firstRow = (HashMap)items.get(0);

      return new boolean[] {
         firstRow.containsKey(columnKeys[0]),
         firstRow.containsKey(columnKeys[1]),
         firstRow.containsKey(columnKeys[2]),
         firstRow.containsKey(columnKeys[3]) };
   }

   //endregion
}
