/*
 * Shows a message dialog with two actions on the same layout as the one- and three-button dialogs,
 * hiding the third button. The message, labels and callback are kept from the constructor until
 * onCreate inflates the layout, sets the labels and registers this class as the click listener for
 * both buttons. onClick then maps the clicked view id to clickBtn1 or clickBtn2.
 */
package bit.casa.cpisurvey.ui.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import bit.casa.cpisurvey.R;

public class CustomAlertDialog2Btn extends AlertDialog implements View.OnClickListener {
    public CustomAlertDialog2Btn(Context context, String message, String btn1, String btn2,
                                    IClick click) {
        super(context);
        this.message = message;
        this.btn1Str = btn1;
        this.btn2Str = btn2;
        this.iClick = click;
    }

    private String message;
    private String btn1Str;
    private String btn2Str;
    private IClick iClick;


    private TextView tvMessage;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private View vline2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog_layout);
        tvMessage = findViewById(R.id.tv_message);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        vline2 = findViewById(R.id.vline_2);

        // Only the third button and vline_2 are hidden; vline_1 is not looked up here and stays as
        // the layout defines it.
        btn3.setVisibility(View.GONE);
        vline2.setVisibility(View.GONE);

        tvMessage.setText(message);
        btn1.setText(btn1Str);
        btn2.setText(btn2Str);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_1:
                // The dialog is dismissed before the callback runs. iClick is called without a
                // null check, so the caller must pass a callback.
                dismiss();
                iClick.clickBtn1();
                break;
            case R.id.btn_2:
                dismiss();
                iClick.clickBtn2();
                break;
        }
    }

    public interface IClick{
        void clickBtn1();
        void clickBtn2();
    }
}
