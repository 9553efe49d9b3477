package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of the splash and exit screens.
 */
public class CompatActivity extends AppCompatActivity {
}
