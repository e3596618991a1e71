/*
 * A dialog fragment set up through setters before it is shown. create returns a blank instance,
 * and setTitle and setImage store values that onCreateView copies into the inflated layout. The
 * title view is hidden when the title is empty, and the close button dismisses the dialog. The
 * values live in plain fields rather than fragment arguments, so a dialog the system recreates
 * comes back with an empty title and no image.
 */
package dialogs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldalia.currenco.R;

/**
 * Dialog showing a chart image at full width under an optional title, closed with its button.
 */
public class ChartDetailDialog extends DialogFragment {

    /**
     * Starts empty so onCreateView can call isEmpty on it; the empty title hides the title view.
     */
    String title = "";
    /**
     * May stay null, in which case setImageBitmap shows no image.
     */
    Bitmap image;

    public static ChartDetailDialog create() {
        return new ChartDetailDialog();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    // false keeps the dialog open on back and outside taps; its close button still closes it
    public void setDismissable(boolean dismissable) {
        setCancelable(dismissable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the window's own title bar; the title appears only in the
        // layout's text view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_chart_detail, container, false);
        TextView titleView = rootView.findViewById(R.id.chart_detail_title);
        ImageView imageView = rootView.findViewById(R.id.chart_detail_image);
        Button closeButton = rootView.findViewById(R.id.chart_detail_close);

        titleView.setText(title);
        if (title.isEmpty()) titleView.setVisibility(View.GONE);
        imageView.setImageBitmap(image);
        closeButton.setOnClickListener(v -> dismiss());

        return rootView;
    }
}
