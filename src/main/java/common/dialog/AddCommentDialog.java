/*
 * Shows a dialog with no title that keeps a context, a text view and a position of 0. The list
 * passed to the constructor is not stored.
 */
package common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

public class AddCommentDialog extends Dialog implements DialogInterface.OnDismissListener {
    Context context;
    TextView button_filtrerby_academy;
    int position;
    public AddCommentDialog(Context context, List<String> temp, TextView button_filtrerby_academy) {
	super(context);
	this.context = context;
	this.button_filtrerby_academy = button_filtrerby_academy;
	position = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// This has to run before any content view is set, because Android rejects window features
	// requested after that point.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
	
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
   
}
