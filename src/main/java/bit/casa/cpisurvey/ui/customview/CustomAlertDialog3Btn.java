/*
 * Shows a message dialog that uses all three buttons of the shared layout, so unlike the one- and
 * two-button versions it hides nothing. Labels and the callback are kept from the constructor and
 * applied only in onCreate, after setContentView makes the views available. onClick dismisses the
 * dialog and then routes the press to clickBtn1, clickBtn2 or clickBtn3 by view id.
 */
package bit.casa.cpisurvey.ui.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import bit.casa.cpisurvey.R;

public class CustomAlertDialog3Btn extends AlertDialog implements View.OnClickListener {
    public CustomAlertDialog3Btn(Context context, String message, String btn1, String btn2, String btn3,
                                    IClick click) {
        super(context);
        this.message = message;
        this.btn1Str = btn1;
        this.btn2Str = btn2;
        this.btn3Str = btn3;
        this.iClick = click;
    }

    private String message;
    private String btn1Str;
    private String btn2Str;
    private String btn3Str;
    private IClick iClick;


    private TextView tvMessage;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog_layout);
        tvMessage = findViewById(R.id.tv_message);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);

        // The texts are set here rather than in the constructor because findViewById only finds
        // the views once the layout has been inflated.
        tvMessage.setText(message);
        btn1.setText(btn1Str);
        btn2.setText(btn2Str);
        btn3.setText(btn3Str);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the three buttons falls through the switch and leaves the dialog
        // open. iClick is called directly, so the caller must supply one.
        switch (v.getId()){
            case R.id.btn_1:
                dismiss();
                iClick.clickBtn1();
                break;
            case R.id.btn_2:
                dismiss();
                iClick.clickBtn2();
                break;
            case R.id.btn_3:
                dismiss();
                iClick.clickBtn3();
                break;
        }
    }

    public interface IClick{
        void clickBtn1();
        void clickBtn2();
        void clickBtn3();
    }
}
