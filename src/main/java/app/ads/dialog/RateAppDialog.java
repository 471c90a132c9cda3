/*
 * A two-button rating prompt. Both buttons first store the "Show_rate" flag as true in the default
 * shared preferences. The positive button then calls AdUtils.rateApp, shows a thank-you toast and
 * closes the dialog. The negative button opens a separate feedback AlertDialog and then closes
 * this one. That feedback dialog's OK button hands the app name and feedback email to
 * AdUtils.sendFeedback.
 */
package app.ads.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import ads.IdResources;
import ads.LayoutResources;
import app.ads.core.StringResources;
import ads.Styles;
import app.ads.loader.AdUtils;

public class RateAppDialog extends Dialog {
    public   Context context;
    public   String appName;
    public  String feedbackEmail;

    public RateAppDialog(Context context, String appName, String feedbackEmail) {
        super(context);
        this.context = context;
        this.appName = appName;
        this.feedbackEmail = feedbackEmail;
    }

    /**
     * Builds a new AlertDialog from the stored context, not from this dialog. It is a separate
     * window, so it stays open after this dialog is dismissed.
     */
    public final void showFeedbackDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, Styles.DialogTheme);
        alertDialogBuilder.setTitle(context.getString(StringResources.title_dialog_feed_back));
        alertDialogBuilder
                .setMessage(context.getString(StringResources.message_dialog_feed_back))
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AdUtils.sendFeedback(context, appName, feedbackEmail);
                    }
                });
        alertDialogBuilder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // This dismiss() belongs to the enclosing RateAppDialog, not to the AlertDialog;
                // the AlertDialog closes itself when either button is pressed.
                dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // With both touch-outside and back-press cancelling turned off, the feedback dialog closes
        // only through its OK or Cancel button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutResources.dialog_rate_app_no_exit);

        TextView btnGood = findViewById(IdResources.btn_good);
        TextView btnNotGood = findViewById(IdResources.btn_not_good);

        btnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prf.edit();
                // Both buttons write the same flag, so any answer counts as handled, whichever
                // button is pressed.
                editor.putBoolean("Show_rate", true);
                // commit() writes synchronously, so the flag is already on disk before the rating
                // flow starts.
                editor.commit();
                AdUtils.rateApp(context);
                Toast.makeText(context, "Thanks for rate and review ^^ ", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });
        btnNotGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prf.edit();
                editor.putBoolean("Show_rate", true);
                editor.commit();
                // The feedback dialog opens before this one is dismissed; because it is its own
                // window, dismissing this dialog leaves it on screen.
                showFeedbackDialog();
                dismiss();

            }
        });
    }
}
