/*
 * Shows a fixed privacy-policy notice as the screen's only view, a TextView built in code.
 */
package com.galdevia.primex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class policy extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes raw pixels, so this margin looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText("Privacy Policy\n\nThis app shows the Jamb CBT practice site and collects no personal data itself. "
                + "The site and the ads shown in the app may collect data under their own policies.");
        setContentView(text);
    }
}
