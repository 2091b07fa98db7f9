/*
 * Shows an indefinite no-internet Snackbar whose retry button reports the stored quote and action
 * id back to the hosting activity through SnackbarFragmentInterface. One shared instance is
 * created lazily. Each getInstance call overwrites quote and idAction, and the click handler reads
 * those fields at click time, so a retry delivers the values of the latest call. addSnackbar must
 * run before dismiss, which uses the Snackbar that addSnackbar stores.
 */
package com.zenrilix.biblequotes.smallComponent;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenrilix.biblequotes.R;
import com.zenrilix.biblequotes.persistence.model.Quote;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarComponent {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SnackbarComponent INSTANCE = null;
    protected SnackbarFragmentInterface snackbarFragmentInterface;
    private int idAction = 0;
    private Quote quote;
    private Snackbar snackbar;

    private SnackbarComponent(){
        //no constructor to be used
    }

    private SnackbarComponent(Activity activity){
        // The activity must implement SnackbarFragmentInterface or this cast throws
        // ClassCastException. Only the activity from the first getInstance call is kept; later
        // ones are ignored unless setSnackbarFragmentInterface replaces the listener.
        snackbarFragmentInterface = (SnackbarFragmentInterface) activity;
    }

    public static SnackbarComponent getInstance(Activity activity, Quote quote, int idAction){
        if(INSTANCE == null){
            synchronized (SnackbarComponent.class){
                if(INSTANCE == null){
                    INSTANCE = new SnackbarComponent(activity);
                }
            }
        }

        INSTANCE.quote = quote;
        INSTANCE.setIdAction(idAction);
        return INSTANCE;
    }

    public void addSnackbar(View view, Activity activity){
        snackbar = Snackbar.make(view, activity.getResources().getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbarFragmentInterface.snackbarComponentAction(quote, idAction);
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public void dismiss(){
        snackbar.dismiss();
    }

    public int getIdAction() {
        return idAction;
    }

    public void setIdAction(int idAction) {
        this.idAction = idAction;
    }

    public SnackbarFragmentInterface getSnackbarFragmentInterface() {
        return snackbarFragmentInterface;
    }

    public void setSnackbarFragmentInterface(SnackbarFragmentInterface snackbarFragmentInterface) {
        this.snackbarFragmentInterface = snackbarFragmentInterface;
    }

    public interface SnackbarFragmentInterface{
        void snackbarComponentAction(Quote quote, int idAction);
    }
}
