/*
 * Shows one button, sized to its text, as the whole screen; tapping it starts the website4 screen.
 */
package com.galdevia.primex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start practice");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context only supplies the package for the component name, and
                // startActivity runs on this activity, so no new-task flag is needed.
                startActivity(new Intent(getApplicationContext(), website4.class));
            }
        });
        setContentView(start, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
